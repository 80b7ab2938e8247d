/*
 * Wraps Google Sign-In with Fit write scopes and exposes authorization, revocation and sign-in
 * checks, plus Rx streams for reading weight and uploading a session. Every client is built from
 * the same buildFitSignInOptions, so the silent sign-in used by the streams finds the account
 * granted through authorize. The streams silently sign in on the io scheduler and then run
 * FitDataService with that account. Because the non-Rx methods block in Tasks.await, they must be
 * called off the main thread.
 */
package com.bellevel.powerapp.fit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.core.exception.APIErrorResponse;
import com.bellevel.powerapp.core.model.realm.user.RSession;

import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FitIntegration {

    public void authorize(Activity activity) {
        GoogleSignInClient client = GoogleSignIn.getClient(activity, buildFitSignInOptions());
        Intent signInIntent = client.getSignInIntent();
        // The activity receives the sign-in result in onActivityResult under this request code,
        // and that result intent is what isUserSignedIn expects.
        activity.startActivityForResult(signInIntent, 7);
    }

    public void deauthorize(Context applicationContext) throws ExecutionException,
            InterruptedException {
        final GoogleSignInClient client = GoogleSignIn.getClient(
                applicationContext, buildFitSignInOptions());

        // Revoking access removes the granted Fit scopes, so later silent sign-ins fail until
        // authorize runs again.
        Task<Void> future = client.revokeAccess();
        Tasks.await(future);
    }

    public boolean isUserSignedIn(Intent data) throws ExecutionException,
            InterruptedException {
        Task<GoogleSignInAccount> future = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            // Only an ExecutionException is translated here; a network error becomes
            // NoInternetException, any other ApiException becomes APIErrorResponse with its status
            // code, and other causes are rethrown as they are.
            Tasks.await(future);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof ApiException) {
                ApiException cause = (ApiException) e.getCause();
                int statusCode = cause.getStatusCode();
                String message = cause.getMessage();
                if (statusCode == CommonStatusCodes.NETWORK_ERROR) {
                    throw new NoInternetException();
                } else {
                    throw new APIErrorResponse(statusCode, message);
                }
            } else {
                throw e;
            }
        }

        // The check is true only for a successful task with a non-null account.
        return future.isSuccessful() && future.getResult() != null;
    }

    public boolean isFitAccessAuthorized(Context applicationContext)
            throws ExecutionException, InterruptedException {
        Task<GoogleSignInAccount> future =
                GoogleSignIn.getClient(applicationContext, buildFitSignInOptions()).silentSignIn();

        // A failed silent sign-in throws ExecutionException here, so false is returned only when
        // the task succeeds with a null account.
        GoogleSignInAccount account = Tasks.await(future);
        return account != null;
    }

    public Observable<FitWeightData> fetchWeight(Context applicationContext) {
        // concatMap runs the read only after sign-in has produced an account, and a sign-in
        // failure ends the stream with an error before any read.
        return silentSignIn(applicationContext)
                .concatMap(
                        account -> Observable.fromCallable(
                                () -> new FitDataService(account).fetchWeight(applicationContext)
                        )
                )
                .subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> uploadSession(RSession session, Context applicationContext) {
        // A null session gives a stream emitting false, so callers always get one Boolean or an
        // error.
        if (session == null) return Observable.just(false).subscribeOn(Schedulers.io());

        return silentSignIn(applicationContext)
                .concatMap(
                        account -> Observable.fromCallable(
                                () -> new FitDataService(account)
                                        .uploadSession(session, applicationContext)
                        )
                )
                .subscribeOn(Schedulers.io());
    }

    private Observable<GoogleSignInAccount> silentSignIn(Context applicationContext) {
        // fromCallable defers the blocking sign-in until subscription, and subscribeOn keeps
        // Tasks.await off the main thread.
        return Observable.fromCallable(() -> {
            Task<GoogleSignInAccount> future =
                    GoogleSignIn.getClient(applicationContext, buildFitSignInOptions())
                            .silentSignIn();
            return Tasks.await(future);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The body, activity and location write scopes cover the weight read and the session upload;
     * every client in this class uses these options.
     */
    private static GoogleSignInOptions buildFitSignInOptions() {
        return new GoogleSignInOptions.Builder()
                .requestScopes(
                        new Scope("https://www.googleapis.com/auth/fitness.body.write"),
                        new Scope("https://www.googleapis.com/auth/fitness.activity.write"),
                        new Scope("https://www.googleapis.com/auth/fitness.location.write")
                ).build();
    }
}
