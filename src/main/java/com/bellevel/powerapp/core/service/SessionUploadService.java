/*
 * Singleton that uploads completed sessions for an authenticated user. It begins with
 * startMonitoring(), which subscribes to UserService changes. A change with server data calls
 * start() when the new user is authenticated and stop() when not. start() rebuilds the id and
 * token queues, fills the id queue from stored sessions and from INSERT events, and creates the
 * first token; each ACTION_SESSION_UPLOADED local broadcast then adds another token. Released ids
 * wait for a non-roaming connection before SingleSessionUploadService is started for them. The
 * sinks, subjects, subscriptions and receivers are shared mutable fields that start() and stop()
 * replace or clear.
 */
package com.bellevel.powerapp.core.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.app.BellevelApplication;
import com.bellevel.powerapp.core.model.SessionWrapper;
import com.bellevel.powerapp.core.model.user.ApplicationUser;
import com.bellevel.powerapp.core.model.user.ApplicationUserChange;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;

/**
 * <p/>Service class to handle uploading of completed sessions to the cloud.
 * <p/>
 * <p/>We start by observing completed sessions and insert them into a replay queue.
 * <p/>Then when we receive an {@link ApplicationUserChange} we establish a subscription
 * <p/>which, while the network is up, runs a zip between the insertSink and the uploadSink.
 * <p/>Then when we get an upload broadcast result, we fire off the uploadSink.
 */
public class SessionUploadService {

    /**
     * Local broadcast that uploadBroadcastReceiver listens for while uploading is active; each one
     * received releases one more queued id.
     */
    public static final String ACTION_SESSION_UPLOADED = "com.bellevel.powerapp.intent.action.SESSION_UPLOAD";

    /**
     * Fixed job id. createJobSchedulingSubscription checks pending jobs for it, so at most one
     * upload job with this id is scheduled at a time.
     */
    private static final int JOB_ID = 1000;

    private static volatile SessionUploadService instance;

    /**
     * Context given to init(), which requires a BellevelApplication instance; receivers, services
     * and system services all go through it.
     */
    private final Context context;

    /**
     * insertSink holds session ids to upload, and uploadSink holds one token per permitted upload.
     * Zipping them makes each id wait for its own token. Both are ReplaySubjects recreated by each
     * start(), so its subscription receives every id and token emitted since that start().
     */
    private ReplaySubject<String> insertSink;
    private ReplaySubject<Void> uploadSink;
    /**
     * Created by the first createServiceSubscription call and kept after that, across stop() and
     * start(). As a BehaviorSubject it hands the latest connectivity value to each new subscriber.
     */
    private BehaviorSubject<Boolean> connectedStateSubject;
    /**
     * Subscription to UserService changes; only stopMonitoring() removes it, and stop() leaves it
     * in place.
     */
    private Subscription onUserChangedSubscription;
    private Subscription sessionChangeSubscription;
    private Subscription subscription;

    /**
     * Single-thread executor wrapped by uploadScheduler. Work moved onto it with observeOn runs
     * one task at a time, so insertSink receives ids from the loader and from insert events in
     * sequence.
     */
    private ExecutorService uploadExecutorService;
    private Scheduler uploadScheduler;
    private BroadcastReceiver networkStateChangeReceiver;

    /**
     * Boxed values may be null, and Boolean.TRUE.equals treats null as not connected.
     */
    private static final Func1<Boolean, Boolean> IS_CONNECTED = new Func1<Boolean, Boolean>() {
        @Override
        public Boolean call(Boolean connected) {
            return Boolean.TRUE.equals(connected);
        }
    };

    /**
     * Accepts only a BellevelApplication context and checks it with ValidationUtils. Calls after
     * the first ignore the argument and return the existing instance.
     */
    public static SessionUploadService init(Context context) {
        if (instance == null) {
            synchronized (SessionUploadService.class) {
                if (instance == null) {
                    ValidationUtils.notNull(context);
                    ValidationUtils.isTrue(context instanceof BellevelApplication);
                    instance = new SessionUploadService(context);
                }
            }
        }
        return instance;
    }

    /**
     * Throws IllegalStateException until init() has run; it never creates the instance itself.
     */
    public static SessionUploadService getInstance() {
        if (instance == null) {
            synchronized (SessionUploadService.class) {
                if (instance == null) {
                    throw new IllegalStateException("Must call init() before using getInstance()");
                }
            }
        }
        return instance;
    }

    private SessionUploadService(Context context) {
        this.context = ValidationUtils.notNull(context);
        // Threads run at maximum priority and are named SessionUploadServiceThread-0, -1 and so
        // on. Their uncaught exceptions are logged, and the thread is not rethrown.
        uploadExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            private AtomicInteger threadNum = new AtomicInteger(0);
            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable);
                result.setPriority(Thread.MAX_PRIORITY);
                result.setName("SessionUploadServiceThread-" + threadNum.getAndIncrement());
                result.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        TLog.e(e, "Error in: {0}", t.getName());
                    }
                });
                return result;
            }
        });
        uploadScheduler = Schedulers.from(uploadExecutorService);
        // The sinks exist from construction on, so uploadBroadcastReceiver always has a uploadSink
        // to push to, even before start() replaces it.
        insertSink = ReplaySubject.create();
        uploadSink = ReplaySubject.create();
    }

    public void startMonitoring() {
        Subscriber<ApplicationUserChange> userChangeSubscriber = new Subscriber<ApplicationUserChange>() {
            @Override
            public void onCompleted() {
                // no-op
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Error while listening for user change.");
            }

            @Override
            public void onNext(ApplicationUserChange applicationUserChange) {
                ApplicationUser newUser = applicationUserChange.getNewUser();
                // Events whose getServerDataChanged is false are ignored, so start() and stop()
                // run only when the server-side user data changed.
                if (applicationUserChange.getServerDataChanged()) {
                    if (newUser.isAuthenticated()) {
                        start();
                    } else {
                        stop();
                    }
                }
            }
        };

        UserService userService = UserService.getInstance();
        onUserChangedSubscription = userService.getUserChangeObservable()
                .observeOn(Schedulers.computation())
                .subscribe(userChangeSubscriber);

        // No start() call is made here. Uploading begins only when a user change event reaches the
        // subscriber above.
        if (userService.getCurrentApplicationUser().isAuthenticated()) {
            userService.validateCurrentUserToken();
        }
    }

    /**
     * Package-private access to the single upload thread's scheduler, for code outside this class
     * that needs the same serialized thread.
     */
    Scheduler getScheduler() {
        return uploadScheduler;
    }

    /**
     * stop() comes first, then the user change subscription is dropped. After that, no event can
     * restart uploading until startMonitoring() runs again.
     */
    public void stopMonitoring() {
        stop();
        if (onUserChangedSubscription != null) {
            if (!onUserChangedSubscription.isUnsubscribed()) {
                onUserChangedSubscription.unsubscribe();
            }
        }
    }

    /**
     * <p/>Starts listening for newly completed sessions.
     * <p/>
     * <p/>Sessions waiting for upload and newly inserted sessions are queued and uploaded using
     * <p/>{@link #createServiceSubscription(Context)}, which also registers a network change listener.
     * <p>Upload broadcasts feed the {@link #uploadSink} to trigger the next upload.
     */
    private void start() {

        // Calling stop() first lets start() be called repeatedly without stacking subscriptions or
        // registering receivers twice.
        stop();
        // New sinks discard ids and tokens left from an earlier start(), and the subscriptions
        // made below attach to these new instances.
        insertSink = ReplaySubject.create();
        uploadSink = ReplaySubject.create();

        SessionService sessionService = SessionService.getInstance();

        // Loading runs asynchronously. Stored session ids can reach insertSink after ids from
        // insert events, and their order in the queue follows arrival.
        sessionService.loadSessionsForUpload()
                .observeOn(uploadScheduler)
                .subscribe(new Subscriber<List<SessionWrapper>>() {
                               @Override
                               public void onCompleted() {
                                   // no-op
                               }

                               @Override
                               public void onError(Throwable e) {
                                   TLog.w(e, "Failed to load sessions for upload");
                               }

                               @Override
                               public void onNext(List<SessionWrapper> sessions) {
                                   for (int i=0; i<sessions.size(); i++) {
                                       insertSink.onNext(sessions.get(i).getId());
                                   }
                               }
                           }
                );

        // register as an upload service

        subscription = createServiceSubscription(context);

        // Only INSERT changes queue an id; updates and deletes of sessions do not trigger an
        // upload.
        sessionChangeSubscription = sessionService.sessionDataChangedObservable
                .observeOn(uploadScheduler)
                .subscribe(new Subscriber<SessionService.SessionDataChanged>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                       // no-op
                    }

                    @Override
                    public void onNext(SessionService.SessionDataChanged sessionDataChanged) {
                        SessionService.DataChangedAbs.DataChange dataChange = sessionDataChanged.getDataChange();
                        if (dataChange == SessionService.DataChangedAbs.DataChange.INSERT) {
                            insertSink.onNext(sessionDataChanged.getSessionId());
                        }
                    }
                });

        // register for broadcast messages coming in from the UploadService to start another upload

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        final IntentFilter intentFilter = new IntentFilter(ACTION_SESSION_UPLOADED);

        // Registered on each start() and removed in stop(), so tokens arrive only while uploading
        // is active.
        localBroadcastManager.registerReceiver(uploadBroadcastReceiver, intentFilter);

        // trigger the first upload

        uploadSink.onNext(null);
    }

    /**
     * Pairs each id with a token, then holds the pair until connected and combines it with the
     * first connected value. SingleSessionUploadService is started once for each paired id, and
     * connectivity changes do not re-emit an id.
     */
    private Subscription createServiceSubscription(Context context) {
        // The current state is pushed before the pipeline subscribes, so the BehaviorSubject
        // already holds it when the pipeline asks for the first connected value.
        boolean isOnline = isConnected(context);

        if (null == connectedStateSubject) {
            connectedStateSubject = BehaviorSubject.create(isOnline);
        } else {
            connectedStateSubject.onNext(isOnline);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver is registered on each call; stop() unregisters it and clears the field.
        networkStateChangeReceiver = new NetworkStateBroadcastReceiver();
        context.registerReceiver(networkStateChangeReceiver, intentFilter);

        // combineLatest emits only after both sources have produced a value. The second source
        // yields a single true and then completes, so each later id is combined with that stored
        // true.
        return Observable.combineLatest(
            insertSink.onBackpressureBuffer()
                      .zipWith(uploadSink, new Func2<String, Void, String>() {
                          @Override
                          public String call(String id, Void v) {
                              return id;
                          }
                      })
                      .concatMap(new Func1<String, Observable<String>>() {
                          @Override
                          public Observable<String> call(final String id) {
                              return connectedStateSubject.takeFirst(IS_CONNECTED).map(new Func1<Boolean, String>() {
                                  @Override
                                  public String call(Boolean connected) {
                                      return id;
                                  }
                              });
                          }
                      })
                      .observeOn(Schedulers.computation()),
            connectedStateSubject.asObservable().takeFirst(IS_CONNECTED).observeOn(Schedulers.computation()),
            new Func2<String, Boolean, Void>() {
                @Override
                public Void call(String s, Boolean isConnected) {
                    // The identity check works because autoboxed booleans are always the canonical
                    // Boolean.TRUE or Boolean.FALSE. Ids arrive here only after a connected
                    // value, so each is started once.
                    if (Boolean.TRUE == isConnected) {
                        Intent intent = new Intent(context, SingleSessionUploadService.class);
                        intent.putExtra(SingleSessionUploadService.PARAM_SESSION_ID, s);
                        context.startService(intent);
                        TLog.d("Upload service started...");
                    }
                    return null;
                }
            }
        ).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // no-op
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Automatic session upload failed.");
            }

            @Override
            public void onNext(Void unused) {
                // no-op
            }
        });
    }

    /**
     * Another way to run uploads: instead of starting a service directly, it schedules
     * SingleSessionUploadJobService through JobScheduler, which requires a non-roaming network.
     * Ids still pass only when both an id and a token are present.
     */
    private Subscription createJobSchedulingSubscription(Context context) {

        final JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        final String packageName = context.getPackageName();

        return insertSink.onBackpressureBuffer()
                   .zipWith(uploadSink, new Func2<String, Void, String>() {
                       @Override
                       public String call(String id, Void v) {
                           return id;
                       }
                   })
                   .observeOn(Schedulers.computation())
                   .subscribe(new Subscriber<String>() {
                                  @Override
                                  public void onCompleted() {
                                      // no-op
                                  }

                                  @Override
                                  public void onError(Throwable e) {
                                      TLog.w(e, "Automatic session upload failed.");
                                  }

                                  @Override
                                  public void onNext(String sessionId) {
                                      List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();
                                      boolean jobScheduled = false;
                                      for (JobInfo job : pendingJobs) {
                                          if (job.getId() == JOB_ID) {
                                              jobScheduled = true;
                                              break;
                                          }
                                      }

                                      // While a job with JOB_ID is pending, this method returns
                                      // without scheduling, and the id is not pushed back onto
                                      // insertSink.
                                      if (jobScheduled) {
                                          return;
                                      }

                                      PersistableBundle persistableBundle = new PersistableBundle();
                                      persistableBundle.putString(SingleSessionUploadJobService.PARAM_SESSION_ID, sessionId);

                                      JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(packageName, SingleSessionUploadJobService.class.getName()))
                                              .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING)
                                              .setExtras(persistableBundle)
                                              .build();

                                      int result = jobScheduler.schedule(jobInfo);

                                      // When scheduling fails, the id and a new token are pushed
                                      // back. The id rejoins the end of the queue and is tried
                                      // again.
                                      if (result != JobScheduler.RESULT_SUCCESS) {
                                          insertSink.onNext(sessionId);
                                          uploadSink.onNext(null);
                                      }

                                      TLog.d("Upload scheduled with result {0}", result);
                                  }
                              }
                   );
    }

    /**
     * Can run when nothing is active, because missing subscriptions and receivers are skipped.
     * start() recreates insertSink and uploadSink, so ids and tokens do not carry over a restart.
     */
    private void stop() {
        // Each field is cleared after unsubscribing, so a later stop() with nothing active skips
        // it.
        if (sessionChangeSubscription != null && !sessionChangeSubscription.isUnsubscribed()) {
            sessionChangeSubscription.unsubscribe();
            sessionChangeSubscription = null;
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.unregisterReceiver(uploadBroadcastReceiver);

        if (null != networkStateChangeReceiver) {
            try {
                // Context.unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered; that case is caught and ignored.
                context.unregisterReceiver(networkStateChangeReceiver);
            } catch (IllegalArgumentException exception) {
                // receiver was not registered
            }
            // Cleared even when unregistering threw, so the next stop() does not try again.
            networkStateChangeReceiver = null;
        }
    }

    /**
     * Field initializer: it exists before the constructor body runs. Each broadcast adds one
     * token, which lets the next queued id through the zip.
     */
    private BroadcastReceiver uploadBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            uploadSink.onNext(null);
        }
    };

    private class NetworkStateBroadcastReceiver extends BroadcastReceiver {

        public NetworkStateBroadcastReceiver() { }

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            // Receivers registered with the connectivity filter can still be handed other intents,
            // so any action other than CONNECTIVITY_ACTION is ignored.
            if (!Objects.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }

            // Connectivity is read again here instead of taken from the intent.
            // Downstream, each paired id waits for the first connected value.
            if (null != connectedStateSubject) {
                boolean isConnected = isConnected(context);
                TLog.d("Connectivity state change received in {0}, connected: {1}", this, isConnected);
                connectedStateSubject.onNext(isConnected);
            }
        }

    }

    /**
     * Counts a network as connected only if it is active, connected and not roaming. A connected
     * but roaming network gives false, and queued ids wait. A missing ConnectivityManager also
     * gives false.
     */
    private boolean isConnected(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (null == connectivityManager) {
            return false;
        }

        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && !networkInfo.isRoaming();
    }
}
