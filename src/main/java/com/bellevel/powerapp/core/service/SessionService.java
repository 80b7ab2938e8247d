/*
 * Keeps ride sessions in step between the local Realm store and the remote Parse-backed hub, and
 * returns most operations as RxJava Observables. init creates one shared instance that holds the
 * configuration, the hub URL builder, the analytics delegate and the user service; getInstance
 * only returns that instance, so init must run first. Three PublishSubjects, exposed as read-only
 * observables, tell callers about session inserts, updates and deletes, association-data changes,
 * and refreshed session lists. createSession stores a finished ride and updates workout and plan
 * progress. uploadSession turns a local session into a remote file and record, then writes the hub
 * id back locally. loadSession and updateSessions pull remote changes into Realm and wrap the
 * results as SessionWrapper objects, while the synchronized uploadingSessions set lets only one
 * upload run per local session id at a time.
 */
package com.bellevel.powerapp.core.service;

import android.text.TextUtils;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.exception.APIErrorResponse;
import com.bellevel.powerapp.core.exception.ErrorUtils;
import com.bellevel.powerapp.core.exception.SessionException;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.SessionAssociationDataWrapper;
import com.bellevel.powerapp.core.model.SessionWrapper;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.mapper.CoachMessageToJsonMapper;
import com.bellevel.powerapp.core.model.mapper.DropoutToJsonMapper;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.model.parse.ParseRideSession;
import com.bellevel.powerapp.core.model.parse.ParseRideSessionSummary;
import com.bellevel.powerapp.core.model.parse.ParseRideSessionTraining;
import com.bellevel.powerapp.core.model.parse.ParseSessionRevolutionsPair;
import com.bellevel.powerapp.core.model.parse.ParseUserPerformanceState;
import com.bellevel.powerapp.core.model.parse.ParseWorkout;
import com.bellevel.powerapp.core.model.parse.RideSessionRevolutions;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.test.TestCalculation;
import com.bellevel.powerapp.core.util.HubUrlBuilder;
import com.bellevel.powerapp.core.util.RevolutionSampler;
import com.bellevel.powerapp.core.util.SessionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Most public operations build Observables that do their work when subscribed.
 * uploadSession(String) and uploadSessionSync start the work themselves, and
 * findSessionAssociationEntry blocks until Realm answers. Change events go out through the
 * subjects only after the matching Realm write has reported a result.
 */
public class SessionService {

    /**
     * getInstance's inner check locks on this monitor, while init locks on the class object.
     */
    private static final Object LOCKER = new Object();
    /**
     * Declared volatile so that a thread reading it outside any lock sees a fully built instance
     * once init has assigned it.
     */
    private static volatile SessionService instance;

    /**
     * Returns the instance that init created. It never builds one itself, because construction
     * needs the dependencies only init receives. If init has not run, the check under the lock
     * throws IllegalStateException.
     */
    public static SessionService getInstance( ) {
        //double check check
        if ( instance == null ) {
            // The second look under the lock only confirms that no instance exists yet; nothing is
            // assigned on this path.
            synchronized ( LOCKER ) {
                if ( instance == null ) {
                    throw new IllegalStateException(
                            "Not initialised. Did you forget to call SessionService.init()?" );
                }
            }
        }
        return instance;
    }

    /**
     * Builds the singleton on the first call only. Later calls ignore their arguments and return
     * the existing instance, so the configuration, URL builder, analytics delegate and user
     * service cannot be swapped after start-up.
     */
    public static SessionService init( ApplicationConfiguration applicationConfiguration, HubUrlBuilder hubUrlBuilder,
                                       AnalyticDelegate analyticDelegate, UserService userService ) {
        //double check check
        if ( instance == null ) {
            synchronized ( SessionService.class ) {
                // Checking again under the class lock stops two threads that both saw null outside
                // the lock from each creating an instance.
                if ( instance == null ) {
                    instance = new SessionService( applicationConfiguration, hubUrlBuilder, analyticDelegate, userService );
                }
            }
        }
        return instance;
    }

    private final ApplicationConfiguration applicationConfiguration;
    private final HubUrlBuilder hubUrlBuilder;
    /**
     * Holds the local ids of sessions whose upload is running. It is synchronized because upload
     * callbacks run on computation and io scheduler threads. An id goes in before the remote
     * duplicate check and comes out on completion, on error, or when the performance-state check
     * stops the upload.
     */
    private final Set<String> uploadingSessions;
    /**
     * Publishes INSERT, UPDATE and DELETE events keyed by local session id. Callers subscribe
     * through the observable view below, which cannot push events, so only this service emits. As
     * a PublishSubject it keeps no history: a subscriber sees only events sent after it
     * subscribed.
     */
    private final PublishSubject<SessionDataChanged> sessionDataChangedSubject;
    public final Observable<SessionDataChanged> sessionDataChangedObservable;
    /**
     * Carries association-data changes; insert events are keyed by the hub session id of the
     * stored record.
     */
    private final PublishSubject<SessionAssociationDataChanged> sessionAssociationDataChangedSubject;
    public final Observable<SessionAssociationDataChanged> sessionAssociationDataChangedObservable;
    /**
     * Used only by uploadAnalytics, to log one event per successfully stored upload.
     */
    private final AnalyticDelegate analyticDelegate;
    /**
     * Read only to get the current user's training focus for the upload analytics event.
     */
    private final UserService userService;
    /**
     * Receives each full list that updateSessions produces after applying remote changes. Like the
     * other subjects it replays nothing to late subscribers.
     */
    private final PublishSubject<List< SessionWrapper >> allSessionsSubject;
    public final Observable<List< SessionWrapper >> allSessionsObservable;

    private SessionService(ApplicationConfiguration applicationConfiguration,
                           HubUrlBuilder hubUrlBuilder,
                           AnalyticDelegate analyticDelegate,
                           UserService userService) {
        this.applicationConfiguration = applicationConfiguration;
        this.hubUrlBuilder = hubUrlBuilder;
        this.uploadingSessions = Collections.synchronizedSet(new HashSet< String >());
        this.sessionDataChangedSubject = PublishSubject.create();
        this.sessionDataChangedObservable = sessionDataChangedSubject.asObservable();
        this.sessionAssociationDataChangedSubject = PublishSubject.create();
        this.sessionAssociationDataChangedObservable = sessionAssociationDataChangedSubject.asObservable();
        this.allSessionsSubject = PublishSubject.create();
        this.allSessionsObservable = allSessionsSubject.asObservable();
        this.allSessionsSubject.onNext(Collections.emptyList());
        this.analyticDelegate = analyticDelegate;
        this.userService = userService;
    }

    /**
     * Stores a finished ride's session and, as side work, marks the linked workout finished and
     * moves a followed plan forward. The workout and plan updates run with their own subscribers
     * and are not awaited, so their failures are only logged. Only the Realm createSession result
     * reaches the caller, followed by an INSERT event for the new session id.
     */
    public Observable< RSession > createSession( final RSession session, final Ride ride ) {
        TLog.i( "Storing session for ride: {0}", ride );
        return Observable.create( new Observable.OnSubscribe< RSession >( ) {
            @Override
            public void call( final Subscriber< ? super RSession > subscriber ) {
                // check workout and plan day completion
                Training training = ride.getTraining( );
                final Workout workout;
                final Plan plan;

                // A value of -1 means no plan day. It is replaced and read only when the training
                // has a plan.
                int planDayIndex = -1;
                boolean isPlanFollowed = false;
                boolean isPlanCompleted = false;
                boolean isWorkoutDone = false;
                boolean isPlanLinked = false;

                if ( training != null ) {
                    workout = training.getWorkout( );
                    plan = training.getPlan( );
                }
                else {
                    workout = null;
                    plan = null;
                }

                // isWorkoutDone stays false when there is no workout, which also blocks the plan
                // progress update further down.
                if ( workout != null ) {
                    isWorkoutDone = ride.isWorkoutDone( session );
                }

                if ( plan != null ) {
                    isPlanLinked = true;

                    planDayIndex = training.getPlanDayIndex( );
                    // A null planFollowed flag counts as not followed, so such a plan is linked to
                    // the session but its progress is not advanced.
                    isPlanFollowed = training.getPlanFollowed( ) != null ? training.getPlanFollowed( ) : false;

                    if ( isPlanFollowed ) {
                        // planDayIndex is zero-based, so this is the plan's last day when index +
                        // 1 equals the day count. For example, with 5 days, index 4 gives 4 + 1 ==
                        // 5 and completes the plan, while index 3 does not.
                        isPlanCompleted = (planDayIndex + 1 == plan.getDays( ).size( )); //One index difference...
                        if ( !isWorkoutDone ) {
                            //If workout is not done, then plan will not be done either...
                            isPlanCompleted = false;
                        }
                    }
                }

                if ( workout != null ) {

                    // if the workout is done, we need to transfer the data to the session
                    if ( isWorkoutDone ) {
                        // Test data from the ride goes onto the session before Realm stores it
                        // below; it is applied only when the workout goal was met.
                        SessionUtils.applyTestData( session, ride );
                    }

                    // Copied into a final local so the anonymous subscriber can read it.
                    final boolean planWorkout = isPlanLinked;
                    // The result is not awaited and errors are only logged, so a failed workout
                    // update never fails session creation.
                    WorkoutService.getInstance( ).finishWorkout( workout, isWorkoutDone ).subscribe(
                            new Subscriber< Workout >( ) {
                                @Override
                                public void onCompleted( ) {
                                }

                                @Override
                                public void onError( Throwable e ) {
                                    // workout meta data could not be updated, not critical so swallow the exception
                                    TLog.w( e, "Error while updating workout meta data." );
                                }

                                @Override
                                public void onNext( Workout s ) {
                                    // Local plans are reloaded only when the workout belonged to a
                                    // plan and came back marked done.
                                    if ( planWorkout && s.isDone( ) ) {
                                        // refresh the plans - so the latest workout data would be laoded
                                        PlanService.getInstance( ).fetchLocalPlans( );
                                    }
                                }
                            }
                    );
                }

                // The workout id is linked to the stored session only for workout types other than
                // the two custom interval types; any other workout passes its id, and a plan
                // passes its id whenever the training has one. Plan progress is written only for a
                // followed plan whose workout goal was met, with now as the completion date only
                // when this was the last day.
                final RealmRepository realmRepository = RealmRepository.getInstance( );
                if ( isPlanLinked && isPlanFollowed && isWorkoutDone ) {
                    realmRepository
                            .updateTrainingPlan( plan.getId( ),
                                                 plan.getStartedAt( ),
                                                 isPlanCompleted ? new Date( ) : null,
                                                 false,
                                                 isPlanCompleted,
                                                 planDayIndex,
                                                 session.getStartDate( ) )
                            .subscribe( new Subscriber< RealmRepository.RPlanResult >( ) {
                                @Override
                                public void onCompleted( ) {

                                    // Plans are refetched only after the plan update finished; on
                                    // error the refresh is skipped and the error is logged.
                                    realmRepository.fetchPlans( );

                                }

                                @Override
                                public void onError( Throwable e ) {
                                    TLog.w( e, "Error while updating plan meta data." );

                                }

                                @Override
                                public void onNext( RealmRepository.RPlanResult s ) {
                                }
                            } );

                }

                // proceed with creating the session
                realmRepository
                        .createSession(
                                session,
                                workout != null && !WorkoutType.CUSTOM_INTERVALS.equals( workout.getType( ) ) &&
                                !WorkoutType.CUSTOM_INTERVALS_DISTANCE.equals( workout.getType( ) ) ? workout.getId( ) : null,
                                plan != null ? plan.getId( ) : null )
                        .subscribe( new Subscriber< RSession >( ) {
                            @Override
                            public void onCompleted( ) {
                                subscriber.onCompleted( );
                            }

                            @Override
                            public void onError( Throwable e ) {
                                subscriber.onError( e );
                            }

                            @Override
                            public void onNext( final RSession createdSession ) {
                                // The caller receives the stored session before observers hear of
                                // the insert.
                                subscriber.onNext( createdSession );
                                // notify session data change observers
                                sessionDataChangedSubject.onNext(
                                        SessionDataChanged.insert( createdSession.getId( ) )
                                );
                            }
                        }
                        );

            }
        }
        );
    }

    /**
     * Emits the local page first, then fetches remote sessions for the same date and page size,
     * applies them to Realm and emits the refreshed page. The concatMap stages run one after
     * another, so the remote request starts only after the local list has been delivered to the
     * caller.
     */
    public Observable< List< SessionWrapper > > updateSessions( final Date date, final int max ) {
        TLog.d( "Update session from {0} - {1}", date, max );
        return Observable.create( new Observable.OnSubscribe< List< SessionWrapper > >( ) {
            @Override
            public void call( Subscriber< ? super List< SessionWrapper > > subscriber ) {

                loadLocalSessions( date, max ).doOnNext( new Action1< List< SessionWrapper > >( ) {
                    @Override
                    public void call( List< SessionWrapper > s ) {
                        // Local results go to the caller at once, ahead of the network call, so a
                        // screen can show cached sessions while the remote fetch runs.
                        subscriber.onNext( s );
                    }
                } ).concatMap( new Func1< List< SessionWrapper >, Observable<List< ParseRideSession >> >( ) {
                    @Override
                    public Observable<List< ParseRideSession >> call( List< SessionWrapper > s ) {
                        ParseCustomUser parseUser = ( ParseCustomUser ) ParseCustomUser.getCurrentUser( );
                        if ( parseUser == null ) {
                            // With no logged-in user the chain continues with an empty remote list
                            // instead of failing.
                            return Observable.just( Collections.emptyList( ) );
                        }
                        return APIService.getInstance( ).getParseSessions( parseUser.getObjectId( ), date, max );
                    }
                } ).concatMap( new Func1<List< ParseRideSession >, Observable<List< RSession >>>( ) {
                    @Override
                    public Observable<List< RSession >> call( List< ParseRideSession > parseRideSessions ) {

                        List< ParseRideSession > storedParseSessions = parseRideSessions;
                        // check if parse has sessions uploaded or not
                        if ( CommonUtils.isNullOrEmpty( storedParseSessions ) ) {
                            storedParseSessions = Collections.emptyList( );
                        }
                        // start updating local storage
                        RealmRepository realmRepository = RealmRepository.getInstance( );
                        // anonymous user: only load the local sessions, otherwise apply the remote changes locally
                        if ( ParseCustomUser.getCurrentUser( ) == null && applicationConfiguration.isAnonymousUserSupported( ) ) {
                            return realmRepository.loadSessions( date, max );
                        }
                        else {
                            return realmRepository.updateSessions( storedParseSessions, date );
                        }
                    }
                } ).map( new Func1<List< RSession >, List< SessionWrapper >>( ) {
                    @Override
                    public  List< SessionWrapper > call( List< RSession > rSessions ) {
                        return convertToSessionWrappers( rSessions );
                    }
                } ).subscribe( new Subscriber<List< SessionWrapper >>( ) {
                    @Override
                    public void onCompleted( ) {
                        subscriber.onCompleted( );
                    }

                    @Override
                    public void onError( Throwable e ) {
                        subscriber.onError( e );
                    }

                    @Override
                    public void onNext( List< SessionWrapper > sessionWrappers ) {
                        // The refreshed list is also published to allSessionsObservable before the
                        // caller receives it.
                        allSessionsSubject.onNext( sessionWrappers );
                        subscriber.onNext( sessionWrappers );
                        subscriber.onCompleted( );
                    }
                } );
            }
        } );
    }

    /**
     * Emits the interval's local sessions first, then the list rebuilt after the remote update.
     * concatDelayError holds back an error from either source until both have run, so a failed
     * remote call still lets the local list through.
     */
    public Observable<List< SessionWrapper >> loadLocalThenUpdateSessionsInTimeInterval (Date startDate, Date endDate, int maxCount) {
        return Observable.concatDelayError(
                RealmRepository.getInstance().loadLocalSessionsInTimeInterval( startDate, endDate ).map( this::convertToSessionWrappers ),
                updateSessionsInTimeInterval( startDate, endDate, maxCount ));
    }

    /**
     * Returns an empty Observable when no user is logged in, so the combined method above then
     * yields only the local list. Otherwise it requests remote sessions for the interval with
     * maxCount, writes them to Realm from startDate, and reloads the interval locally, so the
     * emitted list reflects both stores.
     */
    public Observable< List< SessionWrapper > > updateSessionsInTimeInterval(Date startDate, Date endDate, int maxCount ) {

        RealmRepository realmRepository = RealmRepository.getInstance();

        APIService apiService = APIService.getInstance();

        ParseCustomUser parseUser = ( ParseCustomUser ) ParseCustomUser.getCurrentUser( );
        if ( parseUser == null ) {
            return Observable.empty();
        }

        return apiService.getParseSessions( parseUser.getObjectId(), startDate, endDate, maxCount )
            .concatMap( parseRideSessions -> realmRepository.updateSessionsSinceDate( parseRideSessions, startDate ) )
            .concatMap( session -> realmRepository.loadLocalSessionsInTimeInterval( startDate, endDate )
                .map( this::convertToSessionWrappers ) );
    }

    /**
     * Loads the local session for the given period
     *
     * @param date  - start date
     * @param max   - page size
     * @return Observable of sessions
     */
    public Observable< List< SessionWrapper > > loadLocalSessions( final Date date, final int max ) {
        return Observable.create( new Observable.OnSubscribe< List< SessionWrapper > >( ) {
            @Override
            public void call( final Subscriber< ? super List< SessionWrapper > > subscriber ) {
                TLog.d( "Loading local session from {0} - {1}", date, max );
                // The Realm result is wrapped on the computation scheduler, not on the thread the
                // repository emits on.
                RealmRepository.getInstance( ).loadSessions( date, max )
                        .observeOn( Schedulers.computation( ) )
                        .map( new Func1< List< RSession >, List< SessionWrapper > >( ) {
                            @Override
                            public List< SessionWrapper > call( List< RSession > s ) {
                                return convertToSessionWrappers( s );
                            }
                        } )
                        .subscribe( new Subscriber< List< SessionWrapper > >( ) {
                            @Override
                            public void onCompleted( ) {
                                subscriber.onCompleted( );
                            }

                            @Override
                            public void onError( Throwable e ) {
                                subscriber.onError( e );
                            }

                            @Override
                            public void onNext( List< SessionWrapper > s ) {
                                subscriber.onNext( s );
                            }
                        } );
            }
        } );
    }

    /**
     * Returns the shared immutable empty list for null or empty input. Otherwise it returns an
     * unmodifiable list with one wrapper per session, in input order, so callers cannot change
     * either result.
     */
    private List< SessionWrapper > convertToSessionWrappers( List< RSession > sessions ) {
        List< SessionWrapper > result = Collections.emptyList( );
        if ( !CommonUtils.isNullOrEmpty( sessions ) ) {
            final List< SessionWrapper > sessionWrappers = new ArrayList<>( sessions.size( ) );
            for ( final RSession session : sessions ) {
                sessionWrappers.add( SessionWrapper.create( session ) );
            }
            result = Collections.unmodifiableList( sessionWrappers );
        }
        return result;
    }

    /**
     * Looks up one session by local id. A missing session is emitted as null rather than as an
     * error, so every step downstream must check for null.
     */
    public Observable< SessionWrapper > loadLocalSessionDetails( final String sessionId ) {
        return Observable.create( new Observable.OnSubscribe< SessionWrapper >( ) {

            @Override
            public void call( final Subscriber< ? super SessionWrapper > subscriber ) {
                RealmRepository.getInstance( )
                        .findSession( sessionId )
                        .subscribe( new Subscriber< RSession >( ) {
                            @Override
                            public void onCompleted( ) {
                                subscriber.onCompleted( );
                            }

                            @Override
                            public void onError( Throwable e ) {
                                subscriber.onError( e );
                            }

                            @Override
                            public void onNext( final RSession session ) {
                                if ( session != null ) {
                                    subscriber.onNext( SessionWrapper.create( session ) );
                                }
                                else {
                                    subscriber.onNext( null );
                                }
                            }
                        } );
            }
        } );
    }

    /**
     * Emits the local copy first, possibly null, then refreshes it from the hub when it has a hub
     * id: it downloads the remote record and any revolution data, stores both, and emits the
     * updated copy. A session with no hub id completes after the local emission. A session the hub
     * reports as missing is deleted locally, and the caller completes without an error.
     */
    public Observable< SessionWrapper > loadSession( final String sessionId ) {
        return Observable.create( new Observable.OnSubscribe< SessionWrapper >( ) {
            @Override
            public void call( final Subscriber< ? super SessionWrapper > subscriber ) {
                loadLocalSessionDetails( sessionId )
                        .concatMap( new Func1< SessionWrapper, Observable< ParseRideSession > >( ) {
                            @Override
                            public Observable< ParseRideSession > call( SessionWrapper wrapper ) {
                                RSession session = null;
                                if ( wrapper != null ) {
                                    session = wrapper.getSession( );
                                }
                                // The local copy reaches the caller before any network work,
                                // including a null for a session that is not stored.
                                subscriber.onNext( wrapper );

                                // A session missing locally yields a DELETE event for the
                                // requested id so that list observers drop it.
                                String hubSessionId = null;
                                if ( session != null ) {
                                    hubSessionId = session.getHubSessionId( );
                                }
                                else {
                                    // notify observers if the session does not exists locally anyomre
                                    sessionDataChangedSubject.onNext( SessionDataChanged.delete( sessionId ) );
                                }
                                // Sessions without a hub id, including missing ones, stop here:
                                // completing the caller and returning empty ends the chain without
                                // a remote call.
                                if ( CommonUtils.isNullOrEmpty( hubSessionId ) ) {
                                    subscriber.onCompleted( );
                                    return Observable.empty( );
                                }
                                // try load the same ( updated ) session from the hub
                                return APIService.getInstance( ).getParseSessionDetails( hubSessionId );
                            }
                        } )

                        .map( new Func1< ParseRideSession, ParseSessionRevolutionsPair >( ) {
                            @Override
                            public ParseSessionRevolutionsPair call( ParseRideSession session ) {
                                RideSessionRevolutions revolutions = null;
                                String sessionDataNameValue = null;
                                // Revolution data is fetched only for sessions in the READY state
                                // that name a WBSR data value; other sessions are stored without
                                // revolutions.
                                if ( ParseRideSession.State.READY.equals( session.getState( ) ) ) {
                                    sessionDataNameValue = session.getSessionDataNameValue( ParseRideSession.SessionDataType.WBSR );
                                }
                                if ( CommonUtils.isNullOrEmpty( sessionDataNameValue ) ) {
                                    return new ParseSessionRevolutionsPair( session, null );
                                }
                                String baseRevolutionsUrl = applicationConfiguration.getSessionsBaseUrl( true );
                                if ( CommonUtils.isNullOrEmpty( baseRevolutionsUrl ) ) {
                                    // no remote base URL for session revolutions
                                    return new ParseSessionRevolutionsPair( session, null );
                                }
                                // The data name is appended straight after the base URL with no
                                // separator added.
                                String revolutionsUrl = String.format( "%s%s", baseRevolutionsUrl, sessionDataNameValue );
                                APIService apiService = APIService.getInstance( );
                                try {
                                    // This download runs synchronously on the thread running the
                                    // map. An IOException is logged and the session is still
                                    // stored, just without revolutions.
                                    revolutions = apiService.getParseSessionRevolutions( revolutionsUrl );
                                }
                                catch ( IOException e ) {
                                    TLog.w( e, "Could not download session revolutions for session {0} resource: {1}",
                                               session.getObjectId( ), revolutionsUrl
                                    );
                                }
                                return new ParseSessionRevolutionsPair( session, revolutions );
                            }
                        } )

                        .concatMap( new Func1< ParseSessionRevolutionsPair, Observable< RSession > >( ) {

                            @Override
                            public Observable< RSession > call( ParseSessionRevolutionsPair pair ) {
                                // Writes the remote session and any downloaded revolutions into
                                // Realm and emits the stored local session.
                                return RealmRepository.getInstance( ).updateSession( pair.getSession( ), pair.getRevolutions( ) );
                            }
                        } )

                        .map( new Func1< RSession, SessionWrapper >( ) {
                            @Override
                            public SessionWrapper call( RSession session ) {
                                if ( session != null ) {
                                    return SessionWrapper.create( session );
                                }
                                return null;
                            }
                        } )

                        .subscribe( new Subscriber< SessionWrapper >( ) {
                            @Override
                            public void onCompleted( ) {
                                subscriber.onCompleted( );
                            }

                            @Override
                            public void onError( Throwable e ) {
                                // A hub response that the object is missing means the session no
                                // longer exists remotely, so the local copy is removed and the
                                // caller completes normally instead of receiving the error.
                                if ( e instanceof APIErrorResponse && ( ( APIErrorResponse ) e ).isObjectMissing( ) ) {
                                    /*
                                    * The session is missing from the hub, we should delete the session locally.
                                    * */
                                    TLog.d( "Session is missing on the API, locally deleting: {0}", sessionId );
                                    // The local delete is not awaited before the caller completes,
                                    // so its DELETE event may arrive after completion.
                                    RealmRepository.getInstance()
                                            .deleteSession( sessionId )
                                            .subscribe( new Subscriber<String>( ) {
                                                @Override
                                                public void onCompleted( ) {

                                                }

                                                @Override
                                                public void onError( Throwable e ) {
                                                    TLog.w(e, "Could not locally delete session: {0}", sessionId);
                                                }

                                                @Override
                                                public void onNext( String s ) {
                                                    if (!CommonUtils.isNullOrEmpty( sessionId )) {
                                                        // notify listeners about the deleted data
                                                        sessionDataChangedSubject.onNext( SessionDataChanged.delete( sessionId ) );
                                                    }
                                                }
                                            } );
                                    subscriber.onCompleted( );
                                    return;
                                }
                                // for the other errors just propagate the error
                                TLog.w( e, "Could not download and store session details with id: {0}", sessionId );
                                subscriber.onError( e );
                            }

                            @Override
                            public void onNext( SessionWrapper wrapper ) {
                                subscriber.onNext( wrapper );
                            }
                        } );
            }
        } );
    }

    /**
     * Fire-and-forget upload by local id: loads the session and, if it is found, starts the
     * upload. The result and any errors are only logged and never reach the caller.
     */
    public void uploadSession( final String sessionId ) {
        TLog.d( "Trying to upload session with id: {0}", sessionId );
        loadLocalSessionDetails( sessionId )
                .observeOn( Schedulers.computation( ) )
                .subscribe( new Subscriber< SessionWrapper >( ) {
                    @Override
                    public void onCompleted( ) {
                    }

                    @Override
                    public void onError( Throwable e ) {
                        // should not happen
                        TLog.w( e, "Could not load session with id: {0}", sessionId );
                    }

                    @Override
                    public void onNext( SessionWrapper wrapper ) {
                        if ( wrapper != null ) {
                            uploadSession( wrapper.getSession( ) ).subscribe(
                                    new Subscriber< Boolean >( ) {
                                        @Override
                                        public void onCompleted( ) {
                                        }

                                        @Override
                                        public void onError( Throwable e ) {
                                            // should not happen
                                            TLog.w( e, "Could not load session with id: {0}", sessionId );
                                        }

                                        @Override
                                        public void onNext( Boolean s ) {
                                        }
                                    }
                            );
                        }
                        else {
                            TLog.i( "Session was not found locally, id: {0}", sessionId );
                        }
                    }
                } );
    }

    /**
     * Emits true when the session was saved remotely and its hub info was stored locally. It emits
     * false when the upload was skipped or hit a timeout or a missing connection; other failures
     * arrive as errors. The steps run in this order: connectivity, synced check, owner match, JSON
     * build, duplicate guard, remote duplicate check, file upload, record save, fetch of related
     * objects, local hub update, revolution sampling.
     */
    private Observable< Boolean > uploadSession( final RSession session ) {
        return Observable.unsafeCreate( new Observable.OnSubscribe< Boolean >( ) {
            @Override
            public void call( final Subscriber< ? super Boolean > subscriber ) {
                TLog.i( "Trying to upload session ({0}): {1}", session.getTitle( ), session.getId( ) );
                final APIService apiService = APIService.getInstance( );
                // Being offline is not an error: the caller gets false and the session stays local
                // for a later attempt.
                if ( !apiService.isConnectivityAvailable( ) ) {
                    TLog.i( "Offline, cannot upload session at this moment." );
                    // offline, return with result: false do not start upload!
                    subscriber.onNext( false );
                    subscriber.onCompleted( );
                    return;
                }
                // check if session was uploaded? Valid hubSessionId -> yes
                if ( session.detectIsSessionSyncedWithHub( ) ) {
                    subscriber.onNext( false );
                    subscriber.onCompleted( );
                    return;
                }
                // retrieve user data from parse
                final ParseCustomUser parseUser = ( ParseCustomUser ) ParseCustomUser.getCurrentUser( );
                final String userId;
                // check if current parse user login is valid
                if ( !applicationConfiguration.isAnonymousUserSupported( ) ) {
                    // anonymous users not supported: a logged in user is required
                    if ( parseUser == null ) {
                        TLog.w( "Missing parse current user. Cannot upload session." );
                        subscriber.onNext( false );
                        subscriber.onCompleted( );
                        return;
                    }
                    userId = parseUser.getObjectId( );
                }
                else {
                    // anonymous user support
                    userId = parseUser != null ? parseUser.getObjectId( ) : "id-anonymous";
                }
                final String sessionId = session.getId( );
                // check if parse user id is same as session user id
                String storedUserId = session.getUserId( );
                // TextUtils.equals treats two nulls as equal and a null against a value as
                // different.
                boolean isParseUserSameAsSessionUser = TextUtils.equals( storedUserId, userId );
                if ( !isParseUserSameAsSessionUser ) {
                    TLog.w( "Session userId is different than the parse current userId. Cannot upload session." );
                    subscriber.onNext( false );
                    subscriber.onCompleted( );
                    return;
                }
                // retrieve session json file data for the upload
                final Map sessionUploadJson = SessionUtils.getSessionUploadJson( session );
                // check if session upload data is valid
                if ( CommonUtils.isNullOrEmpty( sessionUploadJson ) ) {
                    TLog.w( "Empty session JSON to upload." );
                    subscriber.onNext( false );
                    subscriber.onCompleted( );
                    return;
                }
                // Set.add returns false while another upload of this id is still running, so the
                // check and the reservation happen in one step on the synchronized set.
                if ( !uploadingSessions.add( sessionId ) ) {
                    // the session is already being uploaded
                    subscriber.onNext( false );
                    subscriber.onCompleted( );
                    return;
                }
                // mark that we started uploading the session
                uploadingSessions.add( sessionId );
                final ParseRideSession.BellevelDevice device = ParseRideSession.BellevelDevice.fromRealmSession( session );
                // check if session was already uploaded to the remote webservice
                Observable<ParseRideSession> uploadedCheckObservable = null;

                // Logged-in mode asks the hub for an existing session with the same user, start
                // date, device data and user agent. Anonymous mode skips the check by emitting
                // null, so it always uploads.
                if ( !applicationConfiguration.isAnonymousUserSupported( ) ) {
                    uploadedCheckObservable = apiService.isSessionAlreadyUploaded(
                            userId,
                            session.getStartDate( ),
                            device.getData( ),
                            session.getDeviceUserAgent( )
                    );
                }
                else {
                    // anonymous user support
                    uploadedCheckObservable = Observable.just( null );
                }
                uploadedCheckObservable.observeOn( Schedulers.computation( ) )
                        // check if session was uploaded before
                        .concatMap( new Func1< ParseRideSession, Observable< ParseRideSession > >( ) {
                            @Override
                            public Observable< ParseRideSession > call( ParseRideSession parseSession ) {
                                // detect if session was uploaded before
                                if ( parseSession != null ) {
                                    return Observable.just( parseSession );
                                }
                                // upload the json file to parse
                                String fileName = String.format( "%s-%s.wbs", userId, sessionId );
                                return apiService.uploadSessionFile( fileName, sessionUploadJson )
                                        .observeOn( Schedulers.computation( ) )
                                        // upload parse session
                                        .concatMap( new Func1< ParseFile, Observable< ParseRideSession > >( ) {
                                            @Override
                                            public Observable< ParseRideSession > call( ParseFile parseFile ) {
                                                TLog.i( "Session JSON file uploaded: {0}", parseFile.getName( ) );
                                                // The new remote record points at the uploaded file
                                                // and copies the local session's metadata, device
                                                // data, dropouts, coach messages and summary.
                                                ParseRideSession newParseSession = ParseRideSession.create( ParseRideSession.class );
                                                // session file
                                                newParseSession.setFile( parseFile );
                                                // session user
                                                newParseSession.setUser( parseUser );
                                                // data upload finished
                                                newParseSession.setState( ParseRideSession.State.UPLOADED );
                                                // start date
                                                newParseSession.setStartDate( session.getStartDate( ) );
                                                // title
                                                newParseSession.setTitle( SessionUtils.titleOrDefault( session ) );
                                                // device user agent
                                                newParseSession.setDeviceUserAgent( session.getDeviceUserAgent( ) );
                                                // data version
                                                newParseSession.setDataVersion( session.getDataVersion( ) );
                                                // hr belt identifier
                                                newParseSession.setHrBeltIdentifier( session.getHrBeltIdentifier( ) );
                                                // disconnections
                                                newParseSession.setDisconnections( new DropoutToJsonMapper( ).toMap( session.getDropouts( ) ) );
                                                // coach messages
                                                newParseSession.setCoachMessages( new CoachMessageToJsonMapper( ).toMap( session.getCoachMessages( ) ) );
                                                // ERG stabilisation
                                                newParseSession.setErgStabilisationEnabled( session.getErgStabilisationEnabled( ) );
                                                // bellevel device
                                                newParseSession.setBellevelDevice( ParseRideSession.BellevelDevice.fromRealmSession( session ).getData( ) );
                                                // location
                                                ParseRideSession.Location location = ParseRideSession.Location.fromRealmSession( session );
                                                if ( location != null ) {
                                                    newParseSession.setLocation( location.getData( ) );
                                                }
                                                // determine the user performance state objectId of the session
                                                String userPerformanceStateId = session.getUserPerformanceStateId( );
                                                // A performance state id already stored on the
                                                // session wins; otherwise the logged-in user's
                                                // current performance state is used, if any.
                                                if ( CommonUtils.isNullOrEmpty( userPerformanceStateId ) ) {
                                                    ParseUserPerformanceState userPerformanceState = parseUser != null ? parseUser.getPerformanceState( ) : null;
                                                    if ( userPerformanceState != null ) {
                                                        userPerformanceStateId = userPerformanceState.getObjectId( );
                                                    }
                                                }

                                                // Outside anonymous mode a session without a
                                                // performance state id is not saved. The id is
                                                // released from the uploading set, and the thrown
                                                // SessionException ends the chain as an error that
                                                // the subscriber below logs and forwards.
                                                if ( !applicationConfiguration.isAnonymousUserSupported( ) ) {
                                                    if ( CommonUtils.isNullOrEmpty( userPerformanceStateId ) ) {
                                                        // if we do not have a valid userPerformanceState id just cancell the upload of the session
                                                        uploadingSessions.remove(sessionId);
                                                        String message = String.format(
                                                                "Cannot get user performance state record for sessionId: %s userId: %s . Stopping session upload...",
                                                                sessionId,
                                                                userId
                                                        );
                                                        SessionException e = new SessionException ( message );
                                                        TLog.w( e,
                                                                   message
                                                        );
                                                        throw e;
                                                    }
                                                }

                                                // userPerformanceState
                                                newParseSession.setUserPerformanceState(userPerformanceStateId);

                                                // test outcomes
                                                Map< TestCalculation, String > testOutcomes = SessionUtils.getTestOutcomes( session.getSummary( ).getTestOutcomes( ) );
                                                // Outcomes are set only when the summary's test
                                                // outcomes produce a non-empty map.
                                                if ( !CommonUtils.isNullOrEmpty( testOutcomes ) ) {
                                                    newParseSession.setOutcomes( testOutcomes );
                                                }
                                                // laps
                                                int[] laps = session.retrieveLapMarkers( );
                                                // Lap markers are boxed into a list: {120, 300}
                                                // becomes [120, 300], and an empty array still sets
                                                // an empty list.
                                                List< Integer > parseLaps = new ArrayList<>( laps.length );
                                                for ( int lap : laps ) {
                                                    parseLaps.add( lap );
                                                }
                                                newParseSession.setLaps( parseLaps );
                                                // session summary
                                                ParseRideSessionSummary parseSessionSummary = ParseRideSessionSummary.fromRealmSession( session );
                                                newParseSession.setSessionSummary( parseSessionSummary );

                                                // workout
                                                ParseRideSessionTraining _trainingData = ParseRideSessionTraining.fromRealmSession( session );
                                                // Training data is attached only when the session
                                                // has some.
                                                if (_trainingData != null) {
                                                    newParseSession.setTraining(_trainingData);
                                                }

                                                // save the session to parse
                                                return apiService.saveSession( newParseSession );
                                            }
                                        } );
                            }
                        } )
                        .observeOn( Schedulers.io( ) )
                        .concatMap( new Func1< ParseRideSession, Observable<ParseRideSession> >( ) {
                            // fetchIfNeeded blocks on the network, so this stage runs on the io
                            // scheduler. It loads the saved record, its training and that
                            // training's workout so the local update can read them. A
                            // ParseException is rethrown unchecked, which RxJava delivers as
                            // onError.
                            @Override
                            public Observable<ParseRideSession> call( ParseRideSession parseRideSession ) {
                                try {
                                    parseRideSession.fetchIfNeeded( );

                                    ParseRideSessionTraining _training = parseRideSession.getTraining();
                                    if (_training != null) {
                                        _training.fetchIfNeeded();

                                        ParseWorkout _workout = _training.getWorkout();
                                        if (_workout != null) {
                                            _workout.fetchIfNeeded();
                                        }
                                    }
                                }
                                catch ( ParseException e ) {
                                    throw new RuntimeException( e );
                                }

                                return Observable.just( parseRideSession );
                            }
                        } )

                        .observeOn( Schedulers.computation( ) )
                        .concatMap( new Func1< ParseRideSession, Observable< RSession > >( ) {
                            @Override
                            public Observable< RSession > call( ParseRideSession parseRideSession ) {
                                // The remote updatedAt time and object id are stored locally as
                                // sync info, together with a hub URL built from that id.
                                Date date = parseRideSession.getUpdatedAt( );
                                // update the session locally to mark upload success!
                                String hubSessionId = parseRideSession.getObjectId( );
                                String hubSessionUrl = hubUrlBuilder.buildSessionUrl( hubSessionId );
                                TLog.i( "Session saved to the API: {0}", hubSessionId );
                                return RealmRepository.getInstance( )
                                        .updateSessionHubInfo( sessionId, hubSessionId, hubSessionUrl, date, parseRideSession );
                            }
                        } )

                        .concatMap( new Func1< RSession, Observable< RSession > >( ) {
                            @Override
                            public Observable< RSession > call( RSession session ) {
                                if ( session != null ) {
                                    // Observers get an UPDATE for the hub info here and a second
                                    // one in onNext below once the sampled revolutions are stored.
                                    sessionDataChangedSubject.onNext( SessionDataChanged.update( session.getId( ) ) );

                                    List< RSessionLapData > revolutions = RevolutionSampler.getSampledRevolutions( session );

                                    return RealmRepository.getInstance( )
                                            .updateSessionWithSampledRevolutionsModelOnly( session.getId( ), revolutions );
                                }
                                // A null result from the hub update passes through as null, which
                                // ends as a false result for the caller.
                                return Observable.just( null );
                            }
                        }  )

                        .materialize( )
                        .observeOn( Schedulers.computation( ) )
                        .< RSession >dematerialize( )
                        .subscribe( new Subscriber< RSession>( ) {

                            // Both terminal paths release the id from uploadingSessions, so a
                            // later call can upload the same session again.
                            @Override
                            public void onCompleted( ) {
                                // free from uploading session cache set
                                uploadingSessions.remove( sessionId );
                                subscriber.onCompleted( );
                            }

                            @Override
                            public void onError( Throwable e ) {
                                // free from uploading session cache set
                                uploadingSessions.remove( sessionId );
                                // Timeouts and missing connections map to false, the same as the
                                // offline check, so callers can treat them as retryable. Other
                                // errors are logged and forwarded.
                                if ( ErrorUtils.isTimeout( e ) || e instanceof NoInternetException) {
                                    // just return with failure in case of timeout failure
                                    subscriber.onNext( false );
                                    subscriber.onCompleted( );
                                    return;
                                }
                                // for the other errors just propagate them
                                TLog.w( e, "Error while checking / uploading / storing session entity: {0}", sessionId );
                                subscriber.onError( e );
                            }

                            @Override
                            public void onNext( RSession session ) {
                                if ( session != null ) {
                                    TLog.i( "Session saved. Hub Id: {0}", session.getHubSessionId( ) );
                                    // Analytics are logged only for sessions that were stored with
                                    // their hub info.
                                    uploadAnalytics( session );
                                    sessionDataChangedSubject.onNext( SessionDataChanged.update( session.getId( ) ) );
                                }
                                subscriber.onNext( session != null );
                            }
                        } );
            }
        } );
    }

    /**
     * Sends one upload event built from session, device and summary fields. The workout id is null
     * when the session has no training workout, and the training focus is null when there is no
     * current user.
     */
    private void uploadAnalytics( final RSession session ) {
        String workoutId = null;
        if ( session.getTrainingWorkout() != null ) {
            workoutId = session.getTrainingWorkout( ).getWorkoutId( );
        }

        Integer trainingFocus = null;
        if ( userService.getCurrentUser( ) != null ) {
            trainingFocus = userService.getCurrentUser().getTrainingFocus( );
        }

        analyticDelegate.logRideSessionUpload(
                session.getTitle( ),
                workoutId,
                session.getUserId( ),
                session.getSummary( ).getUserGender( ),
                trainingFocus,
                session.getBellevelModel( ),
                session.getSerialNumber( ),
                session.getSensorSerialNumber( ),
                session.getFirmwareVersion( ),
                session.getSummary( ).getTime( ) );
    }

    /**
     * Blocking form of uploadSession(String): toBlocking().subscribe holds the calling thread
     * until both the lookup and the upload have terminated. Results and errors are only logged.
     */
    public void uploadSessionSync( final String sessionId ) {
        TLog.d( "Trying to upload session with id: {0}", sessionId );
        loadLocalSessionDetails( sessionId ).toBlocking().subscribe( new Subscriber< SessionWrapper >( ) {
            @Override
            public void onCompleted( ) {
            }

            @Override
            public void onError( Throwable e ) {
                // should not happen
                TLog.w( e, "Could not load session with id: {0}", sessionId );
            }

            @Override
            public void onNext( SessionWrapper wrapper ) {
                if ( wrapper != null ) {
                    uploadSession( wrapper.getSession( ) ).toBlocking().subscribe(
                            new Subscriber< Boolean >( ) {
                                @Override
                                public void onCompleted( ) {
                                    TLog.d("Upload finished for session {0}!", sessionId);
                                }

                                @Override
                                public void onError( Throwable e ) {
                                    // should not happen
                                    TLog.w( e, "Error during session upload for session {0}!", sessionId );
                                }

                                @Override
                                public void onNext( Boolean s ) {
                                    TLog.d("Session upload result for {0}: {1}", sessionId, s);
                                }
                            }
                        );
                }
                else {
                    TLog.i( "Session was not found locally, id: {0}", sessionId );
                }
            }
        } );
    }

    /**
     * Looks up the session by local id and deletes it. It emits the deleted local id, or completes
     * without emitting when the session is not stored locally.
     */
    public Observable<String> deleteSession(final String sessionId) {

        TLog.d("Deleting session: {0}", sessionId);
        return loadLocalSessionDetails(sessionId)
                .observeOn(Schedulers.computation())
                .concatMap(new Func1<SessionWrapper, Observable<String>>() {
                    @Override
                    public Observable<String> call(SessionWrapper wrapper) {
                        if (wrapper != null) {
                            return deleteSession(wrapper.getSession());
                        }

                        return Observable.empty();
                    }
                });
    }

    /**
     * An unsynced session is deleted only locally. A synced one is deleted from the hub first, and
     * locally only after the hub confirms or reports it missing. If the hub returns anything but
     * true, the caller completes with no id and the local copy stays.
     */
    private Observable<String> deleteSession( final RSession session) {
        TLog.i("Deleting session ({0}): {1}", session.getTitle(), session.getId());

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                final String localSessionId = session.getId();

                // All three local-delete paths share this subscriber, so each forwards the deleted
                // id and emits one DELETE event.
                final Subscriber<String> realmDeleteSessionSubscriber = new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(String deletedId) {
                        //Return with the local session id if delete it locally...
                        subscriber.onNext(deletedId);

                        // An empty id from the repository is still passed to the caller but raises
                        // no change event.
                        if (!CommonUtils.isNullOrEmpty(deletedId)) {
                            // notify session change listeners
                            sessionDataChangedSubject.onNext(SessionDataChanged.delete(deletedId));
                        }
                    }
                };

                // This decides which path runs: local only, or hub first and then local.
                boolean isSessionSyncedWithHub = session.detectIsSessionSyncedWithHub();
                if (!isSessionSyncedWithHub) {
                    // if it is not synced with the Hub, then we can just delete it locally
                    RealmRepository.getInstance().deleteSession(localSessionId).subscribe(realmDeleteSessionSubscriber);
                    return;
                }


                // session is synced with the hub, delete it from there,  first then locally

                APIService apiService = APIService.getInstance();
                Observable<Boolean> deleteSessionFromHub = apiService.deleteSession(session.getHubSessionId());

                deleteSessionFromHub.subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() { }

                    // A missing hub object counts as already deleted remotely, so the local copy
                    // is still removed. Any other hub error reaches the caller and the local
                    // session stays.
                    @Override
                    public void onError(Throwable e) {

                        // if hte session is missing, we can just delete it locally
                        // otherwise propagate the error
                        if ( e instanceof APIErrorResponse && ((APIErrorResponse)e ).isObjectMissing() ) {
                            RealmRepository.getInstance().deleteSession( localSessionId )
                                    .subscribe( realmDeleteSessionSubscriber );
                        }
                        else {
                            subscriber.onError(e);
                        }

                    }

                    @Override
                    public void onNext(Boolean success) {

                        // Only an explicit true deletes locally; false or null completes the
                        // caller with nothing emitted.
                        if (Boolean.TRUE.equals(success)) {
                            RealmRepository.getInstance().deleteSession( localSessionId )
                                    .subscribe( realmDeleteSessionSubscriber );
                        }
                        else {
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    /**
     * RealmRepository.findSessionsToUpload decides which sessions are pending; this method only
     * wraps them, mapping on the computation scheduler.
     */
    public Observable< List< SessionWrapper > > loadSessionsForUpload() {
        return Observable.create( new Observable.OnSubscribe< List< SessionWrapper > >( ) {
            @Override
            public void call( final Subscriber< ? super List< SessionWrapper > > subscriber ) {
                TLog.d( "Loading sessions for upload" );
                RealmRepository.getInstance().findSessionsToUpload( )
                        .observeOn( Schedulers.computation( ) )
                        .map( new Func1< List< RSession >, List< SessionWrapper > >( ) {
                            @Override
                            public List< SessionWrapper > call( List< RSession > rSessions ) {
                                return convertToSessionWrappers( rSessions );
                            }
                        } )
                        .subscribe( new Subscriber<List< SessionWrapper > >( ) {
                            @Override
                            public void onCompleted( ) {
                                subscriber.onCompleted( );
                            }

                            @Override
                            public void onError( Throwable e ) {
                                subscriber.onError( e );
                            }

                            @Override
                            public void onNext( List< SessionWrapper > list ) {
                                subscriber.onNext( list );
                            }
                        } );
            }
        } );
    }

    /**
     * Links a hub session to the current user, stores it in Realm, reloads it, and refreshes it
     * through loadSession, emitting each wrapper loadSession produces. The argument check and the
     * connectivity check both run when this method is called. An offline state is therefore
     * captured at call time, not at subscription.
     */
    public Observable< SessionWrapper > associateSession( final String hubSessionId ) {
        ValidationUtils.notEmpty( hubSessionId );
        TLog.d( "Trying associate {0} session to user...", hubSessionId );
        return Observable.just( APIService.getInstance( ).isConnectivityAvailable( ) )

                // associate session
                .concatMap( new Func1< Boolean, Observable< ParseRideSession >>( ) {
                    @Override
                    public Observable< ParseRideSession > call( Boolean s ) {
                        if ( !Boolean.TRUE.equals( s ) ) {
                            // Thrown inside concatMap, so subscribers receive NoInternetException
                            // through onError.
                            throw new NoInternetException( );
                        }
                        return APIService.getInstance( ).associateRideSession( hubSessionId );
                    }
                } )
                // store session data
                .concatMap( new Func1<ParseRideSession, Observable< RSession >>( ) {
                    @Override
                    public Observable< RSession > call( ParseRideSession session ) {
                        // Passing null stores the remote session without revolution data;
                        // loadSession below fetches any revolutions.
                        return RealmRepository.getInstance( ).updateSession( session, null );
                    }
                } )
                // reload session locally
                .concatMap( new Func1< RSession, Observable< SessionWrapper >>( ) {
                    @Override
                    public Observable< SessionWrapper> call( RSession s ) {
                        // The lookup uses hubSessionId as the local session id.
                        return loadLocalSessionDetails( hubSessionId );
                    }
                } )
                // load session
                .concatMap( new Func1< SessionWrapper, Observable<SessionWrapper >>( ) {
                    @Override
                    public Observable< SessionWrapper > call( SessionWrapper s ) {
                        if (s != null) {
                            // INSERT is published before the refresh; each wrapper loadSession
                            // emits then gets an UPDATE in the map below.
                            sessionDataChangedSubject.onNext(SessionDataChanged.insert(s.getId()));
                            // loadSession emits the local copy first and then the refreshed one,
                            // so the caller can receive more than one wrapper.
                            return loadSession( s.getId() );
                        }
                        else {
                            // failure
                            String errorMsg = "Could not store remote session " + hubSessionId + " to the local storage.";
                            TLog.w(errorMsg);

                            throw new IllegalStateException(errorMsg);
                        }
                    }
                } )
                .map( new Func1< SessionWrapper, SessionWrapper>( ) {
                    @Override
                    public SessionWrapper call( SessionWrapper s ) {
                        // notify session listeners
                        sessionDataChangedSubject.onNext(SessionDataChanged.update(s.getId()));
                        return s;
                    }
                } );
    }

    /**
     * Stores association data for a hub session and publishes an INSERT keyed by that record's hub
     * session id once Realm returns it.
     */
    public Observable< SessionAssociationDataWrapper > createSessionAssociationData(String hubSessionId,
                                                                                    Date startDate,
                                                                                    String title) {
        RealmRepository realmRepository = RealmRepository.getInstance();
        return realmRepository.createSessionAssociationData(hubSessionId, startDate, title)
                .map(new Func1<RSessionAssociationData, SessionAssociationDataWrapper>() {
                    @Override
                    public SessionAssociationDataWrapper call(RSessionAssociationData data) {
                        sessionAssociationDataChangedSubject.onNext(SessionAssociationDataChanged.insert(data.getHubSessionId()));
                        return SessionAssociationDataWrapper.create(data);
                    }
                });
    }

    /**
     * Blocks until the repository emits. It returns the first result, or null when the lookup
     * emits nothing or a null record, since first() throws NoSuchElementException on an empty
     * stream.
     */
    public SessionAssociationDataWrapper findSessionAssociationEntry(String hubSessionId) {
        RealmRepository realmRepository = RealmRepository.getInstance();
        BlockingObservable< SessionAssociationDataWrapper > observable =
                realmRepository.findSessionAssociationData(hubSessionId)
                        .map( new Func1<RSessionAssociationData, SessionAssociationDataWrapper>( ) {
                                  @Override
                                  public SessionAssociationDataWrapper call( RSessionAssociationData data ) {
                                      if ( data != null ) {
                                          return SessionAssociationDataWrapper.create(data);
                                      }
                                      else {
                                          return null;
                                      }
                              }
                          }
                        )
                .toBlocking();
        SessionAssociationDataWrapper resultWrapper;
        try {
            resultWrapper = observable.first();
        }
        catch (NoSuchElementException ex) {
            resultWrapper = null;
        }
        return resultWrapper;
    }

    /**
     * DELETE is published with the id the repository reports, only after the Realm delete emitted
     * it.
     */
    public Observable< String > deleteSessionAssociationData( String hubSessionId ) {
        RealmRepository realmRepository = RealmRepository.getInstance();

        return realmRepository.deleteSessionAssociationData(hubSessionId)
                .map( new Func1<String, String>( ) {
                    @Override
                    public String call( String deletedObjectId ) {
                        sessionAssociationDataChangedSubject.onNext(SessionAssociationDataChanged.delete(deletedObjectId));
                        return deletedObjectId;
                    }
        });
    }

    /**
     * Converts every stored record. An empty list gives the shared immutable empty list; otherwise
     * the result is an unmodifiable list in repository order.
     */
    public Observable< List< SessionAssociationDataWrapper>> loadAllSessionAssociationEntries() {
        RealmRepository realmRepository = RealmRepository.getInstance();
        return realmRepository.loadSessionAssociationData()
                .map( new Func1<List< RSessionAssociationData>, List< SessionAssociationDataWrapper>>( ) {
                    @Override
                    public List< SessionAssociationDataWrapper> call( List< RSessionAssociationData> sessionAssociationDatas ) {
                        final List< SessionAssociationDataWrapper> result;
                        if (sessionAssociationDatas.isEmpty()) {
                            result = Collections.emptyList();
                        }
                        else {
                            ArrayList<SessionAssociationDataWrapper> internal = new ArrayList<>(sessionAssociationDatas.size());
                            for (RSessionAssociationData model : sessionAssociationDatas) {
                                internal.add(SessionAssociationDataWrapper.create(model));
                            }

                            result = Collections.unmodifiableList(internal);
                        }
                        return result;
                    }
                });
    }

    // data change notifications: insert, update or delete of the object with the given id

    public static abstract class DataChangedAbs {
        /**
         * The kind of change an event reports, so observers can add, refresh or drop the object
         * with that id.
         */
        public enum DataChange {
            INSERT,
            UPDATE,
            DELETE
        }

        /**
         * Id of the changed object: the local session id for session events, and the hub session
         * id for association inserts.
         */
        final String id;

        final DataChange dataChange;

        DataChangedAbs( String id, DataChange dataChange ) {
            this.id = id;
            this.dataChange = dataChange;
        }

        public String getObjectId( ) {
            return id;
        }

        public DataChange getDataChange( ) {
            return dataChange;
        }
    }

    /**
     * Session change event that carries a local session id; use the static factories to create
     * one.
     */
    public static class SessionDataChanged extends DataChangedAbs {
        public static SessionDataChanged insert( String objectId ) {
            return new SessionDataChanged( objectId, DataChange.INSERT );
        }

        public static SessionDataChanged update( String objectId ) {
            return new SessionDataChanged( objectId, DataChange.UPDATE );
        }

        public static SessionDataChanged delete( String objectId ) {
            return new SessionDataChanged( objectId, DataChange.DELETE );
        }

        SessionDataChanged( String objectId, DataChange dataChange ) {
            super( objectId, dataChange );
        }

        public String getSessionId( ) {
            return getObjectId( );
        }

        /**
         * Two events are equal when their classes, ids and change kinds match; Objects.equals lets
         * two null ids compare equal.
         */
        @Override
        public boolean equals( Object o ) {
            if ( this == o ) return true;
            if ( o == null || getClass( ) != o.getClass( ) ) return false;
            SessionDataChanged that = ( SessionDataChanged ) o;
            return Objects.equals( id, that.id ) &&
                   dataChange == that.dataChange;
        }

        @Override
        public int hashCode( ) {
            // Starting from the class name keeps session and association events with the same id
            // and kind apart, in line with equals, which compares classes. The value is 31 * (31 *
            // nameHash + idHash) + changeHash.
            int result = getClass().getName().hashCode();
            result = 31 * result + id.hashCode( );
            result = 31 * result + dataChange.hashCode( );
            return result;
        }

        @Override
        public String toString( ) {
            return "SessionDataChanged{" +
                   "sessionId='" + id + '\'' +
                   ", dataChange=" + dataChange +
                   '}';
        }
    }

    /**
     * Association change event keyed by a hub session id, with the same equality rules as
     * SessionDataChanged.
     */
    public static class SessionAssociationDataChanged extends DataChangedAbs {
        public static SessionAssociationDataChanged insert( String objectId ) {
            return new SessionAssociationDataChanged( objectId, DataChange.INSERT );
        }

        public static SessionAssociationDataChanged update( String objectId ) {
            return new SessionAssociationDataChanged( objectId, DataChange.UPDATE );
        }

        public static SessionAssociationDataChanged delete( String objectId ) {
            return new SessionAssociationDataChanged( objectId, DataChange.DELETE );
        }

        SessionAssociationDataChanged( String objectId, DataChange dataChange ) {
            super( objectId, dataChange );
        }

        @Override
        public boolean equals( Object o ) {
            if ( this == o ) return true;
            if ( o == null || getClass( ) != o.getClass( ) ) return false;
            SessionAssociationDataChanged that = ( SessionAssociationDataChanged ) o;
            return Objects.equals( id, that.id ) &&
                   dataChange == that.dataChange;
        }

        @Override
        public int hashCode( ) {
            int result = getClass().getName().hashCode();
            result = 31 * result + id.hashCode( );
            result = 31 * result + dataChange.hashCode( );
            return result;
        }

        @Override
        public String toString( ) {
            return "SessionAssociationDataChanged{" +
                   "id='" + id + '\'' +
                   ", dataChange=" + dataChange +
                   '}';
        }
    }
}
