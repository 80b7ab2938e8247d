// Stand-in for play-services-auth's GoogleSignIn (the real one needs Google Play services on the
// device to revoke access or sign in silently): the members the app calls. The sign-in screen's
// answer is read as the real library reads it, and the account it brings is kept, with the options
// it was asked for, for the app that opened the screen (as Google's sign-in hub keeps it).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public final class GoogleSignIn {
    /** Each app's signed-in account and the options it signed in with. */
    static final Map<Context, GoogleSignInAccount> accounts = new WeakHashMap<>();
    static final Map<Context, GoogleSignInOptions> grantedOptions = new WeakHashMap<>();
    /** The app whose sign-in screen is open, with the options it asked for. */
    static WeakReference<Context> signingIn = new WeakReference<>(null);
    static GoogleSignInOptions requested;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Status status = data == null ? Status.RESULT_INTERNAL_ERROR : data.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        if (status == null) status = account == null ? Status.RESULT_INTERNAL_ERROR : Status.RESULT_SUCCESS;
        if (!status.isSuccess() || account == null) return Tasks.forException(new ApiException(status));
        Context app = signingIn.get();
        if (app != null) {
            synchronized (accounts) {
                accounts.put(app, account);
                grantedOptions.put(app, requested);
            }
        }
        return Tasks.forResult(account);
    }
}
