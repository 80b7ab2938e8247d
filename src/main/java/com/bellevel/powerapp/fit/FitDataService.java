/*
 * Reads the user's latest weight from the Google Fit history and uploads a recorded bike session,
 * with summary data sets, as a Fit session, both on behalf of one signed-in account. Every call
 * blocks on a Play Services Task through Tasks.await, so callers must run it off the main thread.
 * An upload builds the Session time span first and then hands that same start and end to
 * SessionDataProducer, so each data point covers exactly the session interval. Failures from Fit
 * come back as ExecutionException, apart from per-type data set errors, which are logged and
 * skipped.
 */
package com.bellevel.powerapp.fit;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

class FitDataService {

    /**
     * Every history and sessions client created here is bound to this account, so reads and writes
     * go to that user's Fit data.
     */
    private final GoogleSignInAccount account;

    FitDataService(GoogleSignInAccount account) {
        this.account = account;
    }

    FitWeightData fetchWeight(Context applicationContext)
            throws ExecutionException, InterruptedException {

        long now = new Date().getTime();
        // The read window is the 365 days ending now, so weights recorded earlier than that are
        // never found.
        long yearBefore = now - TimeUnit.DAYS.toMillis(365);
        // The limit of 1 keeps at most one weight point in the response, and only that point is
        // used below.
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .read(DataType.TYPE_WEIGHT)
                .setTimeRange(yearBefore, now, TimeUnit.MILLISECONDS)
                .setLimit(1)
                .build();

        // Tasks.await blocks until the read finishes and wraps a failed read in
        // ExecutionException.
        DataReadResponse dataReadResponse = Tasks.await(
                Fitness.getHistoryClient(applicationContext, account).readData(readRequest));
        DataSet dataSet = dataReadResponse.getDataSet(DataType.TYPE_WEIGHT);
        List<DataPoint> dataPoints = dataSet.getDataPoints();

        // With no weight in the window the method returns null, not an empty FitWeightData, so
        // callers must check for null.
        if (!CommonUtils.isNullOrEmpty(dataPoints)) {
            DataPoint dataPoint = dataPoints.get(0);
            float weight = dataPoint.getValue(Field.FIELD_WEIGHT).asFloat();
            // The date stored with the weight is the end time of the data point, converted from
            // milliseconds.
            Date date = new Date(dataPoint.getEndTime(TimeUnit.MILLISECONDS));
            return new FitWeightData(weight, date);
        }

        return null;
    }

    boolean uploadSession(RSession session, Context applicationContext)
            throws ExecutionException, InterruptedException {

        RSessionSummary summary = session.getSummary();
        long duration = summary.getTime();
        long startTime = session.getStartDate()
                                .getTime();
        // The summary time is treated as milliseconds: a start of 1,000,000 and a time of
        // 1,800,000 give an end of 2,800,000, and the same value is used as active time.
        long endTime = startTime + duration;

        Session fitSession = new Session.Builder()
                .setName(session.getTitle())
                .setIdentifier(summary.getSessionId())
                .setActivity(FitnessActivities.BIKING_STATIONARY)
                .setStartTime(startTime, TimeUnit.MILLISECONDS)
                .setEndTime(endTime, TimeUnit.MILLISECONDS)
                .setActiveTime(duration, TimeUnit.MILLISECONDS)
                .build();

        SessionInsertRequest.Builder builder = new SessionInsertRequest.Builder();
        // The producer receives the same start and end as the Session, so its data points cannot
        // fall outside the session span.
        SessionDataProducer producer = new SessionDataProducer(session, applicationContext,
                startTime, endTime);
        for (DataSet dataSet : producer.createDataSets()) {
            builder.addDataSet(dataSet);
        }

        SessionInsertRequest request = builder
                .setSession(fitSession)
                .build();
        Task<Void> future =
                Fitness.getSessionsClient(applicationContext, account).insertSession(request);

        // A failed insert makes Tasks.await throw ExecutionException, so reaching the return means
        // the task finished successfully.
        Tasks.await(future);

        return future.isSuccessful();
    }

    /**
     * Turns one RSession summary into Fit aggregate data sets, one per data type, each holding a
     * single point that spans the whole session.
     */
    private static class SessionDataProducer {

        private final RSessionSummary sessionSummary;
        private final Context context;
        private final long start;
        private final long end;
        /**
         * Keyed by data type, so each type yields at most one data set, and calling createDataSets
         * again only replaces the same entries.
         */
        private final Map<DataType, PointConsumer> dataPointConsumers = new HashMap<>(5);

        SessionDataProducer(RSession session, Context applicationContext,
                            long startTime, long endTime) {
            sessionSummary = session.getSummary();
            context = applicationContext;
            start = startTime;
            end = endTime;
        }

        /**
         * The data source is marked as derived and tied to this app's package, and the consumer
         * fills in the fields for the given type.
         */
        private DataSet produceDataSet(DataType type, PointConsumer consumer) {
            DataSource dataSource = new DataSource.Builder()
                    .setAppPackageName(context)
                    .setDataType(type)
                    .setType(DataSource.TYPE_DERIVED)
                    .build();

            // The time interval must be set before the consumer runs so that the built point
            // carries the session span.
            DataPoint.Builder builder = DataPoint.builder(dataSource)
                                                 .setTimeInterval(start, end, TimeUnit.MILLISECONDS);
            consumer.accept(builder);
            return DataSet.builder(dataSource).add(builder.build()).build();
        }

        List<DataSet> createDataSets() {

            dataPointConsumers.put(DataType.AGGREGATE_DISTANCE_DELTA, builder -> {
                float distance = (float) sessionSummary.getDistance();
                builder.setField(Field.FIELD_DISTANCE, distance);
            });

            dataPointConsumers.put(DataType.AGGREGATE_CALORIES_EXPENDED, builder -> {
                float cal = (float) sessionSummary.getEnergy();
                builder.setField(Field.FIELD_CALORIES, cal);
            });

            dataPointConsumers.put(DataType.AGGREGATE_POWER_SUMMARY, builder -> {
                // The summary values are doubles and are narrowed to float because the Fit fields
                // are set as floats; the minimum is a constant, not read from the summary.
                builder.setField(Field.FIELD_AVERAGE, (float) sessionSummary.getPowerAvg());
                builder.setField(Field.FIELD_MAX, (float) sessionSummary.getPowerMax());
                builder.setField(Field.FIELD_MIN, 0f);
            });

            dataPointConsumers.put(DataType.AGGREGATE_SPEED_SUMMARY, builder -> {
                builder.setField(Field.FIELD_AVERAGE, (float) sessionSummary.getSpeedAvg());
                builder.setField(Field.FIELD_MAX, (float) sessionSummary.getSpeedMax());
                builder.setField(Field.FIELD_MIN, 0f);
            });

            // Heart rate data is only added when the session recorded it
            Double heartRateAvg = sessionSummary.getHrAvg();
            Double heartRateMax = sessionSummary.getHrMax();
            // Heart rate is added only when both average and maximum are non-null, so the lambda
            // can unbox them without a null check.
            if (heartRateAvg != null && heartRateMax != null) {
                dataPointConsumers.put(DataType.AGGREGATE_HEART_RATE_SUMMARY, builder -> {
                    builder.setField(Field.FIELD_AVERAGE, heartRateAvg.floatValue());
                    builder.setField(Field.FIELD_MAX, heartRateMax.floatValue());
                    builder.setField(Field.FIELD_MIN, 40f);
                });
            }

            List<DataSet> dataSets = new ArrayList<>(5);
            // Each type is built inside its own try, so a failure in one type is logged and the
            // remaining data sets are still returned and uploaded.
            for (Map.Entry<DataType, PointConsumer> entry : dataPointConsumers.entrySet()) {
                try {
                    dataSets.add(produceDataSet(entry.getKey(), entry.getValue()));
                } catch (Throwable e) {
                    TLog.w(e, "Producing Fit DataSet with type {0} failed.", entry.getKey());
                }
            }
            return dataSets;
        }

        /**
         * Fills the fields of a single data point for one data type.
         */
        private interface PointConsumer {
            void accept(DataPoint.Builder builder);
        }
    }
}
