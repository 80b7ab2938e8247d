/*
 * Decodes diagnostics packages from Atom hardware and sends Atom diagnostics commands through the
 * monitor manager. Each incoming package enters processReceivedPackage, which routes six command
 * types to private parsers and passes every other type to the base class. Each parser checks the
 * command and a non-empty payload, reads fields at fixed byte offsets with ConvertUtils and
 * publishes the result on a BehaviorSubject, so a late subscriber still gets the latest value. The
 * send methods are fire-and-forget: their replies come back later as packages through the same
 * dispatch. Features the Atom lacks throw UnsupportedOperationException, and close completes the
 * three subjects declared here after the base class has closed.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.commands.ErgModeStabilisationState;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.PTDiagnosticTest;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.IOException;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import static com.bellevel.powerapp.common.utils.ValidationUtils.isTrue;
import static com.bellevel.powerapp.common.utils.ValidationUtils.notEmpty;
import static com.bellevel.powerapp.common.utils.ValidationUtils.notNull;
import static com.bellevel.powerapp.communication.util.ConvertUtils.asChar;
import static com.bellevel.powerapp.communication.util.ConvertUtils.asFloat;
import static com.bellevel.powerapp.communication.util.ConvertUtils.asInteger;
import static com.bellevel.powerapp.communication.util.ConvertUtils.asShort;

/**
 * Package-private, so only code in this package can create it; the MonitorManager passed in is
 * held by the base class and reached through getMonitorManager for every outgoing command.
 */
class AtomDiagnosticsManager extends BaseDiagnosticsManager {

   /**
    * Fed by two sources: GetMotorThresholds replies and successful MotorThresholdCalibrateEnd
    * packets, so a calibration result replaces the last read thresholds.
    */
   private final BehaviorSubject<MotorThresholdValues> motorThresholdValuesSubject =
         BehaviorSubject.create();
   /**
    * Receives only replies whose code ResistanceAlgorithm.fromCode recognises.
    */
   private final BehaviorSubject<ResistanceAlgorithm> resistanceAlgorithmSubject =
         BehaviorSubject.create();
   /**
    * Receives only version codes of 10000 or more; lower codes are logged and dropped.
    */
   private final BehaviorSubject<FirmwareVersion> usbChipFirmwareVersionSubject =
         BehaviorSubject.create();

   AtomDiagnosticsManager(MonitorManager monitorManager) {
      super(monitorManager);
      TLog.i("AtomDiagnosticsManager initialized.");
   }


   @Override
   public void processReceivedPackage(MonitorPackage pckg) {

      // The null check runs before the switch, because switching on a null enum reference throws
      // NullPointerException.
      BellevelCommand bellevelCommand = notNull(pckg.getBellevelCommand());
      switch (bellevelCommand) {
         case GetMotorThresholds:
            processThresholdValues(pckg);
            break;
         case MotorThresholdCalibrateStart:
            processMotorCalibrateStartPacket(pckg);
            break;
         case MotorThresholdCalibrateEnd:
            processMotorCalibrateEndPacket(pckg);
            break;
         case GetResistanceAlgorithm:
            processGetResistanceAlgorithmPacket(pckg);
            break;
         case GetUsbChipFirmwareVersion:
            processUsbModuleFirmwareVersionPacket(pckg);
            break;
         case DiagnosticsSignalsPacket:
            processDiagnosticsSignalsPacket(pckg);
            break;
         // Command types not listed above, including the one that reports diagnostic test results,
         // are left to the base class parser.
         default:
            super.processReceivedPackage(pckg);
            break;
      }

   }


   //----------------------------------------------------------------------------------------------------
   // DERIVED METHODS
   //----------------------------------------------------------------------------------------------------
   @Override
   public Observable<FirmwareProgModeData> getFirmwareProgModeDataObservable() {
      // An empty observable completes at once without emitting, so subscribers see no
      // programming-mode data instead of an exception, unlike the passthrough methods below.
      return Observable.empty();
   }


   @Override
   public void sendAppPassthoughCommand(byte[] command) {
      // These unsupported features throw rather than doing nothing, so callers must not invoke
      // them when Atom hardware is connected.
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public Observable<AppPassThroughData> getAppPassthoughEventObservable() {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public void sendGetUsbChipFirmwareVersion() {
      TLog.i("Sending get USB chip firmware version command...");
      // No result is returned here; the reply arrives as a GetUsbChipFirmwareVersion package and
      // is published on getUsbChipFirmwareVersionObservable.
      getMonitorManager().sendCommand(BellevelCommand.GetUsbChipFirmwareVersion);
   }


   @Override
   public void sendGetThresholdValues() {
      TLog.i("Sending get threshold values...");
      getMonitorManager().sendCommand(BellevelCommand.GetMotorThresholds);
   }


   @Override
   public void setThresholdValues(MotorThresholdValues thresholdValues) {
      TLog.i("Setting threshold values: {0}", thresholdValues);
      // Each value is narrowed to a 16-bit char, keeping only the low 16 bits; for example 70000
      // is sent as 4464. The four-byte payload matches the layout that processThresholdValues
      // reads at offsets 0 and 2.
      byte[] payload = ConvertUtils.mergeBytes(
            ConvertUtils.toBytes((char) thresholdValues.getValue1()),
            ConvertUtils.toBytes((char) thresholdValues.getValue2()));
      getMonitorManager().sendCommand(BellevelCommand.SetMotorThresholds,
            payload);
   }


   @Override
   public void sendCalibrateMotorThresholdValues() {
      TLog.i("Sending calibrate motor command...");
      // Progress is reported by MotorThresholdCalibrateStart and MotorThresholdCalibrateEnd
      // packets, and only a successful end packet updates the thresholds subject.
      getMonitorManager().sendCommand(BellevelCommand.CalibrateMotorThreshold);
   }


   @Override
   public Observable<FirmwareVersion> getUsbChipFirmwareVersionObservable() {
      return usbChipFirmwareVersionSubject.asObservable();
   }


   @Override
   public void sendKickConnectedBleDevices() {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public void sendSetDbSerialNumberCommand(int serial) {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }

   @Override
   public void sendDiagnosticTestCommand(PTDiagnosticTest test) {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public Observable<PTDiagnosticTestResult> getDiagnosticTestCommandObservable() {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public void sendShifterVibrationCommand(SensorManager.SensorType shifter, int valueInMilliseconds) {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public Observable<ConnectedDevicesInfo> getGetConnectedDevicesObservable() {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }

   @Override
   public Observable<PowercyclingConnection> getPowercyclingConnectedObservable() {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }

   @Override
   public Observable<BikeActivity> getBikeActivityNotificationObservable() {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public Observable<MotorThresholdValues> getMotorThresholdValuesObservable() {
      return motorThresholdValuesSubject.asObservable();
   }


   @Override
   public void sendGetResistanceAlgorithm() {
      TLog.i("Sending get resistance algorithm...");
      getMonitorManager().sendCommand(BellevelCommand.GetResistanceAlgorithm);
   }


   @Override
   public void sendSetResistanceAlgorithm(ResistanceAlgorithm resistanceAlgorithm) {
      TLog.i("Setting resistance algorithm: {0}", resistanceAlgorithm);
      // The payload is the single code byte that the get reply carries at offset 0 and fromCode
      // decodes.
      getMonitorManager().sendCommand(BellevelCommand.SetResistanceAlgorithm,
            new byte[] {resistanceAlgorithm.getCode()});
   }


   @Override
   public Observable<ResistanceAlgorithm> getResistanceAlgorithmObservable() {
      return resistanceAlgorithmSubject.asObservable();
   }


   @Override
   public void sendGetErgModeStabilisationState() {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public void sendSetErgModeStabilisationState(ErgModeStabilisationState state) {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public Observable<ErgModeStabilisationState> getErgModeStabilisationObservable() {
      throw new UnsupportedOperationException("Command not supported by Atom hardware");
   }


   @Override
   public void close() throws IOException {
      // The base class closes first, then the subjects complete so subscribers receive
      // onCompleted; after that, a completed subject does not pass on later values.
      super.close();

      motorThresholdValuesSubject.onCompleted();
      resistanceAlgorithmSubject.onCompleted();
      usbChipFirmwareVersionSubject.onCompleted();
   }


   //----------------------------------------------------------------------------------------------------
   // PRIVATE HELPERS
   //----------------------------------------------------------------------------------------------------
   private void processThresholdValues(MonitorPackage pckg) {

      // Asserts that the dispatch matched, which protects the fixed offsets below if this method
      // is called from elsewhere.
      isTrue(BellevelCommand.GetMotorThresholds.equals(pckg.getBellevelCommand()));

      // notEmpty only rejects an empty payload; the reads below use bytes 0 to 3.
      byte[] payload = notEmpty(pckg.getPayload());

      // Two unsigned 16-bit values at offsets 0 and 2, the same layout setThresholdValues writes.
      char value1 = asChar(payload, 0);
      char value2 = asChar(payload, 2);

      MotorThresholdValues values = new MotorThresholdValues(value1, value2);

      TLog.i("Motor threshold values received: {0}", values);
      motorThresholdValuesSubject.onNext(values);
   }


   private void processMotorCalibrateStartPacket(MonitorPackage pckg) {

      isTrue(BellevelCommand.MotorThresholdCalibrateStart.equals(pckg.getBellevelCommand()));

      byte[] payload = notEmpty(pckg.getPayload());

      // Byte 0 is the requested flag and byte 1 the success flag; only the exact value 1 counts as
      // true, so 2 reads as false. Both flags are only logged and no subject changes.
      boolean requested = payload[0] == 1;
      boolean success = payload[1] == 1;

      TLog.i("Start motor threshold calibration signal received: requested={0}, success={1}",
            requested, success);
   }


   private void processMotorCalibrateEndPacket(MonitorPackage pckg) {

      isTrue(BellevelCommand.MotorThresholdCalibrateEnd.equals(pckg.getBellevelCommand()));

      byte[] payload = notEmpty(pckg.getPayload());

      // Layout: byte 0 is the success flag, followed by two 16-bit values at offsets 1 and 3, one
      // byte later than in the GetMotorThresholds reply.
      boolean success = payload[0] == 1;

      TLog.i("End motor threshold calibration signal received: success={0}", success);

      // On failure the values are not read, so subscribers keep the previous thresholds.
      if (success) { // get updated values from payload
         char value1 = asChar(payload, 1);
         char value2 = asChar(payload, 3);

         MotorThresholdValues values = new MotorThresholdValues(value1, value2);

         TLog.i("Updated motor threshold values: {0}", values);
         motorThresholdValuesSubject.onNext(values);
      }
   }

   private void processGetResistanceAlgorithmPacket(MonitorPackage pckg) {

      isTrue(BellevelCommand.GetResistanceAlgorithm.equals(pckg.getBellevelCommand()));

      byte[] payload = notEmpty(pckg.getPayload());

      // Byte 0 is the algorithm code and byte 1 a requested flag that is only logged.
      byte code = payload[0];
      boolean requested = payload[1] == 1;

      ResistanceAlgorithm algorithm = ResistanceAlgorithm.fromCode(code);

      // fromCode can return null for a code it does not know; such packages are logged as warnings
      // and the subject keeps its previous algorithm.
      if (algorithm != null) {
         TLog.i("Resistance algorithm event received: {0}, requested={1}", algorithm, requested);
         resistanceAlgorithmSubject.onNext(algorithm);
      } else {
         TLog.w("Could not parse resistance algorithm pachage: {0}", pckg);
      }
   }

   private void processUsbModuleFirmwareVersionPacket(MonitorPackage pckg) {

      isTrue(BellevelCommand.GetUsbChipFirmwareVersion.equals(pckg.getBellevelCommand()));

      byte[] payload = notEmpty(pckg.getPayload());
      // The version is read as an unsigned 16-bit value from the first two bytes, giving 0 to
      // 65535.
      char firmwareVersionCode = asChar(payload, 0);

      // Codes below 10000 are treated as missing or invalid: 9999 is logged and dropped, and 10000
      // is published.
      if (firmwareVersionCode < 10_000) {
         TLog.w("Atom USB module 'firmwareVersion' is missing or incorrect: {0}", pckg);
      } else {
         FirmwareVersion firmwareVersion = FirmwareVersion.create(firmwareVersionCode);
         usbChipFirmwareVersionSubject.onNext(firmwareVersion);
      }
   }

   private void processDiagnosticsSignalsPacket(MonitorPackage pckg) {

      isTrue(BellevelCommand.DiagnosticsSignalsPacket.equals(pckg.getBellevelCommand()));

      byte[] payload = notEmpty(pckg.getPayload());

      // Layout: an int at bytes 0 to 3, an int at 4 to 7, a float at 8 to 11, a switch mask at
      // byte 12 and a short at 13 to 14, fifteen bytes in all.
      int absoluteForce = asInteger(payload, 0);
      int usefulForce = asInteger(payload, 4);
      float calculatedForce = asFloat(payload, 8);

      // fromMask turns the single mask byte into the array of reed relay switch values.
      DiagnosticSignal.ReedRelaySwitchValue[] reedRelaySwitchValues =
            DiagnosticSignal.ReedRelaySwitchValue.fromMask(payload[12]);

      short motorFeedback = asShort(payload, 13);

      DiagnosticSignal diagnosticSignal = new DiagnosticSignal.Builder()
            .setAbsoluteForce(absoluteForce)
            .setUsefulForce(usefulForce)
            .setCalculatedForce(calculatedForce)
            .setReedRelaySwitchValues(reedRelaySwitchValues)
            .setMotorFeedback(motorFeedback)
            .build();

      TLog.d("Diagnostics signal received: {0}", diagnosticSignal);
      // diagnosticSignalSubject is inherited from the base class, so close here completes only its
      // own three subjects and leaves this one to the base class.
      diagnosticSignalSubject.onNext(diagnosticSignal);
   }

}
