/*
 * Keeps the current user's ride sessions in a Realm database in step with ride sessions fetched
 * from the hub, and serves them to callers as detached copies. Each public method returns an
 * RxJava Observable whose work runs on realmWrapper.scheduler(), fetches the user Realm from
 * RealmWrapper, and ends without data, with null or with an error when that Realm is missing.
 * Fetched sessions go through syncSessions, which calls saveSessionIfNeeded for each one. That
 * method calls enrichLocalSession to copy fields, training workout, plan and summary, and may
 * rebuild the revolutions model through updateSessionWithSampledRevolutionsModelInternal. The
 * nested helpers each pair realmWrapper.beginTransaction with commitTransaction, handing back the
 * flag that begin returned.
 */
package com.bellevel.powerapp.core.model.realm;

import android.text.TextUtils;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.exception.SessionException;
import com.bellevel.powerapp.core.model.MonitorType;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.SessionDataVersion;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.mapper.CoachMessageToJsonMapper;
import com.bellevel.powerapp.core.model.mapper.DropoutToJsonMapper;
import com.bellevel.powerapp.core.model.parse.ParsePlan;
import com.bellevel.powerapp.core.model.parse.ParseRideSession;
import com.bellevel.powerapp.core.model.parse.ParseRideSessionSummary;
import com.bellevel.powerapp.core.model.parse.ParseRideSessionTraining;
import com.bellevel.powerapp.core.model.parse.ParseUserPerformanceState;
import com.bellevel.powerapp.core.model.parse.ParseWorkout;
import com.bellevel.powerapp.core.model.parse.RideSessionRevolutions;
import com.bellevel.powerapp.core.model.realm.application.RApplicationModel;
import com.bellevel.powerapp.core.model.realm.application.RUser;
import com.bellevel.powerapp.core.model.realm.application.RUserSettings;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLap;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan;
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout;
import com.bellevel.powerapp.core.model.test.TestCalculation;
import com.bellevel.powerapp.core.util.HubUrlBuilder;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Repository over RSession records in the current user's Realm. The RealmWrapper supplies the
 * Realms, the scheduler and the transaction calls; TrainingRepository resolves training workouts
 * and plans; HubUrlBuilder builds the hub link stored on new sessions.
 */
public class SessionRepository {

    /**
     * Age limit in days for sessions of the anonymous user; it is subtracted from the current date
     * as Calendar.DAY_OF_YEAR in internalDeleteOldAnonymousSessions.
     */
    private static final int MAX_AGE_OF_ANONYMOUS_SESSIONS = 100;

    private final RealmWrapper realmWrapper;
    /**
     * Looked up by workout id and plan id in createSession, and asked for the current plan when
     * enrichLocalSession creates a plan record.
     */
    private final TrainingRepository trainingRepository;
    /**
     * Only used to build the hubSessionLink of a session first created from hub data in
     * saveSessionIfNeeded.
     */
    private final HubUrlBuilder hubUrlBuilder;

    public SessionRepository(final RealmWrapper realmWrapper,
                             final TrainingRepository trainingRepository,
                             final HubUrlBuilder hubUrlBuilder) {
        this.realmWrapper = realmWrapper;
        this.trainingRepository = trainingRepository;
        this.hubUrlBuilder = hubUrlBuilder;
    }

    /**
     * Stores a new session and emits one detached copy of it. The workout and plan ids are
     * optional: an empty id skips the lookup, and an id with no matching record only logs a
     * warning and leaves that link unset. Fails with SessionException when the user Realm is
     * missing. After the subscriber completes, the same call removes old anonymous sessions.
     */
    public Observable<RSession> createSession(final RSession sessionToCopy,
                                              final String workoutId,
                                              final String planId) {
        TLog.i("Storing session into Realm...");
        return Observable.<RSession>create(subscriber -> {
            // attach the training workout and plan, if they are known
            if (!TextUtils.isEmpty(workoutId)) {
                final RTrainingWorkout trainingWorkout = trainingRepository.getTrainingWorkout(workoutId);
                if (trainingWorkout != null) {
                    sessionToCopy.setTrainingWorkout(trainingWorkout);
                } else {
                    TLog.w("WorkoutId is present but we could not find training workout entity. WorkoutId: {0}", workoutId);
                }
            }

            if (!TextUtils.isEmpty(planId)) {
                final RTrainingPlan trainingPlan = trainingRepository.getTrainingPlan(planId);
                if (trainingPlan != null) {
                    sessionToCopy.setTrainingPlan(trainingPlan);
                } else {
                    TLog.w("PlanId is present but we could not find training plan entity. PlanId: {0}", planId);
                }
            }

            // The Realm is fetched before the null check; the error path returns before any
            // transaction is opened.
            final Realm sessionRealm = realmWrapper.currentUserRealm();
            if (realmWrapper.currentUserRealm() == null) {
                TLog.w("Could not store locally new session!. User realm is missing!");
                subscriber.onError(new SessionException("Could not store locally new session!. User realm is missing!"));
                return;
            }

            // copyToRealmOrUpdate inserts the session, or overwrites the stored record that has
            // the same primary key, and returns the managed instance used below.
            sessionRealm.beginTransaction();
            final RSession session = sessionRealm.copyToRealmOrUpdate(sessionToCopy);
            sessionRealm.commitTransaction();
            session.load();

            //This has to be detached from the realm
            final RSession realmObject = sessionRealm.copyFromRealm(session, 1);
            // The copy has depth 1, so it carries the session and its directly linked objects and
            // stays usable after this scheduler thread ends.
            subscriber.onNext(realmObject);
            subscriber.onCompleted();

            // Runs after onCompleted on the same scheduler thread, so subscribers get the new
            // session before the cleanup work starts.
            internalDeleteOldAnonymousSessions();
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Deletes every session of the user id "id-anonymous" whose startDate lies more than
     * MAX_AGE_OF_ANONYMOUS_SESSIONS days before now. Each match goes through
     * deleteSessionInternal, so its laps, revolutions, power data and summary are removed too. A
     * missing user Realm makes this a no-op.
     */
    public void internalDeleteOldAnonymousSessions() {
        TLog.v("Deleting old anonymous sessions...");

        final Realm realmObject = realmWrapper.currentUserRealm();
        if (realmObject == null) {
            return;
        }

        // Example: with the limit of 100 the cut-off is the present moment minus 100 days. A
        // session that started 101 days ago is older than that and is deleted; one from 99 days
        // ago is kept.
        final Calendar expireDate = Calendar.getInstance();
        expireDate.add(Calendar.DAY_OF_YEAR, -MAX_AGE_OF_ANONYMOUS_SESSIONS);

        // deleting user tracks for __anonymous__ user
        final RealmResults<RSession> anonymousSessions = realmObject
            .where(RSession.class)
            .equalTo("userId", "id-anonymous")
            .lessThan("startDate", expireDate.getTime())
            .findAll();

        // Each deleteSessionInternal call opens and commits its own transaction through the
        // wrapper.
        for (final RSession session : anonymousSessions) {
            TLog.v("Deleting old anonymous sessions... " + session.getId());
            deleteSessionInternal(session);
        }
    }

    /**
     * Emits detached copies of the local sessions whose startDate lies between the two dates. The
     * operation passed in does nothing, so no sync takes place.
     */
    public Observable<List<RSession>> loadLocalSessionsInTimeInterval(Date startDate, Date endDate) {
        return sessionOperationInTimeInterval(startDate, endDate, (realm, query) -> {
        });
    }

    /**
     * Updates only local sessions from the specified date
     */
    public Observable<List<RSession>> updateSessionsSinceDate(List<ParseRideSession> parseRideSessions, final Date startAt) {
        // An empty list ends the stream without any emission. Passing it on to syncSessions would
        // make every synced local session in the range look missing remotely, and all of them
        // would be deleted.
        if (parseRideSessions.isEmpty()) {
            return Observable.empty();
        }

        // The interval runs from startAt to the latest fetched start. Example: startAt t0 and
        // fetched starts t1, t3, t2 with t0 < t1 < t2 < t3 give the interval t0 to t3. If every
        // fetched start lies before startAt, the interval shrinks to the single instant startAt.
        Date endDate = startAt;
        for (final ParseRideSession parseRideSession : parseRideSessions) {
            final Date startDate = parseRideSession.getStartDate();
            if (endDate.before(startDate)) {
                endDate = startDate;
            }
        }

        // The sync runs on the interval query before it is evaluated, so the emitted list reflects
        // the inserts and deletes just made.
        return sessionOperationInTimeInterval(startAt, endDate, (realm, query) -> syncSessions(realm, query, parseRideSessions));
    }

    /**
     * Updates only local sessions up to the specified date
     */
    public Observable<List<RSession>> updateSessionsUntilDate(List<ParseRideSession> parseRideSessions, final Date endAt) {
        // Same guard as in updateSessionsSinceDate: an empty fetch completes without touching
        // local data.
        if (parseRideSessions.isEmpty()) {
            return Observable.empty();
        }

        // The mirror of updateSessionsSinceDate: the interval runs from the earliest fetched
        // start, or from endAt if that is earlier, up to endAt. Example: endAt t5 and fetched
        // starts t4, t2 give the interval t2 to t5.
        Date startDate = endAt;
        for (final ParseRideSession parseRideSession : parseRideSessions) {
            final Date sessionStartDate = parseRideSession.getStartDate();
            if (startDate.after(sessionStartDate)) {
                startDate = sessionStartDate;
            }
        }

        return sessionOperationInTimeInterval(startDate, endAt, (realm, query) -> syncSessions(realm, query, parseRideSessions));
    }

    /**
     * Shared engine for the interval methods. It builds a query on startDate between the two
     * dates, hands it with the Realm to the operation, then evaluates the same query and emits
     * detached depth-1 copies. It emits an empty list when nothing matches and fails with
     * SessionException when the user Realm is missing.
     */
    private Observable<List<RSession>> sessionOperationInTimeInterval(final Date startDate, final Date endDate, final RealmRepository.SessionOperation sessionOperation) {
        return Observable.<List<RSession>>create(new Observable.OnSubscribe<List<RSession>>() {
            @Override
            public void call(Subscriber<? super List<RSession>> subscriber) {
                final Realm realmObject = realmWrapper.currentUserRealm();
                if (realmObject == null) {
                    subscriber.onError(new SessionException("User Realm was not instantiated."));
                } else {
                    final RealmQuery<RSession> query = realmObject.where(RSession.class)//
                        .between("startDate", startDate, endDate);
                    // The operation may run a sync that inserts and deletes sessions, so it has to
                    // run before findAll reads the results.
                    sessionOperation.apply(realmObject, query);

                    final RealmResults<RSession> sessionList = query.findAll();
                    if (sessionList.isEmpty()) {
                        subscriber.onNext(Collections.<RSession>emptyList());
                    } else {
                        // The copies are collected into a fixed-size list and wrapped as
                        // unmodifiable, so callers can neither change the result nor keep
                        // references to managed Realm objects.
                        final ArrayList<RSession> result = new ArrayList<>(sessionList.size());
                        for (final RSession session : sessionList) {
                            result.add(realmObject.copyFromRealm(session, 1));
                        }
                        subscriber.onNext(Collections.<RSession>unmodifiableList(result));
                    }
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Syncs local sessions against a fetched list and emits all local sessions in the fetched time
     * range, newest first, as detached depth-1 copies. A null list or a missing user Realm
     * completes without emitting anything. maxStartedAt only widens the upper bound; the lower
     * bound is the earliest fetched start.
     */
    public Observable<List<RSession>> updateSessions(final List<ParseRideSession> parseRideSessions, final Date maxStartedAt) {
        return Observable.create(new Observable.OnSubscribe<List<RSession>>() {
            @Override
            public void call(Subscriber<? super List<RSession>> subscriber) {
                // save/update local session cache
                TLog.d("Storing locally sessions list...");

                if (parseRideSessions == null) {
                    subscriber.onCompleted();
                    return;
                }

                final Realm realmObject = realmWrapper.currentUserRealm();
                if (realmObject == null) {
                    subscriber.onCompleted();
                    return;
                }

                // Example: maxStartedAt null and fetched starts t3, t1, t2 give startDate t1 and
                // endDate t3. With maxStartedAt t5 the endDate stays t5, because no fetched start
                // is later.
                Date startDate = null;
                Date endDate = maxStartedAt;

                // determine minimal and maximal date of recently fetched session data
                for (final ParseRideSession session : parseRideSessions) {
                    final Date startedAt = session.getStartDate();
                    if (startDate == null) {
                        startDate = startedAt;
                    }

                    if (endDate == null) {
                        endDate = startedAt;
                    }

                    if (startDate.after(startedAt)) {
                        startDate = startedAt;
                    }

                    if (endDate.before(startedAt)) {
                        endDate = startedAt;
                    }
                }

                // Reached only when maxStartedAt is null and the list is empty, because then
                // neither source supplied an upper bound for the query.
                if (endDate == null) {
                    throw new IllegalStateException();
                }

                // prepare a Realm Query to fetch sessions local db which are in the fetched time range
                final RealmQuery<RSession> query = realmObject.where(RSession.class);
                // When the list is empty but maxStartedAt is set, startDate stays null, so the
                // range is open-ended below and covers every session up to maxStartedAt.
                query.lessThanOrEqualTo("startDate", endDate);
                if (startDate != null) {
                    query.greaterThanOrEqualTo("startDate", startDate);
                }
                // syncSessions deletes synced local sessions in this range that the fetch lacks
                // and stores newer fetched ones, all within one wrapper transaction.
                syncSessions(realmObject, query, parseRideSessions);

                // A fresh query is built for the output so that its filter and its descending sort
                // do not depend on what syncSessions did with the first query.
                final RealmQuery<RSession> resultQuery = realmObject.where(RSession.class);
                if (startDate != null) {
                    resultQuery.greaterThanOrEqualTo("startDate", startDate);
                }
                resultQuery.lessThanOrEqualTo("startDate", endDate);
                final RealmResults<RSession> sessions = resultQuery
                    .sort("startDate", Sort.DESCENDING)
                    .findAll();

                if (!sessions.isEmpty()) {
                    final List<RSession> output = new LinkedList<>();
                    for (final RSession session : sessions) {
                        output.add(realmObject.copyFromRealm(session, 1));
                    }
                    subscriber.onNext(Collections.unmodifiableList(output));
                } else {
                    subscriber.onNext(Collections.<RSession>emptyList());
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Stores one fetched session, together with its revolutions model when that model is complete,
     * and emits a full-depth detached copy. It emits null when the user Realm is missing, when
     * saving failed or returned nothing, or when the returned object is not a live managed record.
     */
    public Observable<RSession> updateSession(final ParseRideSession parseSession, final RideSessionRevolutions revolutionsModel) {
        return Observable.create(new Observable.OnSubscribe<RSession>() {
            @Override
            public void call(Subscriber<? super RSession> subscriber) {
                final Realm realm = realmWrapper.currentUserRealm();
                if (realm == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                final RSession session = saveSessionIfNeeded(parseSession, revolutionsModel);
                // copyFromRealm accepts only managed objects that have not been deleted, so
                // anything else is reported as null instead of being copied.
                if (session != null && session.isManaged() && session.isValid()) {
                    subscriber.onNext(realm.copyFromRealm(session));
                } else {
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Creates or refreshes the local copy of one hub session inside a wrapper transaction and
     * returns it, or returns null when there is no objectId, no user Realm or an exception. The
     * local record is matched by hubSessionId. The fetched data is applied only when the local
     * record is new, has no updatedAt, or has an updatedAt strictly older than the fetched one.
     */
    private RSession saveSessionIfNeeded(final ParseRideSession session, final RideSessionRevolutions rideSessionRevolutions) {
        final String hubSessionId = session.getObjectId();
        if (CommonUtils.isNullOrEmpty(hubSessionId)) {
            return null;
        }

        final Realm localRealm = realmWrapper.currentUserRealm();
        if (localRealm == null) {
            return null;
        }

        RSession localSession;

        // The same flag is handed to commitTransaction in the finally block, which therefore also
        // runs after the early return and after a caught exception.
        final boolean beginTransaction = realmWrapper.beginTransaction(localRealm);
        try {
            localSession = localRealm
                .where(RSession.class)
                .equalTo("hubSessionId", hubSessionId)
                .findFirst();

            // check if fetched session is newer than our local session; if not, then quit
            boolean shouldBeStored = true;
            // Example: local updatedAt equal to the fetched updatedAt means before() is false, so
            // nothing is written and the existing local session is returned as it is. A local
            // session with a null updatedAt is always refreshed.
            if (localSession != null) {
                final Date updatedAt = localSession.getUpdatedAt();
                if (updatedAt != null) {
                    shouldBeStored = updatedAt.before(session.getUpdatedAt());
                }
            }

            if (!shouldBeStored) {
                return localSession;
            }

            // A session not known locally is created from the hub start date and id, and gets a
            // link built by hubUrlBuilder.
            if (localSession == null) {
                localSession = new RSession(session.getStartDate(), hubSessionId);
                localSession.setHubSessionId(hubSessionId);
                localSession.setHubSessionLink(hubUrlBuilder.buildSessionUrl(hubSessionId));
            }

            // enrich local session with fetched information
            localSession = enrichLocalSession(localSession, session);

            // Only a complete revolutions model is applied. With deleteAll true, every existing
            // lap and revolution detail is removed before the sampled data is stored.
            if (rideSessionRevolutions != null && rideSessionRevolutions.isComplete()) {
                final List<RSessionLapData> revolutionDataList = rideSessionRevolutions.toRealmSessionLapData(localSession);
                localSession = updateSessionWithSampledRevolutionsModelInternal(localSession, revolutionDataList, true);
            }

            // iff we have got backend processed data of session summary, user state and revolutions
            // then update the local session update date with backend session update date
            final boolean hasCompleteData = session.getSessionSummary() != null && session.getSessionSummary().isDataAvailable()
                && session.getUserPerformanceState() != null && session.getUserPerformanceState().isDataAvailable()
                && rideSessionRevolutions != null && rideSessionRevolutions.isComplete();

            // Without complete data the local updatedAt stays null or older than the hub value, so
            // the next sync passes the newer-than check again and fetches the missing parts.
            if (hasCompleteData) {
                // copy over the updatedAt, so that any session summary changes are tracked
                localSession.setUpdatedAt(session.getUpdatedAt());
            }

            // create or update existing session
            localRealm.copyToRealmOrUpdate(localSession);

        } catch (Exception hx) {
            // The error is logged and null is returned, so syncSessions adds no hub id to its
            // keep-list for this session.
            TLog.w(hx, "Error while saving/updating session object.");
            return null;
        } finally {
            realmWrapper.commitTransaction(localRealm, beginTransaction);
        }
        return localSession;
    }

    /**
     * Copies fetched hub data onto a local session, which may be managed or detached, and returns
     * the same object. It fills plain fields, replaces dropouts and coach messages, and rebuilds
     * lap markers. It also resolves or creates the training workout and plan and derives their
     * done state and end date, then fills the summary when the hub has summary data. Linked
     * records are copied into Realm only when the session itself is managed. A missing user Realm
     * leaves the session unchanged.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private RSession enrichLocalSession(RSession localSession, final ParseRideSession parseSession) {

        final Realm localRealm = realmWrapper.currentUserRealm();
        if (localRealm == null) {
            return localSession;
        }

        final ParseRideSessionTraining parseTraining = parseSession.getTraining();
        final ParseRideSessionSummary parseSessionSummary = parseSession.getSessionSummary();

        localSession.setTitle(parseSession.getTitle());
        localSession.setUserId(parseSession.getUser().getObjectId());
        localSession.setHrBeltIdentifier(parseSession.getHrBeltIdentifier());
        localSession.setErgStabilisationEnabled(parseSession.getErgStabilisationEnabled());

        // Dropouts are replaced, not merged: the old managed entries are deleted from Realm first.
        // New ones are copied in when the session already has a list, or set as a new list when it
        // has none.
        final List<Map<String, Integer>> sessionDropouts = parseSession.getDisconnections();
        final RealmList dropouts = (sessionDropouts != null) ? new DropoutToJsonMapper().fromMap(sessionDropouts) : null;
        if (localSession.getDropouts() != null) {
            localSession.getDropouts().deleteAllFromRealm();
        }
        if (dropouts != null) {
            if (localSession.getDropouts() != null) {
                localSession.getDropouts().addAll(localRealm.copyToRealm(dropouts));
            } else {
                localSession.setDropouts(dropouts);
            }
        }

        final List<Map<String, Object>> coachMessages = parseSession.getCoachMessages();

        // Coach messages follow the same replace pattern as dropouts; a null hub list leaves the
        // session with no messages after the deletion.
        final RealmList parsedMessages = (coachMessages != null) ? new CoachMessageToJsonMapper().fromMap(coachMessages) : null;
        if (localSession.getCoachMessages() != null) {
            localSession.getCoachMessages().deleteAllFromRealm();
        }
        if (coachMessages != null) {
            if (localSession.getCoachMessages() != null) {
                localSession.getCoachMessages().addAll(localRealm.copyToRealm(parsedMessages));
            } else {
                localSession.setCoachMessages(parsedMessages);
            }
        }

        final String dataVersion = parseSession.getDataVersion();
        // A missing data version falls back to the V1_4 code, and a missing user agent to an empty
        // string, so neither field is stored as null.
        localSession.setDataVersion((dataVersion == null) ? SessionDataVersion.V1_4.getCode() : dataVersion);

        final String deviceUserAgent = parseSession.getDeviceUserAgent();
        localSession.setDeviceUserAgent((deviceUserAgent == null) ? "" : deviceUserAgent);

        final Boolean associated = parseSession.isAssociated();
        localSession.setAssociated(associated);

        // Device details come from the map returned by getBellevelDevice; each value goes through
        // the CommonUtils safe getters instead of a direct cast.
        final Map<String, Object> kineticDevice = parseSession.getBellevelDevice();
        final Object firmwareVersionObj = kineticDevice.get("firmwareVersion");
        final Object serialNumberObj = kineticDevice.get("serialNumber");
        final Object commIdObj = kineticDevice.get("commId");
        final Object crankLengthObj = kineticDevice.get("crankLength");

        localSession.setFirmwareVersion(CommonUtils.safeGetString(firmwareVersionObj));
        localSession.setSerialNumber(CommonUtils.safeGetString(serialNumberObj));
        final Integer commId = CommonUtils.safeGetInteger(commIdObj);
        // When commId cannot be read as an Integer, the BLE monitor code is stored instead.
        localSession.setCommId((commId != null) ? commId : MonitorType.BLE.getCode());
        final Double crankLength = CommonUtils.safeGetDouble(crankLengthObj);
        // When the crank length cannot be read as a Double, 0.17 is stored instead.
        localSession.setCrankLength((crankLength != null) ? crankLength : 0.17);

        final Object sensorFirmwareVersionObj = kineticDevice.get("sensorFirmwareVersion");
        final Object sensorSerialNumberObj = kineticDevice.get("sensorSerialNumber");
        localSession.setSensorFirmwareVersion(CommonUtils.safeGetString(sensorFirmwareVersionObj));
        localSession.setSensorSerialNumber(CommonUtils.safeGetString(sensorSerialNumberObj));

        // -----------------------
        // update laps
        // -----------------------

        final List<Integer> laps = parseSession.getLaps();
        final Map<String, Object> location = parseSession.getLocation();

        // Lap markers are rebuilt only when the hub sends a non-empty laps list; otherwise the
        // existing markers stay. Entries that safeGetInteger cannot turn into an Integer are
        // dropped and the rest are sorted ascending, so hub values 300 and 120 become markers 120
        // and 300.
        if (!CommonUtils.isNullOrEmpty(laps)) {
            final List<Integer> sortedMarkers = new ArrayList<>(laps.size());
            for (final Object marker : laps) {
                Integer realmMarker = CommonUtils.safeGetInteger(marker);
                if (realmMarker != null) {
                    sortedMarkers.add(realmMarker);
                }
            }
            Collections.sort(sortedMarkers);

            // When no entry is usable, the summary time, if positive, becomes the single marker,
            // so the session still gets one marker.
            if (sortedMarkers.isEmpty() && parseSessionSummary != null) {
                final int time = parseSessionSummary.getTime();
                if (time > 0) {
                    sortedMarkers.add(time);
                }
            }

            final int len = sortedMarkers.size();
            final int[] primitiveMarkers = new int[len];

            for (int i = 0; i < len; i++) {
                primitiveMarkers[i] = sortedMarkers.get(i);
            }

            // finally update markers
            localSession.applyLapMarkers(primitiveMarkers);
        }

        if (!CommonUtils.isNullOrEmpty(location)) {
            final Object altitude = location.get("altitude");
            final Object latitude = location.get("latitude");
            final Object longitude = location.get("longitude");

            localSession.setAltitude(CommonUtils.safeGetString(altitude));
            localSession.setLatitude(CommonUtils.safeGetString(latitude));
            localSession.setLongitude(CommonUtils.safeGetString(longitude));
        }

        // Workout and plan are read only when the hub session has a training block; otherwise both
        // ids stay null and the two blocks below are skipped.
        final ParseWorkout workout = (parseTraining != null) ? parseTraining.getWorkout() : null;
        final ParsePlan plan = (parseTraining != null) ? parseTraining.getPlan() : null;
        final Date startedAt = parseSession.getStartDate();

        final String workoutId = (workout != null) ? workout.getObjectId() : null;
        final String planId = (plan != null) ? plan.getObjectId() : null;

        // The workout is taken from the session link first, then from Realm by workoutId, and
        // otherwise created with startAt set to the ride start.
        if (!CommonUtils.isNullOrEmpty(workoutId)) {
            RTrainingWorkout existing = localSession.getTrainingWorkout();
            if (existing == null) {
                existing = localRealm
                    .where(RTrainingWorkout.class)
                    .equalTo("workoutId", workoutId)
                    .findFirst();
            }

            // create dummy if none was found
            if (existing == null) {
                existing = new RTrainingWorkout();
                existing.setWorkoutId(workoutId);
                existing.setStartAt(startedAt);
            }

            // update fields only if the details are more recent
            if (existing.getStartAt().compareTo(startedAt) <= 0) {
                // Workout fields are updated only when the record starts no later than this ride.
                // Summary time and distance default to 0, which fails every positive check below,
                // so a ride without a summary never changes done or endAt.
                int totalTimeMillis = 0;
                int totalDistanceMeters = 0;
                if (parseSessionSummary != null) {
                    totalTimeMillis = parseSessionSummary.getTime();
                    totalDistanceMeters = (int) Math.round(parseSessionSummary.getDistance());
                }

                // workouts
                final WorkoutType workoutType = workout.getType();
                // Time-based workout types: completion compares ride seconds with the planned
                // total from the workout summary, or with getTimeTotal when that total is 0.
                if (WorkoutType.SEGMENTS == workoutType
                    || WorkoutType.DISTANCE == workoutType
                    || WorkoutType.CUSTOM_INTERVALS == workoutType
                    || WorkoutType.CUSTOM_INTERVALS_DISTANCE == workoutType) {
                    // originalTotalDuration represents: warmup.time + intervals.time + cooldown.time
                    // originalTotalDistance represents: warmup.distance + intervals.distance + cooldown.distance

                    final ParseWorkout.ParseWorkoutSummary summary = workout.getSummary();
                    int originalTotalDuration = (summary != null) ? (int) Math.round((summary.getTotal() != null) ? summary.getTotal() : 0d) : 0;
                    if (originalTotalDuration == 0) {
                        // fall back to the workout's total time
                        originalTotalDuration = (workout.getTimeTotal() != null) ? workout.getTimeTotal() : 0;
                    }
                    if (originalTotalDuration > 0 && totalTimeMillis > 0) {
                        // the logic here:
                        //
                        // consider for input workout values
                        // totalDistance = 0, totalDuration = 1800
                        //
                        // then if the ride took no more than 1710 seconds we assume the workout is not 'done'
                        // otherwise is set to 'done'
                        final double gracePeriod = originalTotalDuration * 0.05d;
                        // Example: a planned total of 1800 gives a grace of 90 and a threshold of
                        // 1710 s. A ride of 1750000 ms is 1750 s, so the workout is done; 1700000
                        // ms is 1700 s, so it is not. endAt becomes the ride start plus the ride
                        // time in milliseconds.
                        final boolean isCompleted = (totalTimeMillis / 1000d) > originalTotalDuration - gracePeriod;

                        // always update end at
                        existing.setEndAt(new Date(startedAt.getTime() + totalTimeMillis));
                        existing.setDone(isCompleted);
                    }
                } else if (WorkoutType.ROUTE == workoutType) {
                    final ParseWorkout.ParseWorkoutSummary originalSummary = workout.getSummary();
                    // Route workouts compare meters instead of seconds, and need a positive
                    // planned distance, ride distance and ride time.
                    final int originalTotalDistance = (originalSummary != null) ? (int) Math.round((originalSummary.getTotal() != null) ? originalSummary.getTotal() : 0d) : 0;
                    if (originalTotalDistance > 0 && totalDistanceMeters > 0 && totalTimeMillis > 0) {
                        // the logic here:
                        //
                        // consider for input workout values
                        // totalDistance = 8000, totalDuration = 0
                        //
                        // then if totalDistanceMeters <= 7600 then we assume the workout is not 'done'
                        // otherwise is set to 'done'
                        final double gracePeriod = originalTotalDistance * 0.05d;
                        // Example: a planned 8000 m gives a grace of 400 and a threshold of 7600.
                        // A ride distance of 7601 m marks the route done, while exactly 7600 m
                        // does not, because the comparison is strict.
                        final boolean isCompleted = totalDistanceMeters > originalTotalDistance - gracePeriod;

                        // always update end at
                        existing.setEndAt(new Date(startedAt.getTime() + totalTimeMillis));
                        existing.setDone(isCompleted);
                    }
                } else if (WorkoutType.DYNAMIC_TEST == workoutType) {
                    final ParseWorkout.ParseWorkoutDynamicTest workoutDynamicTest = workout.getDynamicTest();
                    // Dynamic tests use fixed time thresholds; a type outside A3, SUBMAX, MAX_RAMP
                    // and HEALTH_SUBMAX leaves the workout record unchanged.
                    if (workoutDynamicTest != null && totalTimeMillis > 0) {
                        // Example: 575000 ms is 575 s, above 570, so an A3 test is done, while
                        // 570000 ms is exactly 570 and is not.
                        if (Workout.DynamicTest.Type.A3 == workoutDynamicTest.getType()) {
                            // the logic here:
                            //
                            // A3 - if totalTimeMillis > 570000 (570 sec = 9:30min) -> mark the test as 'done'
                            //
                            // in all other cases we don't mark the test as completed
                            final boolean isCompleted = (totalTimeMillis / 1000d) > 570d;

                            // always update end at
                            existing.setEndAt(new Date(startedAt.getTime() + totalTimeMillis));
                            existing.setDone(isCompleted);
                        } else if (Workout.DynamicTest.Type.SUBMAX == workoutDynamicTest.getType()
                            || Workout.DynamicTest.Type.MAX_RAMP == workoutDynamicTest.getType()
                            || Workout.DynamicTest.Type.HEALTH_SUBMAX == workoutDynamicTest.getType()) {
                            // the logic here:
                            //
                            // SUBMAX / MAXRAMP - if totalTimeMillis > 360000 (360 sec = 6min) -> mark the test as 'done'
                            //
                            // in all other cases we don't mark the test as completed
                            final boolean isCompleted = (totalTimeMillis / 1000d) > 360d;

                            // always update end at
                            existing.setEndAt(new Date(startedAt.getTime() + totalTimeMillis));
                            existing.setDone(isCompleted);
                        }
                    }
                }
            }

            // store in the realm if the session is managed
            final RTrainingWorkout detachCompatible = (localSession.isManaged() && !existing.isManaged()) ? localRealm.copyToRealmOrUpdate(existing) : existing;
            // A managed session gets a managed workout, inserted through copyToRealmOrUpdate when
            // needed; a detached session keeps the plain object.
            localSession.setTrainingWorkout(detachCompatible);
        }

        // process plan data
        if (!CommonUtils.isNullOrEmpty(planId)) {

            // The plan day index and the plan-followed flag are copied onto the session on every
            // call, before the plan record itself is resolved.
            final Date planStartDate = parseTraining.getPlanStartDate();
            final Integer planDayIndex = parseTraining.getPlanDayIndex();

            localSession.setTrainingPlanDayIndex(planDayIndex);
            localSession.setPlanFollowed(parseTraining.getPlanFollowed());

            // The plan is taken from the session link first, then from Realm by planId, and
            // otherwise created with the plan start date from the hub.
            RTrainingPlan existing = localSession.getTrainingPlan();
            if (existing == null) {
                existing = localRealm.where(RTrainingPlan.class)
                    .equalTo("planId", planId)
                    .findFirst();
            }

            if (existing == null) {
                existing = new RTrainingPlan();
                existing.setPlanId(planId);
                existing.setStartAt(planStartDate);

                // A newly created plan is marked done when a different plan is current, so a plan
                // that is not the current one is treated as finished.
                final RTrainingPlan currentPlan = trainingRepository.findCurrentTrainingPlanInternal();
                if (currentPlan != null && !planId.equals(currentPlan.getPlanId())) {
                    // mark the old plan as done, only is the new found plan Id differs from current plan Id
                    existing.setDone(true);
                }
            }

            // update fields only if the details are more recent
            if (existing.getStartAt().compareTo(planStartDate) <= 0 && existing.getEndAt() == null) {
                // A plan that is not yet ended and starts no later than the hub plan start is
                // closed when this ride is on its last day. Example: with daysTotal 28 and day
                // index 27, the end date is the start plus 28 days, and the plan is done only if
                // the ride falls on that same date.
                final int daysTotal = (plan != null) ? plan.getDaysTotal() : 0;
                if (daysTotal > 0 && planDayIndex + 1 >= daysTotal) {
                    final Date planEndDate = DateUtils.addDays(planStartDate, daysTotal);
                    if (DateUtils.isDateTheSame(startedAt, planEndDate)) {
                        existing.setDone(true);
                        existing.setEndAt(planEndDate);
                    }
                }
            }

            // if the plan was marked 'done', but endAt field is not set yet, then let's set it now
            if (existing.isDone() && existing.getEndAt() == null) {
                // Example: a plan of 28 days that started 10 days ago would end in the future, so
                // the end is clipped to now. Without a known length, now is used as well.
                Date proposedEndAt = new Date();

                final int daysTotal = (plan != null) ? plan.getDaysTotal() : 0;
                if (daysTotal > 0) {
                    proposedEndAt = DateUtils.addDays(planStartDate, daysTotal);
                    if (proposedEndAt.after(new Date())) {
                        proposedEndAt = new Date();
                    }
                }
                existing.setEndAt(proposedEndAt);
            }

            // store in the realm if the session is managed
            final RTrainingPlan detachCompatible = (localSession.isManaged() && !existing.isManaged()) ? localRealm.copyToRealmOrUpdate(existing) : existing;
            // As with the workout, the plan is copied into Realm only when the session is managed
            // and the plan is not.
            localSession.setTrainingPlan(detachCompatible);
        }

        // only process the summary and all other relative records if 'sessionSummary' is non-null
        if (parseSessionSummary != null && parseSessionSummary.isDataAvailable()) {

            // The summary is updated in place when the session already has one, otherwise a new
            // one is created for this session; a time of 0 leaves the stored time untouched.
            final ParseUserPerformanceState parseUserPerformanceState = parseSession.getUserPerformanceState();
            final Map<TestCalculation, String> testOutcomes = parseSession.getOutcomes();

            RSessionSummary localSessionSummary = localSession.getSummary();
            if (localSessionSummary == null) {
                localSessionSummary = new RSessionSummary(localSession);
            }

            localSessionSummary.setRevolutions(parseSessionSummary.getRevolutionsCount());

            final int time = parseSessionSummary.getTime();
            if (time > 0) {
                localSessionSummary.setTime(time);
            }
            localSessionSummary.setDistance(parseSessionSummary.getDistance());
            localSessionSummary.setPowerAvg(parseSessionSummary.getPowerAvg());
            localSessionSummary.setPowerMax(parseSessionSummary.getPowerMax());
            localSessionSummary.setEnergy(parseSessionSummary.getEnergy());
            localSessionSummary.setCadenceAvg(parseSessionSummary.getCadenceAvg());
            localSessionSummary.setCadenceMax(parseSessionSummary.getCadenceMax());
            localSessionSummary.setBalanceAvg(parseSessionSummary.getBalanceAvg());

            localSessionSummary.setSpeedAvg(parseSessionSummary.getSpeedAvg());
            localSessionSummary.setSpeedMax(parseSessionSummary.getSpeedMax());

            localSessionSummary.setHrAvg(parseSessionSummary.getHrAvg());
            localSessionSummary.setHrMax(parseSessionSummary.getHrMax());

            // -----------------------
            // update User weight info (from session <= user snapshot)
            // -----------------------
            if (parseUserPerformanceState != null && parseUserPerformanceState.isDataAvailable()) {

                // The user's power metric, gender and date of birth come from the application
                // Realm's current user, not from the hub. FTP is used when the model, the user or
                // the settings are missing.
                final RApplicationModel applicationModel = realmWrapper.applicationRealm()
                    .where(RApplicationModel.class)
                    .equalTo("id", realmWrapper.defaultApplicationId())
                    .findFirst();

                String workoutType = PowerMetric.FTP.getCode();
                String userGender = null;
                Date userDob = null;

                if (applicationModel != null) {
                    final RUser currentUser = applicationModel.getCurrentUser();
                    if (currentUser != null) {
                        final RUserSettings userSettings = currentUser.getSettings();
                        if (userSettings != null) {
                            workoutType = userSettings.getWorkoutType();
                        }
                        userGender = currentUser.getGender();
                        userDob = DateUtils.parseDob(currentUser.getDob());
                    }
                }

                // Only an exact MMP code selects MMP power; any other setting, including null,
                // stores FTP.
                if (PowerMetric.MMP.getCode().equals(workoutType)) {
                    localSessionSummary.setWorkoutType(PowerMetric.MMP.getCode());
                    localSessionSummary.setUserPower(parseUserPerformanceState.getMmp());
                } else {
                    localSessionSummary.setWorkoutType(PowerMetric.FTP.getCode());
                    localSessionSummary.setUserPower(parseUserPerformanceState.getFtp());
                }

                final Double userWeight = parseUserPerformanceState.getWeight();
                // Power per kilogram needs a weight above 1.0. Example: an average of 250 W at 70
                // kg gives about 3.57 W/kg. A missing or tiny weight leaves all four weight fields
                // unchanged and so avoids division by zero.
                if (userWeight != null && userWeight > 1.0d) {
                    localSessionSummary.setWeight(userWeight);
                    localSessionSummary.setUserWeight(userWeight);
                    localSessionSummary.setPowerKgAvg(localSessionSummary.getPowerAvg() / userWeight.doubleValue());
                    localSessionSummary.setPowerKgMax(localSessionSummary.getPowerMax() / userWeight.doubleValue());
                }

                // based on information fetched from Server
                localSessionSummary.setUserMhr(parseUserPerformanceState.getMhr());

                // based on Local Realm User
                localSessionSummary.setUserGender(userGender);
                localSessionSummary.setUserDob(userDob);

                localSession.setUserPerformanceStateId(parseUserPerformanceState.getObjectId());
            }

            // -----------------------
            // update test outcomes
            // -----------------------
            if (!CommonUtils.isNullOrEmpty(testOutcomes)) {
                // Outcomes are keyed by the calculation code and serialised as one JSON object
                // string; a failed conversion is only logged and keeps the previous value.
                final Map<String, String> jsonMapping = new HashMap<>();
                for (final Map.Entry<TestCalculation, String> entry : testOutcomes.entrySet()) {
                    jsonMapping.put(entry.getKey().getCode(), CommonUtils.safeGetString(entry.getValue()));
                }

                try {
                    final JSONObject jsonTestOutcomes = new JSONObject(jsonMapping);
                    localSessionSummary.setTestOutcomes(jsonTestOutcomes.toString());
                } catch (Exception testEx) {
                    TLog.w(testEx, "Could not convert test outcome to json");
                }

                // The test title is taken from the workout title and is set only when the hub
                // training names a workout.
                if (workout != null) {
                    final String testTitle = workout.getTitle();
                    if (!CommonUtils.isNullOrEmpty(testOutcomes)) {
                        localSessionSummary.setTestTitle(testTitle);
                    }
                }
            }

            localSessionSummary.setPesLeftCoefficient(parseSessionSummary.getPesLeftLegCoefficient());
            localSessionSummary.setPesRightCoefficient(parseSessionSummary.getPesRightLegCoefficient());

            localSessionSummary.setAnglePeakForceLeftAvg(parseSessionSummary.getAnglePeakForceLeftAvg());
            localSessionSummary.setAnglePeakForceLeftNewtonsAvg(parseSessionSummary.getAnglePeakForceLeftNewtonsAvg());
            localSessionSummary.setAnglePeakForceRightAvg(parseSessionSummary.getAnglePeakForceRightAvg());
            localSessionSummary.setAnglePeakForceRightNewtonsAvg(parseSessionSummary.getAnglePeakForceRightNewtonsAvg());

            // store in the realm if the session is managed
            final RSessionSummary detachCompatible = (localSession.isManaged() && !localSessionSummary.isManaged()) ? localRealm.copyToRealmOrUpdate(localSessionSummary) : localSessionSummary;
            // The summary is copied into Realm only when the session is managed, then linked to
            // the session.
            localSession.setSummary(detachCompatible);
        }

        return localSession;
    }

    /**
     * Uses the current time as the upper bound; -1 fails the limit > 0 check, so every session is
     * returned.
     */
    public Observable<List<RSession>> loadSessions() {
        return loadSessions(new Date(), -1);
    }

    /**
     * Emits detached depth-1 copies of the sessions that start at or before toDate, newest first.
     * A missing user Realm completes without emitting.
     */
    public Observable<List<RSession>> loadSessions(final Date toDate, final int limit) {
        return Observable.create(new Observable.OnSubscribe<List<RSession>>() {
            @Override
            public void call(Subscriber<? super List<RSession>> subscriber) {
                List<RSession> topSessions = Collections.emptyList();

                final Realm realmObject = realmWrapper.currentUserRealm();
                if (realmObject == null) {
                    subscriber.onCompleted();
                    return;
                }

                final RealmResults<RSession> query = realmObject.where(RSession.class)
                    .lessThanOrEqualTo("startDate", toDate)
                    .sort("startDate", Sort.DESCENDING)
                    .findAll();

                if (!query.isEmpty()) {
                    int maxIndex = query.size();
                    // Example: 10 matching sessions and a limit of 3 return the 3 newest; a limit
                    // of 0 or below, or one above 10, returns all 10.
                    if (limit > 0) {
                        maxIndex = Math.min(limit, maxIndex);
                    }

                    final List<RSession> sub = query.subList(0, maxIndex);
                    final List<RSession> output = new LinkedList<>();
                    for (final RSession session : sub) {
                        output.add(realmObject.copyFromRealm(session, 1));
                    }
                    topSessions = Collections.unmodifiableList(output);
                }

                subscriber.onNext(topSessions);
                subscriber.onCompleted();
            }
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Emits a full-depth detached copy of the session with this local id, or null when none
     * exists. A missing user Realm completes without emitting anything.
     */
    public Observable<RSession> findSession(final String sessionId) {
        TLog.d("Loading session local details: {0}", sessionId);

        return Observable.create(new Observable.OnSubscribe<RSession>() {
            @Override
            public void call(Subscriber<? super RSession> subscriber) {
                final Realm realmObject = realmWrapper.currentUserRealm();
                if (realmObject == null) {
                    subscriber.onCompleted();
                    return;
                }

                final RSession session = realmObject.where(RSession.class)
                    .equalTo("id", sessionId)
                    .findFirst();

                if (session != null) {
                    subscriber.onNext(realmObject.copyFromRealm(session));
                } else {
                    subscriber.onNext(null);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Sessions without a hubSessionId have not been stored on the hub yet. They are emitted newest
     * first as detached depth-1 copies, or as an empty list when there are none.
     */
    public Observable<List<RSession>> findSessionsToUpload() {
        return Observable.create(new Observable.OnSubscribe<List<RSession>>() {
            @Override
            public void call(Subscriber<? super List<RSession>> subscriber) {
                final Realm realmObject = realmWrapper.currentUserRealm();
                if (realmObject == null) {
                    subscriber.onCompleted();
                    return;
                }

                final RealmResults<RSession> query = realmObject
                    .where(RSession.class)
                    .isNull("hubSessionId")
                    .sort("startDate", Sort.DESCENDING)
                    .findAll();

                List<RSession> updateList = Collections.emptyList();
                if (!query.isEmpty()) {
                    final List<RSession> sub = new LinkedList<>();
                    for (final RSession session : query) {
                        sub.add(realmObject.copyFromRealm(session, 1));
                    }
                    updateList = Collections.unmodifiableList(sub);
                }

                subscriber.onNext(updateList);
                subscriber.onCompleted();
            }
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Records the hub id, the hub link and the sync time on a local session after upload. It
     * enriches the session from the hub data only when shouldEnrichLocalSession finds training
     * details that differ. It emits null when the local session is missing and completes without
     * emitting when the user Realm is missing.
     */
    public Observable<RSession> updateSessionHubInfo(final String localSessionId, final String remoteSessionId, final String remoteSessionLink, final Date syncedAt, final ParseRideSession parseSession) {
        TLog.i("Updating local session with additional remote details. Local sessionId: {0}; Remote sessionId: {1}", localSessionId, remoteSessionId);

        return Observable.create(new Observable.OnSubscribe<RSession>() {
            @Override
            public void call(Subscriber<? super RSession> subscriber) {

                final Realm realmObject = realmWrapper.currentUserRealm();
                if (realmObject == null) {
                    TLog.w(new SessionException(), "User realm is missing, cannot update local session {0} with remote session details {1}! From app point of view this session is not yet uploaded!", localSessionId, remoteSessionId);
                    subscriber.onCompleted();
                    return;
                }

                final RSession session = realmObject.where(RSession.class)
                    .equalTo("id", localSessionId)
                    .findFirst();

                if (session == null) {
                    TLog.w(new SessionException(), "Local session with Id {0} cannot be found. Cannot update local session details with remote details (hubSessionId: {1})!", localSessionId, remoteSessionId);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                // All changes, the optional enrichment included, happen inside one wrapper
                // transaction.
                final boolean beganTransaction = realmWrapper.beginTransaction(realmObject);
                try {
                    session.setHubSessionId(remoteSessionId);
                    session.setHubSessionLink(remoteSessionLink);
                    session.setUpdatedAt(syncedAt);

                    // if needed update session here
                    if (shouldEnrichLocalSession(session, parseSession)) {
                        enrichLocalSession(session, parseSession);
                    }

                    // The detached copy is taken and emitted inside the transaction, before
                    // commitTransaction runs in the finally block.
                    subscriber.onNext(realmObject.copyFromRealm(session));
                } finally {
                    realmWrapper.commitTransaction(realmObject, beganTransaction);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Decides whether the hub's training details differ from the session's. It returns false when
     * the hub sends no training block, and true when the workout id, plan id, plan day index or
     * plan-followed flag differ. Null hub values never count as differences.
     */
    private boolean shouldEnrichLocalSession(RSession localSession, ParseRideSession remoteSession) {
        boolean enrich = false;
        final ParseRideSessionTraining parseTraining = remoteSession.getTraining();

        if (parseTraining != null) {
            final ParseWorkout workout = parseTraining.getWorkout();
            RTrainingWorkout existingWorkout = localSession.getTrainingWorkout();

            final ParsePlan plan = parseTraining.getPlan();
            RTrainingPlan existingPlan = localSession.getTrainingPlan();

            final Integer planDayIndex = parseTraining.getPlanDayIndex();
            final Integer existingDayIndex = localSession.getTrainingPlanDayIndex();

            final Boolean planFollowed = parseTraining.getPlanFollowed();
            final Boolean existingFollowed = localSession.getPlanFollowed();

            // Example: a hub day index of 3 against a local null differs, so the session is
            // enriched; a hub workout with no local workout also counts as an update.
            final boolean updateWorkout = workout != null && (existingWorkout == null || !workout.getObjectId().equals(existingWorkout.getWorkoutId()));
            final boolean updatePlan = plan != null && (existingPlan == null || !plan.getObjectId().equals(existingPlan.getPlanId()));
            final boolean updateDayIndex = planDayIndex != null && !planDayIndex.equals(existingDayIndex);
            final boolean updateFollowed = planFollowed != null && !planFollowed.equals(existingFollowed);

            enrich = updateWorkout || updatePlan || updateDayIndex || updateFollowed;
        }
        return enrich;
    }

    /**
     * Replaces the stored revolutions model of a local session with a sampled one, but only when
     * the local model holds more points. It emits a depth-1 detached copy in both cases, and
     * completes without emitting when the user Realm or the session is missing.
     */
    public Observable<RSession> updateSessionWithSampledRevolutionsModelOnly(final String sessionId, final List<RSessionLapData> sampledRevolutions) {
        return Observable.create(new Observable.OnSubscribe<RSession>() {
            @Override
            public void call(Subscriber<? super RSession> subscriber) {
                final Realm localRealm = realmWrapper.currentUserRealm();
                if (localRealm == null) {
                    TLog.w(new SessionException(), "User realm is missing, cannot update local session with sampled revolutions!");
                    subscriber.onCompleted();
                    return;
                }

                final RSession localSession = localRealm
                    .where(RSession.class)
                    .equalTo("id", sessionId)
                    .findFirst();

                if (localSession == null) {
                    TLog.w("Local session with Id {0} cannot be found. Cannot update local session sampled revolutions model!", sessionId);
                    subscriber.onCompleted();
                    return;
                }

                final int revolutionsDataCount = sampledRevolutions.size();
                final int localRevolutionsPoints = localSession.retrieveStoredRevolutionsCount();

                // only replace the local model when it holds more points than the sampled one
                if (localRevolutionsPoints <= revolutionsDataCount) {
                    // Example: 400 stored points against 600 sampled keeps the local model as it
                    // is; 5000 stored against 600 sampled replaces it.
                    subscriber.onNext(localRealm.copyFromRealm(localSession, 1));
                    subscriber.onCompleted();
                } else {
                    TLog.i("Updating local sessionId {0} revolutions model with sampled revolutions. Count: {1}", sessionId, revolutionsDataCount);
                    // deleteAll is false here, so stored lap data whose compositeId is also in the
                    // sampled list is kept and reused, not deleted.
                    final RSession updatedLocalSession = updateSessionWithSampledRevolutionsModelInternal(localSession, sampledRevolutions, false);
                    subscriber.onNext(localRealm.copyFromRealm(updatedLocalSession, 1));
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Rebuilds a session's revolutions as one SAMPLED_SESSION model inside a wrapper transaction
     * and returns the managed session. It deletes the old laps and revolution models with their
     * lap data and power data. Lap data whose compositeId appears in the sampled list is spared
     * unless deleteAll is set. The sampled points are then sorted, indexed, stored and attached,
     * and the lap markers read beforehand are applied again.
     */
    private RSession updateSessionWithSampledRevolutionsModelInternal(final RSession localSession,
                                                                      final List<RSessionLapData> sampledRevolutions,
                                                                      final boolean deleteAll) {
        final Realm realmObject = realmWrapper.currentUserRealm();
        if (realmObject == null) {
            return localSession;
        }

        final boolean beganTransaction = realmWrapper.beginTransaction(realmObject);
        try {
            final int len = sampledRevolutions.size();

            // The predicate holds the compositeIds of the sampled items; with deleteAll the array
            // stays empty and no lap data is filtered out of the deletion.
            final String[] inAlivePredicate;
            if (deleteAll) {
                inAlivePredicate = new String[0];
            } else {
                final List<String> list = new ArrayList<>(len);
                for (final RSessionLapData lapData : sampledRevolutions) {
                    list.add(lapData.getCompositeId());
                }

                inAlivePredicate = list.toArray(new String[list.size()]);
            }

            final RealmList<RSessionLap> laps = localSession.getLaps();
            final RealmList<RSessionRevolutions> revolutions = localSession.getRevolutions();
            // The markers are read before the laps are deleted, because they are needed again once
            // the new revolutions are attached.
            final int[] lapMarkers = localSession.retrieveLapMarkers();

            // if laps != null && laps.size() > 0 then delete all laps and lap details
            if (laps != null && laps.size() > 0) {

                for (final RSessionLap sessionLap : laps) {
                    final RealmQuery<RSessionLapData> lapsQuery = sessionLap.getLaps().where();
                    // not().in() selects only lap data absent from the sampled list, so the
                    // entries that will be reused survive the deletion.
                    if (!deleteAll) {
                        lapsQuery.not().in("compositeId", inAlivePredicate);
                    }

                    final RealmResults<RSessionLapData> sessionRealmResults = lapsQuery.findAll();
                    // Power data is deleted before its lap data, because deleting the lap data in
                    // Realm does not remove the objects it links to.
                    for (final RSessionLapData lapData : sessionRealmResults) {
                        if (lapData.getPowerData() != null) {
                            lapData.getPowerData().deleteFromRealm();
                        }
                    }

                    sessionRealmResults.deleteAllFromRealm();
                }

                // Removes the lap records themselves and clears the session's list, so laps are
                // rebuilt only from the markers applied at the end.
                laps.deleteAllFromRealm();
                localSession.setLaps(null);
            }

            // if revolutions != null && revolutions.size() > 0 then delete all revolutions and revolution details
            if (revolutions != null && revolutions.size() > 0) {

                for (final RSessionRevolutions sessionRevolutions : revolutions) {
                    final RealmQuery<RSessionLapData> revolutionsQuery = sessionRevolutions.getRevolutions().where();
                    if (!deleteAll) {
                        revolutionsQuery.not().in("compositeId", inAlivePredicate);
                    }

                    final RealmResults<RSessionLapData> sessionRealmResults = revolutionsQuery.findAll();
                    for (final RSessionLapData lapData : sessionRealmResults) {
                        if (lapData.getPowerData() != null) {
                            lapData.getPowerData().deleteFromRealm();
                        }
                    }

                    sessionRealmResults.deleteAllFromRealm();
                }
                revolutions.deleteAllFromRealm();
            }

            // sort by the whole part of the accumulated time
            final List<RSessionLapData> sorted = new ArrayList<>(sampledRevolutions);
            // Sorting uses only the whole part of the accumulated time. Example: 12.3 and 12.9
            // compare equal and keep their input order, because Collections.sort is stable.
            Collections.sort(sorted, (lhs, rhs) -> Double.compare(lhs.getTimeAccumulated().intValue(), rhs.getTimeAccumulated().intValue()));

            // update item index for sorted revolutions
            for (int cursor = 0; cursor < sorted.size(); cursor++) {
                // Each point's index is its position after sorting; unmanaged points are stored
                // through copyToRealmOrUpdate and the managed instance replaces them in the list.
                RSessionLapData sessionLapData = sorted.get(cursor);
                sessionLapData.setIndex(cursor);
                sessionLapData = (!sessionLapData.isManaged()) ? realmObject.copyToRealmOrUpdate(sessionLapData) : sessionLapData;
                sorted.set(cursor, sessionLapData);
            }

            final RSessionRevolutions updatedRevolutionsModel = new RSessionRevolutions(localSession, RSessionRevolutions.ModelType.SAMPLED_SESSION);
            final RealmList<RSessionLapData> revolutionsRealmList = new RealmList<>();
            revolutionsRealmList.addAll(sorted);
            updatedRevolutionsModel.setRevolutions(revolutionsRealmList);

            // After the old models are deleted, the session may still hold a list, possibly an
            // empty one, so the new model is appended to it; otherwise a new list is set.
            if (localSession.getRevolutions() != null) {
                localSession.getRevolutions().add(updatedRevolutionsModel);
            } else {
                localSession.setRevolutions(new RealmList<>(updatedRevolutionsModel));
            }

            // re-create the lap markers
            localSession.applyLapMarkers(lapMarkers);

            // finally copy the updated model, and return the managed session
            return realmObject.copyToRealmOrUpdate(localSession);
        } finally {
            // The commit also runs when an exception is thrown, so the wrapper's begin and commit
            // calls stay paired.
            realmWrapper.commitTransaction(realmObject, beganTransaction);
        }
    }

    /**
     * Deletes the session with this local id and its records, then emits the id. A missing user
     * Realm or an unknown id completes without emitting anything.
     */
    public Observable<String> deleteSession(final String sessionId) {
        return Observable.<String>create(subscriber -> {

            final Realm realmObject = realmWrapper.currentUserRealm();
            if (realmObject == null) {
                subscriber.onCompleted();
                return;
            }

            final RSession session = realmObject.where(RSession.class)
                .equalTo("id", sessionId)
                .findFirst();

            if (session == null) {
                subscriber.onCompleted();
                return;
            }

            final String deletedSessionId = deleteSessionInternal(session);
            if (!CommonUtils.isNullOrEmpty(deletedSessionId)) {
                subscriber.onNext(deletedSessionId);
            }
            subscriber.onCompleted();
        }).subscribeOn(realmWrapper.scheduler());
    }

    /**
     * Deletes a managed session and all records under it inside a wrapper transaction and returns
     * its id, or null when the user Realm is missing. Children go first: power data, then lap data
     * and laps, then revolution data and revolution models, then the summary, and the session
     * last.
     */
    private String deleteSessionInternal(RSession session) {
        final Realm realmObject = realmWrapper.currentUserRealm();
        if (realmObject == null) {
            return null;
        }

        // The id is read before deletion, because a Realm object can no longer be accessed once it
        // is deleted.
        final String sessionId = session.getId();
        final boolean beganTransaction = realmWrapper.beginTransaction(realmObject);
        try {

            // Power data is deleted per lap-data item before the lap details themselves, because
            // the lap data deletion does not reach the objects it links to.
            final RealmList<RSessionLap> laps = session.getLaps();
            if (laps != null) {
                for (final RSessionLap sessionLap : laps) {
                    final RealmList<RSessionLapData> lapDetails = sessionLap.getLaps();
                    for (final RSessionLapData lapData : lapDetails) {
                        if (lapData.getPowerData() != null) {
                            lapData.getPowerData().deleteFromRealm();
                        }
                    }
                    if (lapDetails != null) {
                        lapDetails.deleteAllFromRealm();
                    }
                }
                laps.deleteAllFromRealm();
            }

            final RealmList<RSessionRevolutions> revolutions = session.getRevolutions();
            if (revolutions != null) {
                for (final RSessionRevolutions sessionRevolutions : revolutions) {
                    final RealmList<RSessionLapData> revolutionDetails = sessionRevolutions.getRevolutions();

                    for (final RSessionLapData lapData : revolutionDetails) {
                        if (lapData.getPowerData() != null) {
                            lapData.getPowerData().deleteFromRealm();
                        }
                    }

                    if (revolutionDetails != null) {
                        revolutionDetails.deleteAllFromRealm();
                    }
                }
                revolutions.deleteAllFromRealm();
            }

            // The summary is a separate record that deleting the session does not remove, so it is
            // deleted explicitly.
            final RSessionSummary summary = session.getSummary();
            if (summary != null) {
                summary.deleteFromRealm();
            }

            session.deleteFromRealm();
        } finally {
            realmWrapper.commitTransaction(realmObject, beganTransaction);
        }
        return sessionId;
    }

    /**
     * Makes the local sessions that match the query mirror the fetched list inside one wrapper
     * transaction. Each fetched session is stored when newer, and synced local sessions in the
     * range whose hub id is not among the stored results are deleted. Local sessions without a hub
     * id are never deleted here.
     */
    private void syncSessions(Realm localRealm, RealmQuery<RSession> query, List<ParseRideSession> parseRideSessions) {
        final boolean beginTransaction = realmWrapper.beginTransaction(localRealm);

        try {
            // The local set is read before any fetched session is stored, so sessions inserted
            // during this sync are never considered for deletion.
            final RealmResults<RSession> sessions = query.sort("startDate", Sort.DESCENDING).findAll();

            // keep in sync (delete local synced records missing remotely, and add new ones)
            final List<RSession> localMirrorSessions = new ArrayList<>(parseRideSessions.size());
            // Only sessions that carry a hub id are candidates for deletion; local sessions that
            // were never uploaded are skipped.
            if (!CommonUtils.isNullOrEmpty(sessions)) {
                for (final RSession session : sessions) {
                    if (CommonUtils.isNullOrEmpty(session.getHubSessionId())) {
                        continue;
                    }
                    localMirrorSessions.add(session);
                }
            }

            // Keep-list of hub ids that saveSessionIfNeeded returned for this fetch. A fetched
            // session for which it returns null, such as one without an objectId, adds nothing to
            // the list.
            final List<String> filter = new ArrayList<>(parseRideSessions.size());
            RSession localSession;
            for (final ParseRideSession parseSession : parseRideSessions) {
                try {
                    // The revolutions argument is null, so the list sync stores only session
                    // metadata and summary data; updatedAt therefore stays unset or old until
                    // updateSession supplies a complete revolutions model.
                    localSession = saveSessionIfNeeded(parseSession, null); // NO revolutions model
                    if (localSession != null && !CommonUtils.isNullOrEmpty(localSession.getHubSessionId())) {
                        filter.add(localSession.getHubSessionId());
                    }
                } catch (Exception dx) {
                    TLog.w(dx, "Could not update/insert session: {0}", parseSession.getObjectId());
                }
            }

            // delete missing sessions from local db
            if (!CommonUtils.isNullOrEmpty(localMirrorSessions)) {
                // Walks the local list from the end and deletes each synced session whose hub id
                // is absent from the keep-list, with all of its records, through
                // deleteSessionInternal.
                for (int index = localMirrorSessions.size() - 1; index >= 0; index--) {
                    final RSession session = localMirrorSessions.get(index);
                    if (!filter.contains(session.getHubSessionId())) {
                        deleteSessionInternal(session);
                    }
                }
            }
        } finally {
            realmWrapper.commitTransaction(localRealm, beginTransaction);
        }
    }
}
