/*
 * Keeps the app's current user state and runs sign-in, sign-out and profile sync between the Parse
 * backend, Cognito and a local Realm store. A single instance, created by init, holds two
 * BehaviorSubjects seeded with INIT: one carries the latest ApplicationUser and the other carries
 * previous/new pairs. Sign-in and update flows run on apiService.userScheduler. They fetch the
 * Parse user and its related objects and write them into Realm through applyCurrentUserData;
 * updateCurrentUser then reads Realm once and publishes the result if the user changed. Logout
 * clears Realm, republishes the state, resets the stored update dates and signs out from Parse and
 * Cognito. getInstance throws until init has run, and the blocking Parse helpers throw if called
 * on the main thread.
 */
package com.bellevel.powerapp.core.service;

import android.os.Looper;
import android.text.TextUtils;

import com.parse.GetCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.ParseSession;
import com.parse.ParseUser;
import com.parse.boltsinternal.AggregateException;
import com.parse.boltsinternal.Task;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.exception.BellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.cognito.CognitoAuth;
import com.bellevel.powerapp.core.exception.ApplicationForceUpdateException;
import com.bellevel.powerapp.core.exception.ErrorUtils;
import com.bellevel.powerapp.core.model.AuthenticationDetails;
import com.bellevel.powerapp.core.model.LocalSettings;
import com.bellevel.powerapp.core.model.MutableUser;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.model.parse.ParseUserPerformanceState;
import com.bellevel.powerapp.core.model.parse.ParseUserPlan;
import com.bellevel.powerapp.core.model.parse.ParseUserPreferences;
import com.bellevel.powerapp.core.model.parse.ParseUserStatistics;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.model.realm.application.AboutYou;
import com.bellevel.powerapp.core.model.realm.application.OnboardingYourTraining;
import com.bellevel.powerapp.core.model.realm.application.RUser;
import com.bellevel.powerapp.core.model.user.ApplicationUser;
import com.bellevel.powerapp.core.model.user.ApplicationUserChange;
import com.bellevel.powerapp.core.model.user.ConsentStatus;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.model.user.UserSettings;
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences;
import com.bellevel.powerapp.core.util.ApplicationUserUtilKt;

import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.function.Function;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Every change of user state goes through publishUserChange, so both subjects always move
 * together.
 */
public final class UserService {

    /**
     * Monitor for the double-checked creation in init and for the recheck in getInstance.
     */
    private static final Object LOCKER = new Object();

    /**
     * Volatile so that a thread reading a non-null reference outside the lock also sees the fully
     * constructed service.
     */
    private static volatile UserService instance;

    private final ApplicationProvider applicationProvider;
    private final ApplicationConfiguration applicationConfiguration;
    private final CognitoAuth cognito;
    private final RealmRepository realmRepository;
    private final APIService apiService;

    /**
     * Latest user state; getCurrentApplicationUser reads it synchronously and
     * currentUserObservable exposes it read-only.
     */
    private final BehaviorSubject<ApplicationUser> currentUserSubject;
    private final Observable<ApplicationUser> currentUserObservable;

    /**
     * Emits one (previous, new) pair for every publishUserChange call, so observers can react to
     * transitions rather than just states.
     */
    private final BehaviorSubject<ApplicationUserChange> userChangeSubject;
    private final Observable<ApplicationUserChange> userChangeObservable;

    /**
     * Gets a global instance of the UserService
     *
     * @return the singleton instance of this service
     */
    public static UserService getInstance() {
        // The lock here never creates anything; it only rechecks before throwing, so init must
        // have completed on some thread first.
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    throw new IllegalStateException("Not initialised. Did you forget to call UserService.init()?");
                }
            }
        }
        return instance;
    }

    public static UserService init(
            ApplicationProvider applicationProvider,
            ApplicationConfiguration applicationConfiguration,
            CognitoAuth cognito,
            RealmRepository realmRepository,
            APIService apiService) {

        // Double-checked creation: only the first call builds the service, and later calls return
        // that instance and ignore their arguments.
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    instance = new UserService(
                            applicationProvider,
                            applicationConfiguration,
                            cognito,
                            realmRepository,
                            apiService);
                }
            }
        }

        return instance;
    }

    private UserService(
            ApplicationProvider applicationProvider,
            ApplicationConfiguration applicationConfiguration,
            CognitoAuth cognito,
            RealmRepository realmRepository,
            APIService apiService) {
        this.applicationProvider = applicationProvider;
        this.applicationConfiguration = applicationConfiguration;
        this.cognito = cognito;
        this.realmRepository = realmRepository;
        this.apiService = apiService;

        // Seeded with INIT so that getValue has a value before the first Realm read finishes.
        currentUserSubject = BehaviorSubject.create(ApplicationUser.INIT); // Never empty
        // asObservable hides onNext from callers, so only this class can publish states.
        currentUserObservable = currentUserSubject.asObservable();

        userChangeSubject = BehaviorSubject.create(new ApplicationUserChange(ApplicationUser.INIT, ApplicationUser.INIT)); // Never empty
        userChangeObservable = userChangeSubject.asObservable();

        // Starts the asynchronous Realm read; the state stays INIT until that read delivers or
        // fails.
        updateCurrentUser();
    }

    /**
     * Gets the current application user. For observation of the user state
     * changes use {@link UserService#getCurrentUserObservable()} or
     * {@link UserService#getUserChangeObservable()} instead.
     *
     * @return the latest grabbed current application user model
     */
    public ApplicationUser getCurrentApplicationUser() {
        // Synchronous snapshot of the BehaviorSubject; it can still be INIT right after init.
        return currentUserSubject.getValue();
    }

    /**
     * Return the current user, either an anonymous user or a user with
     * details. For access to additional states (eg no user) see
     * {@link #getCurrentApplicationUser()}
     *
     * @return the current user for the device
     */
    public User getCurrentUser() {
        // Callers in this class treat the result as possibly null and check it before use.
        return getCurrentApplicationUser().getUser();
    }

    /**
     * Gets the current application user observable object.
     * <p/>
     * This instance holds one element at a time so:
     * <ul>
     * <li>all observers receive only one latest value</li>
     * <li>on registering a new observer it will immediately receive the latest value</li>
     * </ul>
     * <p/>
     * If you need to be aware of when user changes, then use
     * {@link UserService#getUserChangeObservable()} instead.
     *
     * @return the latest grabbed current application user model
     */
    public Observable<ApplicationUser> getCurrentUserObservable() {
        return currentUserObservable;
    }

    /**
     * Same as {@link UserService#getCurrentUserObservable()} except provides pairs of previous and
     * current user state.
     *
     * @return the latest grabbed current application user model change object
     * @see {@link UserService#getCurrentApplicationUser()}
     */
    public Observable<ApplicationUserChange> getUserChangeObservable() {
        return userChangeObservable;
    }

    private void updateCurrentUser() {
        updateCurrentUser(null);
    }

    /**
     * A force-update error publishes a dedicated force-update state carrying the user message,
     * without reading Realm, and then signs out of Parse and Cognito; any other argument,
     * including null, reloads the user from Realm.
     */
    private void updateCurrentUser(BellevelException bellevelError) {
        if (bellevelError instanceof ApplicationForceUpdateException) {
            ApplicationForceUpdateException forceUpdateException = (ApplicationForceUpdateException) bellevelError;
            TLog.i("Application force update: {0}", forceUpdateException.getUserMessage());
            ApplicationUser forceUpdateUser =
                    ApplicationUser.createForceUpdate(forceUpdateException.getUserMessage());

            publishUserChange(forceUpdateUser);
            // Runs after publishing, so observers see the force-update state before the external
            // sign-out happens.
            ensureSignedOutFromExternalServices();
        } else {
            // take(1) uses only the first Realm emission, so later Realm writes are not picked up
            // on their own; that is why applyCurrentUserData and the modify methods call
            // updateCurrentUser again after they write.
            TLog.d("Updating current user from local storage...");
            //grab current user from REALM core
            realmRepository.getCurrentUser()
                    .observeOn(realmRepository.getRealmScheduler())
                    .take(1)
                    //convert RUser model object to User model object
                    .map(this::convertFromRealmEntity)
                    //update user change in background (inside the thread that is used in ApiService)
                    .observeOn(apiService.userScheduler)
                    .subscribe(new Subscriber<User>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.w(e, "Error while getting current user from Realm.");

                            // On a failed read the current user is kept; only a state that was
                            // never resolved (INIT) becomes NO_USER_UNKNOWN, so observers don't
                            // wait on INIT forever.
                            ApplicationUser currentUser = getCurrentApplicationUser();
                            //keep the current user unless it has not been resolved yet
                            if (ApplicationUser.State.INIT.equals(currentUser.getState())) {
                                publishUserChange(ApplicationUser.NO_USER_UNKNOWN);
                            }
                        }

                        @Override
                        public void onNext(final User newUser) {
                            // Publishes only when the helper reports a difference, so repeated
                            // reloads of the same user emit nothing to observers.
                            if (ApplicationUserUtilKt.userChanged(getCurrentApplicationUser(), newUser)) {
                                ApplicationUser newApplicationUser = new ApplicationUser(newUser);
                                publishUserChange(newApplicationUser);
                                // Registered users get a push channel named by their user id;
                                // logout unsubscribes from that same channel.
                                if (!newUser.isAnonymousUser()) {
                                    //subscribe for push notifications for logged-in users
                                    ParsePush.subscribeInBackground(newUser.getId());
                                }
                            }
                        }
                    });
        }
    }


    private void publishUserChange(ApplicationUser newUser) {
        // The previous value is read before onNext so the change pair holds the old and the new
        // state, not the new state twice.
        ApplicationUser currentUser = currentUserSubject.getValue();
        currentUserSubject.onNext(newUser);
        ApplicationUserChange userChange = new ApplicationUserChange(currentUser, newUser);
        userChangeSubject.onNext(userChange);
    }

    /**
     * A null Realm row maps to a null User instead of throwing.
     */
    private User convertFromRealmEntity(RUser source) {
        User user = null;
        if (source != null) {
            user = new User(source);
            TLog.d("User fetch from DB: {0}", user);
        }

        return user;
    }

    /**
     * Validate the current user's session token with the back-end.
     * If the session token has been invalidated, the user will be logged out.
     */
    public void validateCurrentUserToken() {
        // Checking connectivity up front avoids scheduling work at all while offline.
        if (!apiService.isConnectivityAvailable()) {
            return;
        }

        apiService.userScheduler.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                // Checked again because connectivity can change between scheduling and the run on
                // userScheduler.
                if (!apiService.isConnectivityAvailable()) {
                    return;
                }

                User currentUser = getCurrentUser();
                // Anonymous users have no Parse session to validate.
                if (currentUser != null && currentUser.isAnonymousUser()) {
                    return;
                }

                // The four combinations of local user and Parse user are handled below: both
                // missing returns, exactly one present logs out, and both present goes on to
                // compare ids.
                ParseUser currentParseUser = ParseCustomUser.getCurrentUser();

                if (currentUser == null && currentParseUser == null) {
                    // The user is currently not signed in so doesn't need to be validated
                    return;
                }

                if (currentUser != null && currentParseUser == null) {
                    TLog.w(new NonfatalBellevelException(), "Local user available but no authenticated parse user, logout...");
                    logout();
                    return;
                }

                if (currentUser == null && currentParseUser != null) {
                    TLog.w(new NonfatalBellevelException(), "Authenticated parse user available but no local application user, logout...");
                    logout();
                    return;
                }

                // Here both objects are non-null, because each case with one of them missing has
                // already returned.
                String parseUserId = currentParseUser.getObjectId();
                String userId = currentUser.getId();

                // Logs out only when both ids are non-empty and differ; for example, ids a and b
                // log out, but an empty Parse id skips this check and goes on to validate the
                // session.
                if (!TextUtils.isEmpty(parseUserId)
                        && !TextUtils.isEmpty(userId)
                        && !TextUtils.equals(userId, parseUserId)) {
                    TLog.w("Parse user id ({0}) and local application user id ({1}) are different. Logout...",
                            parseUserId,
                            userId);
                    logout();
                    return;
                }

                TLog.d("Validating token for user: {0}", currentUser);

                // A successful session lookup refreshes the profile; a failed lookup is sorted by
                // its Parse error code.
                ParseSession.getCurrentSessionInBackground(new GetCallback<ParseSession>() {
                    @Override
                    public void done(ParseSession object, ParseException e) {
                        if (e == null) {
                            // A refresh failure only logs, so the user stays signed in with the
                            // data already stored locally.
                            forceUpdateCurrentUserDetails().subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                    TLog.d("User profile updated.");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    //in this case keep current user with possibility of some sync fix
                                    TLog.w(e, "Could not update user profile.");
                                }

                                @Override
                                public void onNext(String userId) {
                                }
                            });
                        } else {
                            // handle any expected Parse errors here and log any unexpected errors
                            int errorCode = e.getCode();
                            // Only these three session errors log the user out; other errors, such
                            // as network failures, leave the user signed in.
                            if (errorCode == ParseException.INVALID_SESSION_TOKEN
                                    || errorCode == ParseException.SESSION_MISSING
                                    || errorCode == ParseException.INVALID_LINKED_SESSION) {
                                TLog.w("Invalid user session token, logout...");
                                logout();
                            } else {
                                TLog.w(e, "Unhandled exception while validating user session token");
                            }
                        }
                    }
                });
            }
        });
    }

    public void logout() {
        logout(null);
    }

    /**
     * A non-null error is passed to updateCurrentUser after Realm is cleared, so a force-update
     * error ends in the force-update state instead of a Realm reload.
     */
    public void logout(final BellevelException bellevelError) {
        TLog.i("Logging out...");
        TLog.i("lgtbug: logout start");

        //grab user ID
        final String subscriptionChannel;
        // The channel is captured before Realm is cleared, because afterwards the current user no
        // longer carries the id.
        User currentUser = getCurrentUser();
        if (currentUser == null || currentUser.isAnonymousUser()) {
            subscriptionChannel = null;
        } else {
            subscriptionChannel = currentUser.getId();
        }

        //delete user and all related data
        realmRepository.clearCurrentUser()
                .observeOn(apiService.userScheduler)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Reloading after the clear publishes whatever Realm now holds, or the
                        // force-update state.
                        updateCurrentUser(bellevelError);
                        // Clearing these dates means the next signed-in user fetches categories,
                        // workouts and plans from scratch.
                        final UpdateDatePreferences updateDatePreferences = applicationProvider.getUpdateDatePreferences();
                        updateDatePreferences.setCategoriesUpdateDate(null);
                        updateDatePreferences.setWorkoutsUpdateDate(null);
                        updateDatePreferences.setPlansUpdateDate(null);

                        TLog.i("Logging out from Parse...");
                        ensureSignedOutFromExternalServices();

                        // Anonymous users had no channel, so nothing is unsubscribed for them.
                        if (!CommonUtils.isNullOrEmpty(subscriptionChannel)) {
                            TLog.i("Unsubscribing from push notifications...");
                            ParsePush.unsubscribeInBackground(subscriptionChannel);
                        }

                        TLog.i("Log out complete.");
                        TLog.i("lgtbug: logout finish");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If Realm could not be cleared, nothing else runs: the published state,
                        // the Parse session and the Cognito session all stay as they were.
                        TLog.w(e, "Could not sign out user.");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    public void ensureSignedOutFromExternalServices() {
        // Parse logout runs only when a Parse user exists, while Cognito sign-out runs on every
        // call.
        if (ParseCustomUser.getCurrentUser() != null) {
            ParseCustomUser.logOut();
        }

        cognito.signOut();
    }

    /**
     * Uses the Cognito token directly as the Parse session token for become, then refreshes the
     * local user and emits that user's id.
     */
    public Observable<String> parseSignInFromCognitoToken(final String cognitoToken) {
        // Validation runs when the method is called, so an empty token throws before any
        // observable is returned.
        ValidationUtils.notEmpty(cognitoToken);
        return Observable.just(apiService.isConnectivityAvailable())
                .observeOn(apiService.userScheduler)
                .concatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean isAvailable) {
                        // Connectivity is sampled once, when the method is called, and the
                        // resulting flag is checked later on userScheduler.
                        if (!Boolean.TRUE.equals(isAvailable)) {
                            throw new NoInternetException();
                        }
                        ParseCustomUser parseUser;
                        try {
                            // Obtain user
                            parseUser = (ParseCustomUser) ParseCustomUser.become(cognitoToken);
                        } catch (ParseException parseException) {
                            TLog.e("Failure signing in: " + parseException.getMessage());
                            BellevelException bellevelException = ErrorUtils.buildBellevelError(parseException);

                            TLog.w(bellevelException, "Error while authenticating.");
                            throw bellevelException;
                        }

                        if (parseUser == null) {
                            throw new IllegalStateException();
                        }

                        return Observable.just(parseUser.getObjectId());
                    }
                })
                .subscribeOn(apiService.userScheduler)
                .concatMap(new Func1<String, Observable<ParseUserPreferences>>() {
                    // Replaces the user id with a null preferences value; the only purpose of this
                    // step is to chain into the refresh below.
                    @Override
                    public Observable<ParseUserPreferences> call(String userId) {
                        return Observable.just(null);
                    }
                })
                .concatMap(new Func1<ParseUserPreferences, Observable<String>>() {
                    @Override
                    public Observable<String> call(ParseUserPreferences s) {
                        // The emitted value is the id returned by the refresh, not the one
                        // returned by become.
                        return forceUpdateCurrentUserDetails();
                    }
                });
    }

    /**
     * Exchanges the Cognito token for a new Parse session through apiService, becomes that
     * session's user, refreshes the local data and emits the user id.
     */
    public Observable<String> authenticate(final String cognitoToken) {
        ValidationUtils.notEmpty(cognitoToken);
        return Observable.just(apiService.isConnectivityAvailable())
                .observeOn(apiService.userScheduler)
                .concatMap(new Func1<Boolean, Observable<ParseSession>>() {
                    @Override
                    public Observable<ParseSession> call(Boolean isAvailable) {
                        if (!Boolean.TRUE.equals(isAvailable)) {
                            throw new NoInternetException();
                        }

                        // Signs out of Parse and Cognito first, so the new session does not
                        // coexist with a previous user's session.
                        ensureSignedOutFromExternalServices();
                        return apiService.createSession(cognitoToken);
                    }
                })
                .observeOn(apiService.userScheduler)
                .concatMap(new Func1<ParseSession, Observable<String>>() {
                    @Override
                    public Observable<String> call(ParseSession session) {
                        // A null session and an empty session token are both turned into
                        // IllegalStateException, which ends the chain with an error.
                        if (session == null) {
                            throw new IllegalStateException();
                        }

                        String sessionToken = session.getSessionToken();
                        if (CommonUtils.isNullOrEmpty(sessionToken)) {
                            throw new IllegalStateException();
                        }

                        ParseCustomUser parseUser;
                        try {
                            //obtain user
                            parseUser = (ParseCustomUser) ParseCustomUser.become(sessionToken);

                        } catch (ParseException parseException) {
                            BellevelException bellevelException = ErrorUtils.buildBellevelError(parseException);

                            TLog.w(bellevelException, "Error while authenticating.");
                            throw bellevelException;
                        }

                        if (parseUser == null) {
                            throw new IllegalStateException();
                        }

                        return Observable.just(parseUser.getObjectId());
                    }
                })
                .concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userId) {
                        // The emitted id comes from the refresh, which also writes the user into
                        // Realm.
                        return forceUpdateCurrentUserDetails();
                    }
                });
    }

    /**
     * Completes without linking when no Parse user is signed in; a link failure is delivered as a
     * BellevelException.
     */
    public Observable<Void> linkAuthDataToUser(final String authType, final Map<String, String> authData) {
        return Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (!apiService.isConnectivityAvailable()) {
                            subscriber.onError(new NoInternetException());
                            return;
                        }

                        // Runs on userScheduler because waitForParseTaskToComplete blocks until
                        // the link task finishes.
                        ParseCustomUser parseUser = (ParseCustomUser) ParseUser.getCurrentUser();
                        if (parseUser == null) {
                            subscriber.onCompleted();
                            return;
                        }

                        try {
                            waitForParseTaskToComplete(parseUser.linkWithInBackground(authType, authData));
                        } catch (final ParseException e) {
                            // The failed link may have left partial data under this auth type, so
                            // that entry is removed before the error is reported.
                            TLog.w(e, "Could not link {0} to current user profile", authType);
                            // Authorisation has failed so remove the authorisation data from the user object
                            // in case it has been set.
                            parseUser.removeAuthenticationData(authType);

                            subscriber.onError(ErrorUtils.buildBellevelError(e));
                            return;
                        }

                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(apiService.userScheduler);
    }

    /**
     * Completes without unlinking when no Parse user is signed in; an unlink failure restores the
     * previous auth data.
     */
    public Observable<Void> unlinkAuthDataToUser(final String authType) {
        return Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (!apiService.isConnectivityAvailable()) {
                            subscriber.onError(new NoInternetException());
                            return;
                        }

                        ParseCustomUser parseUser = (ParseCustomUser) ParseUser.getCurrentUser();
                        if (parseUser == null) {
                            subscriber.onCompleted();
                            return;
                        }

                        // The data is read before the unlink starts so it can be put back if the
                        // unlink fails.
                        Map<String, String> retrievedAuthData = parseUser.getAuthenticationTypeData(authType);
                        Task<Void> unlinkWithInBackgroundTask = parseUser.unlinkFromInBackground(authType);

                        try {
                            waitForParseTaskToComplete(unlinkWithInBackgroundTask);
                        } catch (final ParseException e) {
                            TLog.w(e, "Could not unlink {0} to current user profile", authType);
                            // Authorisation has failed so unlink was unsuccessful
                            // so set the authorisation data from the user object
                            parseUser.putAuthenticationData(authType, retrievedAuthData);

                            // Unlike linkAuthDataToUser, the raw ParseException is passed on
                            // without being converted to a BellevelException.
                            subscriber.onError(e);
                            return;
                        }

                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(apiService.userScheduler);
    }

    /**
     * Blocks the calling thread until the Parse task ends and turns its outcome into a result or
     * an exception.
     */
    private static <T> T waitForParseTaskToComplete(Task<T> task) throws ParseException {
        try {
            // Blocks until the task finishes, then rethrows its failure, wraps a cancellation
            // in a RuntimeException or returns its result.
            task.waitForCompletion();
            // A ParseException is rethrown as is, an AggregateException is wrapped in a
            // ParseException, a RuntimeException is rethrown, and any other error is wrapped in a
            // RuntimeException.
            if (task.isFaulted()) {
                Exception e = task.getError();
                if (e instanceof ParseException) {
                    throw (ParseException) e;
                } else if (e instanceof AggregateException) {
                    throw new ParseException(e);
                } else if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new RuntimeException(e);
            } else if (task.isCancelled()) {
                // A cancelled task becomes a RuntimeException wrapping a CancellationException, so
                // the caller's ParseException handler never sees a cancellation.
                throw new RuntimeException(new CancellationException());
            }
            return task.getResult();
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked and the thread's interrupt flag is not restored.
            throw new RuntimeException(e);
        }
    }

    /**
     * Emits the user id once, then completes. A missing id becomes a NonfatalBellevelException,
     * and a ParseException is converted through ErrorUtils.
     */
    public Observable<String> forceUpdateCurrentUserDetails() {
        TLog.d("Force update user profile...");

        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Connectivity is checked again at subscription time, on userScheduler.
                        if (!apiService.isConnectivityAvailable()) {
                            subscriber.onError(new NoInternetException());
                            return;
                        }

                        try {
                            // Runs the blocking refresh on userScheduler; since this is not the
                            // main thread, the thread guard inside passes.
                            String userId = updateCurrentUserDetails();
                            if (CommonUtils.isNullOrEmpty(userId)) {
                                subscriber.onError(new NonfatalBellevelException("userId missing"));
                                return;
                            }
                            subscriber.onNext(userId);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            // Only ParseExceptions are converted; any other exception, including
                            // the main-thread IllegalStateException, reaches the subscriber
                            // unchanged.
                            subscriber.onError(e instanceof ParseException ? ErrorUtils.buildBellevelError((ParseException) e) : e);
                        }
                    }
                })
                .subscribeOn(apiService.userScheduler);
    }

    /**
     * Refreshes the signed-in Parse user and its related objects from the server, stores them in
     * Realm and returns the user id, or returns null when there is no usable user.
     */
    private String updateCurrentUserDetails() throws ParseException {
        // Throws on the main thread because every fetch below is a blocking network call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new IllegalStateException();
        }
        ParseCustomUser parseUser = (ParseCustomUser) ParseUser.getCurrentUser();
        if (parseUser == null) {
            TLog.w("ParseUser is null. Cannot update user.");
            return null;
        }

        // Local unsaved edits are reverted first, so the fetch below returns the server's state
        // for this user.
        if (parseUser.isDirty()) {
            parseUser.revert();
        }

        //obtain latest user data
        parseUser.fetch();

        //extract data
        String userId = parseUser.getObjectId();

        TLog.d("Getting user details: {0}", userId);
        String sessionToken = parseUser.getSessionToken();

        // A missing id or session token, or an unauthenticated user, returns null; callers turn
        // this null into an error.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sessionToken)) {
            TLog.w("ParseUser is null or auth token is null. Cannot update user.");
            return null;
        }

        if (!parseUser.isAuthenticated()) {
            TLog.w("ParseUser is not authenticated. Cannot update user.");
            return null;
        }

        //force fetch config
        ParseConfig.get();

        // The three related objects are each reverted and refetched like the user; this code
        // assumes they are non-null, while the plan is allowed to be null.
        ParseUserPlan parseCurrentPlan = null;
        ParseUserPerformanceState parseCurrentUserPerformanceState = parseUser.getPerformanceState();
        ParseUserStatistics parseCurrentUserStatistics = parseUser.getStatistics();
        ParseUserPreferences parseCurrentUserPreferences = parseUser.getPreferences();

        if (parseCurrentUserPerformanceState.isDirty()) {
            parseCurrentUserPerformanceState.revert();
        }
        parseCurrentUserPerformanceState.fetch();

        if (parseCurrentUserStatistics.isDirty()) {
            parseCurrentUserStatistics.revert();
        }
        parseCurrentUserStatistics.fetch();

        if (parseCurrentUserPreferences.isDirty()) {
            parseCurrentUserPreferences.revert();
        }
        parseCurrentUserPreferences.fetch();

        //NOTE: take into account, that plan is always fetched explicitly
        parseCurrentPlan = parseUser.getCurrentPlan();
        // A user without a current plan skips the plan fetch; applyCurrentUserData passes null on
        // to PlanService in that case.
        if (parseCurrentPlan != null) {
            parseCurrentPlan.fetch();
        }

        // The Realm write and the reload that follows it run asynchronously, so the id can be
        // returned before the published state changes.
        applyCurrentUserData(parseUser); //save change
        return userId;
    }


    /**
     * Update user profile with changes, recalculating the profile value first.
     *
     * @param changedUser changed or complete application user object
     * @return observable emitting true once the user details have been updated
     */
    public Observable<Boolean> updateUserProfile(MutableUser changedUser) {
        // Defaults: forceSetUser false, and the profile value is recalculated before saving.
        return updateUserProfile(changedUser, false, true);
    }

    /**
     * Both the source check and the recalculation run when the method is called, before anyone
     * subscribes to the returned observable.
     */
    public Observable<Boolean> updateUserProfile(MutableUser changedUser, boolean forceSetUser, boolean recalculateProfileValue) {
        // Throws NullPointerException at once if the user being changed has no source.
        Objects.requireNonNull(changedUser.getSource());

        if (recalculateProfileValue) {
            changedUser.calculateProfileValue();
        }

        TLog.i("Changing current user profile to: {0}", changedUser);

        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        // The save runs when this observable is subscribed; its success flag
                        // decides whether the local user is refreshed.
                        apiService.updatedCurrentUserDetails(changedUser, forceSetUser)
                                .subscribe(new Subscriber<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // ParseExceptions become BellevelExceptions, so save
                                        // errors match the errors from the refresh step.
                                        final Throwable error = e instanceof ParseException ? ErrorUtils.buildBellevelError((ParseException) e) : e;
                                        TLog.w(error, "Error while updating user details.");
                                        subscriber.onError(error);
                                    }

                                    @Override
                                    public void onNext(Boolean successResponse) {

                                        // For example, a false response skips the refresh and
                                        // leaves userId null, so internalError is set and reported
                                        // through onError instead of emitting true.
                                        String userId = null;
                                        NonfatalBellevelException internalError = null;

                                        try {
                                            // A false response and an empty id are both reported
                                            // as a NonfatalBellevelException.
                                            // updateCurrentUserDetails throws if this callback
                                            // runs on the main thread; that exception is caught
                                            // below and reported through onError.
                                            userId = Boolean.TRUE.equals(successResponse) ? updateCurrentUserDetails() : null;
                                            if (TextUtils.isEmpty(userId)) {
                                                userId = null;
                                                internalError = new NonfatalBellevelException();
                                            }
                                        } catch (Exception e) {
                                            e = e instanceof ParseException ? ErrorUtils.buildBellevelError((ParseException) e) : e;
                                            TLog.w(e, "Error while updating user details.");
                                            subscriber.onError(e);
                                            return;
                                        }

                                        // Emits true only when the refresh returned a non-empty
                                        // id.
                                        if (userId == null) {
                                            subscriber.onError(internalError);
                                        } else {
                                            subscriber.onNext(true);
                                            subscriber.onCompleted();
                                        }
                                    }
                                });
                    }
                });
    }


    /**
     * Sends the three consent flags for the given user and emits the updated preferences without
     * refreshing the local user.
     */
    public Observable<ParseUserPreferences> updateUserConsent(final String userId, final ConsentStatus status) {
        ValidationUtils.notEmpty(userId);

        return apiService.updateCurrentUserConsent(
                userId,
                status.getPrivacyPolicy(),
                status.getServiceUpdate(),
                status.getNewsletter()
        );
    }


    /**
     * Same consent update as updateUserConsent, but each emitted preferences value triggers a full
     * refresh, and the user id is emitted instead.
     */
    public Observable<String> updateConsentAndUser(final String userId, final ConsentStatus status) {
        ValidationUtils.notEmpty(userId);

        return apiService.updateCurrentUserConsent(
                userId,
                status.getPrivacyPolicy(),
                status.getServiceUpdate(),
                status.getNewsletter()
        ).concatMap(new Func1<ParseUserPreferences, Observable<String>>() {
                            @Override
                            public Observable<String> call(ParseUserPreferences preferences) {
                                return forceUpdateCurrentUserDetails();
                            }
                        }
        );
    }


    /**
     * Saves the settings and then refreshes the local user, emitting the id from that refresh.
     */
    public Observable<String> updateUserSettings(final UserSettings userSettings) {
        return apiService.updatePreferences(userSettings)
                .concatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean aBoolean) {
                        return forceUpdateCurrentUserDetails();
                    }
                });
    }

    /**
     * Writes the fetched Parse user into Realm, then reloads the published user and updates the
     * training plan state.
     */
    private void applyCurrentUserData(final ParseCustomUser parseUser) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new IllegalStateException();
        }

        // The plan and id are captured now because the callbacks run later, after the Realm write.
        final ParseUserPlan parseCurrentPlan = parseUser.getCurrentPlan();
        final String userId = parseUser.getObjectId();

        // The Realm write reports through this subscriber: onNext reloads the published user, and
        // onCompleted passes the captured plan, possibly null, to PlanService; errors are ignored.
        Subscriber<? super Boolean> applyParseData = new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {
                PlanService
                        .getInstance()
                        .updateCurrentTrainingPlanState(userId, parseCurrentPlan);
            }

            @Override
            public void onError(Throwable e) {
                //no-op
            }

            @Override
            public void onNext(Boolean result) {
                updateCurrentUser();
            }
        };

        // Store the parse user data locally
        realmRepository.applyCurrentUser(parseUser).subscribe(applyParseData);
    }

    /**
     * Builds linked-account details from the current Parse user's auth data on userScheduler.
     */
    public Observable<AuthenticationDetails> getUserAuthDetails() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<AuthenticationDetails>() {
            @Override
            public void call(Subscriber<? super AuthenticationDetails> subscriber) {
                // unsafeCreate adds no unsubscribe handling of its own, so an already unsubscribed
                // subscriber is checked for here by hand.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                ParseCustomUser parseUser = (ParseCustomUser) ParseCustomUser.getCurrentUser();
                if (parseUser != null) {
                    AuthenticationDetails.Builder builder = new AuthenticationDetails.Builder();
                    String vanityName = parseUser.getVanityName();
                    if (!CommonUtils.isNullOrEmpty(vanityName)) {
                        builder.vanityName(vanityName);
                    }
                    // hasEmail follows the presence of the email key, so a key whose value is null
                    // still sets the flag.
                    if (parseUser.has("email")) {
                        builder.hasEmail(true);
                        builder.email(parseUser.getEmail());
                    }
                    Map<String, Map<String, String>> authenticationDataMap = parseUser.getAuthenticationData();
                    Map<String, String> twitterDetailsMap = authenticationDataMap.get("twitter");
                    Map<String, String> facebookDetailsMap = authenticationDataMap.get("facebook");
                    // These provider keys come from applicationProvider and are read through
                    // CommonUtils.getIfNotNull, while the twitter and facebook keys are read
                    // directly.
                    Map<String, String> stravaDetailsMap = CommonUtils.getIfNotNull(authenticationDataMap, applicationProvider.getStravaAuthDataCode());
                    Map<String, String> garminConnectDetailsMap = CommonUtils.getIfNotNull(authenticationDataMap, applicationProvider.getGarminAuthDataCode());
                    Map<String, String> trainingPeaksDataMap = CommonUtils.getIfNotNull(authenticationDataMap, applicationProvider.getTrainingPeaksAuthDataCode());

                    // Each provider works the same way: a non-empty map sets its has flag, and the
                    // id, or the twitter screen name, is set only when non-empty.
                    if (!CommonUtils.isNullOrEmpty(twitterDetailsMap)) {
                        builder.hasTwitterDetails(true);
                        String twitterId = twitterDetailsMap.get("id");
                        if (!CommonUtils.isNullOrEmpty(twitterId)) {
                            builder.twitterId(twitterId);
                        }
                        String twitterScreenName = twitterDetailsMap.get("screen_name");
                        if (!CommonUtils.isNullOrEmpty(twitterScreenName)) {
                            builder.twitterScreenName(twitterScreenName);
                        }
                    }
                    if (!CommonUtils.isNullOrEmpty(facebookDetailsMap)) {
                        builder.hasFacebookDetails(true);
                        String facebookId = facebookDetailsMap.get("id");
                        if (!CommonUtils.isNullOrEmpty(facebookId)) {
                            builder.facebookId(facebookId);
                        }
                    }
                    if (!CommonUtils.isNullOrEmpty(stravaDetailsMap)) {
                        builder.hasStravaDetails(true);
                        String stravaAuthId = stravaDetailsMap.get("id");
                        if (!CommonUtils.isNullOrEmpty(stravaAuthId)) {
                            builder.stravaId(stravaAuthId);
                        }
                    }
                    if (!CommonUtils.isNullOrEmpty(garminConnectDetailsMap)) {
                        builder.hasGarminConnectDetails(true);
                        String garminId = garminConnectDetailsMap.get("id");
                        if (!CommonUtils.isNullOrEmpty(garminId)) {
                            builder.garminConnectId(garminId);
                        }
                    }

                    if (!CommonUtils.isNullOrEmpty(trainingPeaksDataMap)) {
                        builder.hasTrainingPeaksDetails(true);
                        String trainingPeaksId = trainingPeaksDataMap.get("id");
                        if (!CommonUtils.isNullOrEmpty(trainingPeaksId)) {
                            builder.trainingPeaksId(trainingPeaksId);
                        }
                    }
                    subscriber.onNext(builder.build());
                    subscriber.onCompleted();
                } else {
                    // With no Parse user: if anonymous users are not supported, an error is sent;
                    // if they are supported, no signal at all is sent.
                    if (!applicationConfiguration.isAnonymousUserSupported()) {
                        subscriber.onError(new IllegalStateException("Current parse user is null"));
                    }
                }
            }
        }).subscribeOn(apiService.userScheduler);
    }


    /**
     * Emits the server's last update time of the performance state, or null when no Parse user is
     * signed in.
     */
    public Observable<Date> getLatestPerformanceStateUpdate() {
        // There is no subscribeOn here, so the blocking fetches run on whichever thread
        // subscribes.
        return Observable.fromCallable(new Callable<Date>() {
            @Override
            public Date call() throws Exception {
                ParseUser user = ParseUser.getCurrentUser();
                if (user == null) {
                    TLog.w("ParseUser is null. Cannot update user weight.");
                    return null;
                }

                ParseCustomUser parseUser = (ParseCustomUser) user;
                // The user and its performance state are each reverted before fetching, so the
                // date reflects the server and not local edits.
                if (parseUser.isDirty()) {
                    parseUser.revert();
                }

                //obtain latest user data
                parseUser.fetch();

                ParseUserPerformanceState parseCurrentUserPerformanceState = parseUser.getPerformanceState();
                if (parseCurrentUserPerformanceState.isDirty()) {
                    parseCurrentUserPerformanceState.revert();
                }

                parseCurrentUserPerformanceState.fetch();

                return parseCurrentUserPerformanceState.getUpdatedAt();
            }
        });
    }

    /**
     * Applies the change to the current user's local settings in Realm and then reloads the
     * published user; with no user or no id it does nothing.
     */
    public void modifyLocalSettings(Function<LocalSettings, LocalSettings> modifyLocalSettingsAction) {
        User user = getCurrentUser();

        if (user != null) {
            String userId = user.getId();

            if (userId != null) {
                realmRepository.modifyLocalSettings(userId, modifyLocalSettingsAction);
                // The reload is needed because the published user does not track later Realm
                // writes.
                updateCurrentUser(null);
            }
        }
    }

    /**
     * Returns null rather than an observable when there is no current user or the user has no id,
     * so callers must check for null before subscribing.
     */
    public Observable<User> modifyAboutYou(Function<AboutYou, AboutYou> modifyAboutYouAction) {
        User user = getCurrentUser();

        if (user != null) {
            String userId = user.getId();

            if (userId != null) {
                // doOnEach reloads the published user for every notification, including the error
                // and completion notifications, so the reload can run several times per
                // modification.
                return realmRepository.modifyAboutYou(userId, modifyAboutYouAction)
                        .doOnEach(
                                new Action1<Notification<? super RUser>>() {
                                    @Override
                                    public void call(final Notification<? super RUser> userNotification) {
                                        updateCurrentUser();
                                    }
                                })
                        .map(new Func1<RUser, User>() {
                            @Override
                            public User call(final RUser userEntity) {
                                return convertFromRealmEntity(userEntity);
                            }
                        });
            }
        }

        return null;
    }

    /**
     * Same flow as modifyAboutYou, applied to the onboarding training data: Realm is modified, the
     * published user is reloaded on each notification, and the result is mapped to User.
     */
    public Observable<User> modifyOnboardingYourTraining(Function<OnboardingYourTraining, OnboardingYourTraining> modifyOnboardingTrainingAction) {
        User user = getCurrentUser();

        if (user != null) {
            String userId = user.getId();

            if (userId != null) {
                return realmRepository.modifyOnboardingYourTraining(userId, modifyOnboardingTrainingAction)
                        .doOnEach(
                                new Action1<Notification<? super RUser>>() {
                                    @Override
                                    public void call(final Notification<? super RUser> userNotification) {
                                        updateCurrentUser();
                                    }
                                })
                        .map(new Func1<RUser, User>() {
                            @Override
                            public User call(final RUser userEntity) {
                                return convertFromRealmEntity(userEntity);
                            }
                        });
            }
        }

        // Null is returned when no user or user id is available.
        return null;
    }

}
