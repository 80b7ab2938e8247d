/*
 * Sends data-saving commands through the shared MonitorManager and decodes the monitor's replies.
 * Outgoing calls encode their arguments into payloads with ConvertUtils. processReceivedPackage
 * later routes each reply by command to a parser, which checks a minimum length before reading
 * fixed offsets. Session-count and read-session replies are emitted on two PublishSubjects exposed
 * as observables; delete and date-time replies are only logged. Replies arrive apart from the send
 * calls, and a PublishSubject replays nothing, so subscribe before sending to receive the reply.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.subjects.PublishSubject;

class CommercialMonitorDataSavingsManager implements DataSavingsManager {
    private final MonitorManager monitorManager;

    /**
     * Receives one value per accepted session-count reply. Only observers subscribed at that
     * moment get it.
     */
    private final PublishSubject<Long> dataSavingGetSessionCountSubject;

    /**
     * Receives one fully decoded session per accepted read-session reply. No terminal event is
     * ever sent on it here.
     */
    private final PublishSubject<DataSavingSession> dataSavingReadSessionSubject;

    public CommercialMonitorDataSavingsManager(MonitorManager monitorManager) {
        this.monitorManager = monitorManager;
        this.dataSavingGetSessionCountSubject = PublishSubject.create();
        this.dataSavingReadSessionSubject = PublishSubject.create();
    }

    @Override
    public void sendDataSavingGetSessionCountCommand() {
        monitorManager.sendCommand(BellevelCommand.DataSavingGetSessionCount);
    }

    @Override
    public void sendDataSavingReadSessionCommand() {
        monitorManager.sendCommand(BellevelCommand.DataSavingReadSession);
    }

    @Override
    public void sendDataSavingDeleteSessionCommand(int sessionId) {
        // The delete reply handled below echoes a 4-byte unsigned id followed by a status byte.
        byte[] payload = ConvertUtils.toBytes(sessionId);
        monitorManager.sendCommand(BellevelCommand.DataSavingDeleteSession, payload);
    }

    @Override
    public void sendDataSavingDateTimeSetCommand(long date) {
        // The matching reply carries an 8-byte date followed by a status byte at index 8.
        byte[] payload = ConvertUtils.toBytes(date);
        monitorManager.sendCommand(BellevelCommand.DataSavingDateTimeSet, payload);
    }

    @Override
    public Observable<Long> getDataSavingGetSessionCountObservable() {
        return dataSavingGetSessionCountSubject.asObservable();
    }

    @Override
    public Observable<DataSavingSession> getDataSavingReadSessionObservable() {
        return dataSavingReadSessionSubject.asObservable();
    }

    @Override
    public void sendSetCmFeaturesCommand(String cmName, String cmFeatures, int featureFlags) {
        // Both strings are encoded with the platform default charset by getBytes() and then packed
        // with the flags. processReceivedPackage has no case for SetCmFeatures, so such a reply
        // reaching it throws.
        byte[] payload = ConvertUtils.packFields(cmName.getBytes(), cmFeatures.getBytes(), ConvertUtils.toBytes(featureFlags));
        monitorManager.sendCommand(BellevelCommand.SetCmFeatures, payload);
    }

    @Override
    public void processReceivedPackage(MonitorPackage monitorPackage) {
        // A package without a command fails here. Any command other than the four data-saving ones
        // throws IllegalStateException, so callers must route only those here.
        BellevelCommand bellevelCommand = ValidationUtils.notNull(monitorPackage.getBellevelCommand());
        switch (bellevelCommand) {
            case DataSavingGetSessionCount:
                processDataSavingGetSessionCount(monitorPackage);
                break;
            case DataSavingReadSession:
                processDataSavingReadSession(monitorPackage);
                break;
            case DataSavingDeleteSession:
                processDataSavingDeleteSession(monitorPackage);
                break;
            case DataSavingDateTimeSet:
                processSavingDateTimeSet(monitorPackage);
                break;
            default:
                throw new IllegalStateException(this.getClass().getName() + " processReceivedPackage called with unknown command " + bellevelCommand.name());
        }
    }

    private void processSavingDateTimeSet(MonitorPackage monitorPackage) {
        ValidationUtils.isTrue(BellevelCommand.DataSavingDateTimeSet == monitorPackage.getBellevelCommand());
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // A payload shorter than 9 bytes is logged and dropped, for example a 6-byte one. The
        // result is only logged and nothing is emitted.
        if (!hasMinLength(payload, 9, BellevelCommand.DataSavingDateTimeSet)) {
            return;
        }
        long date = ConvertUtils.asLong(payload);
        // Only exactly 0x01 counts as success; any other status value reads as failure.
        boolean succeeded = (payload[8] == 0x01);
        TLog.d("DataSavingDateTimeSet package received [date: {0}, succeeded: {1}]", date, succeeded);
    }

    private void processDataSavingDeleteSession(MonitorPackage monitorPackage) {
        ValidationUtils.isTrue(BellevelCommand.DataSavingDeleteSession == monitorPackage.getBellevelCommand());
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        if (!hasMinLength(payload, 5, BellevelCommand.DataSavingDeleteSession)) {
            return;
        }
        // Bytes 0 to 3 are read as unsigned into a long, so an id above Integer.MAX_VALUE stays
        // positive. Byte 4 is the status.
        long sessionId = ConvertUtils.asUInt(payload, 0);
        boolean succeeded = (payload[4] == 0x01);
        TLog.d("DataSavingDeleteSession package received [sessionId: {0}, succeeded: {1}]", sessionId, succeeded);
    }

    private void processDataSavingReadSession(MonitorPackage monitorPackage) {
        ValidationUtils.isTrue(BellevelCommand.DataSavingReadSession == monitorPackage.getBellevelCommand());

        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        // The minimum is 4 id + 2 state + 1 status + 88 summary + 42 workout id = 137 bytes.
        // Everything beyond that is treated as thumbnail data.
        if (!hasMinLength(payload, 4 + 2 + 1 + 88 + 42, BellevelCommand.DataSavingReadSession)) {
            return;
        }
        int pos = 0;
        // uint32_t session ID
        int sessionId = ConvertUtils.asInteger(payload, pos);
        pos += 4;
        // char:   session state
        char sessionState = ConvertUtils.asChar(payload, pos);
        // The state is a 2-byte char, so the status byte sits at offset 6 and pos reaches 7 after
        // it.
        pos += 2;
        // uint8_t last action status
        int lastActionStatus = (payload[pos] & 0xFF);
        pos += 1;

        // Starting at pos 7, the summary spans offsets 7 to 94 and the workout id spans offsets 95
        // to 136.
        byte[] summaryDataArray = new byte[88];
        System.arraycopy(payload, pos, summaryDataArray, 0, summaryDataArray.length);
        pos += summaryDataArray.length;

        byte[] workoutIdArray = new byte[42];
        System.arraycopy(payload, pos, workoutIdArray, 0, workoutIdArray.length);
        pos += workoutIdArray.length;

        // The thumbnail is whatever remains after offset 137, and it is empty when the payload is
        // exactly 137 bytes.
        byte[] thumbnailArray = new byte[payload.length - pos];
        System.arraycopy(payload, pos, thumbnailArray, 0, thumbnailArray.length);

        DataSavingSessionData dataSavingSessionData = parseSummaryData(summaryDataArray);
        DataSavingWorkoutId dataSavingWorkoutId = parseWorkoutId(workoutIdArray);
        // parseProductInfo ignores the thumbnail bytes and returns
        // DataSavingProductInfo.getInvalid().
        DataSavingProductInfo dataSavingProductInfo = parseProductInfo(thumbnailArray);


        // A payload that is too short returns earlier and emits nothing, so subscribers get no
        // signal for it.
        DataSavingSession dataSavingSession =
                new DataSavingSession(sessionId, sessionState, lastActionStatus, dataSavingSessionData,
                        dataSavingWorkoutId, dataSavingProductInfo);

        // publish data session to subscribers
        dataSavingReadSessionSubject.onNext(dataSavingSession);
    }

    private DataSavingProductInfo parseProductInfo(byte[] thumbnailArray) {
        return DataSavingProductInfo.getInvalid();
    }

    /**
     * Byte 0 is the trigger source code. Bytes 1 to 41 are decoded as UTF-8 into the workout id,
     * and any zero bytes padding the fixed field stay in the string as NUL characters.
     */
    private DataSavingWorkoutId parseWorkoutId(byte[] workoutIdArray) {
        int pos = 0;
        // enum: trigger source
        MonitorManager.TriggerSource triggerSource = MonitorManager.TriggerSource.fromCode(workoutIdArray[pos]);
        // char[41]: WorkoutID
        String workoutId = new String(workoutIdArray, 1, workoutIdArray.length - 1, StandardCharsets.UTF_8);
        return new DataSavingWorkoutId(triggerSource, workoutId);
    }

    private DataSavingSessionData parseSummaryData(byte[] summaryDataArray) {
        // The fields read here fill the first 68 of the 88 bytes: an 8-byte timestamp, a float
        // duration, an unsigned revolution count, then thirteen 4-byte floats (8 + 4 + 4 + 13 × 4
        // = 68). Bytes 68 to 87 are not read.
        ValidationUtils.isTrue(summaryDataArray.length == 88);

        DataSavingSessionData.Builder builder = new DataSavingSessionData.Builder();

        int pos = 0;
        // int64_t: timestamp
        builder.setTimestamp(ConvertUtils.asLong(summaryDataArray, pos));
        pos += 8;
        // float: session duration
        builder.setDuration(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // uint32_t: numberOfRevolutions
        builder.setRevolutionsCount(ConvertUtils.asUInt(summaryDataArray, pos));
        pos += 4;

        // float: averagePower
        builder.setPowerAvg(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: maxPower
        builder.setPowerMax(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: average heart rate
        builder.setHrAvg(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: max heart rate
        builder.setHrMax(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: average cadence
        builder.setCadenceAvg(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: max cadence
        builder.setCadenceMax(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;

        // float: average balance
        builder.setBalanceAvg(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: average peak force angle left
        builder.setAnglePeakForceLeftAvg(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: average peak force angle right
        builder.setAnglePeakForceRightAvg(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: Power effectiveness left leg coefficient
        builder.setPesLeftLegCoefficient(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: Power effectiveness right leg coefficient
        builder.setPesRightLegCoefficient(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;
        // float: Power effectiveness combined coefficient
        builder.setPesCombinedCoefficient(ConvertUtils.asFloat(summaryDataArray, pos));
        pos += 4;

        // float: energy
        builder.setEnergy(ConvertUtils.asFloat(summaryDataArray, pos));

        return builder.build();
    }

    private void processDataSavingGetSessionCount(MonitorPackage monitorPackage) {
        ValidationUtils.isTrue(BellevelCommand.DataSavingGetSessionCount == monitorPackage.getBellevelCommand());
        byte[] payload = ValidationUtils.notEmpty(monitorPackage.getPayload());
        if (!hasMinLength(payload, 5, BellevelCommand.DataSavingGetSessionCount)) {
            return;
        }
        // Bytes 0 to 3 hold the unsigned count and byte 4 flags success. The count is emitted
        // whether or not that flag equals 0x01.
        long sessionCount = ConvertUtils.asUInt(payload, 0);
        boolean requestSucceeded = (payload[4] == 0x01);
        TLog.d("DataSavingGetSessionCount package received [count: {0}, requested: {1}]", sessionCount, requestSucceeded);
        dataSavingGetSessionCountSubject.onNext(sessionCount);
    }

    /**
     * This guards the fixed offsets each parser reads. A payload shorter than minLength is logged
     * with its actual and expected lengths, and the caller returns without emitting. For example,
     * a 4-byte session-count reply against the required 5 is dropped.
     */
    private static boolean hasMinLength(byte[] payload, int minLength, BellevelCommand command) {
        if (payload.length < minLength) {
            TLog.d("{0} package too short [length: {1}, expected: {2}]", command.name(), payload.length, minLength);
            return false;
        }
        return true;
    }

}
