// Stand-in for play-services-auth's GoogleSignInClient (the real one needs Google Play services on
// the device): the sign-in screen's intent, a silent sign-in with the account the app signed in
// with for the same scopes, and revoking the app's access, over GoogleSignIn's accounts.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.WeakReference;

public class GoogleSignInClient {
    private final Context app;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.app = context.getApplicationContext();
        this.options = options;
    }

    /** Google's sign-in screen; it answers the caller's onActivityResult. */
    public Intent getSignInIntent() {
        synchronized (GoogleSignIn.accounts) {
            GoogleSignIn.signingIn = new WeakReference<>(app);
            GoogleSignIn.requested = options;
        }
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        synchronized (GoogleSignIn.accounts) {
            GoogleSignInAccount account = GoogleSignIn.accounts.get(app);
            GoogleSignInOptions granted = GoogleSignIn.grantedOptions.get(app);
            if (account != null && granted != null && granted.getScopes().containsAll(options.getScopes())) {
                return Tasks.forResult(account);
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public Task<Void> revokeAccess() {
        synchronized (GoogleSignIn.accounts) {
            GoogleSignIn.accounts.remove(app);
            GoogleSignIn.grantedOptions.remove(app);
        }
        return Tasks.forResult(null);
    }
}
