/*
 * Assembles revolution records from a stream of monitor packages and publishes each finished one
 * on an RxJava subject. processReceivedPackage routes each package by its command to a single
 * RevolutionBuilder. The nested factory picks the BLE or USB variant of that builder from the
 * monitor's type. A stroke-start package first emits any revolution that was started but never
 * completed. It then re-initialises the builder with the handler's current crank length, gear,
 * grade, ergo flag and subtype before storing the new first stroke. After every package the
 * builder is checked, and once stroke and polar data are both complete it is built, reset and
 * emitted.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.Revolution;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.TestMonitor;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.communication.util.DataValidation;

import java.util.Arrays;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Holds one builder for the monitor's lifetime. Crank length and subtype are copied into that
 * builder only when a new revolution starts, so updates take effect from the next stroke-start
 * package.
 */
class RevolutionEventHandler {

    private static final boolean PRINT_REVOLUTION_DATA = false;

    /**
     * Hot subject: subscribers only see revolutions emitted after they subscribe, and complete()
     * terminates it.
     */
    private final PublishSubject<Revolution> revolutionSubject;

    private final RevolutionBuilder revolutionBuilder;

    private double crankLength = Monitor.DEFAULT_CRANK_LENGTH;

    /**
     * Stays null for monitors other than COMMERCIAL_MONITOR unless updateBellevelSubtype sets it;
     * the builders only insist on a value for commercial monitors.
     */
    private Monitor.SubType.Type bellevelSubtype;

    private RevolutionEventHandler(final RevolutionBuilder revolutionBuilder, final Monitor monitor) {
        this.revolutionBuilder = revolutionBuilder;

        // The DEFAULT_CRANK_LENGTH default is always replaced here by the monitor's value.
        this.crankLength = monitor.getCrankLength();

        revolutionSubject = PublishSubject.create();

        // Only commercial monitors need a subtype. An undefined one falls back to Icon so that the
        // builder's commercial-monitor check in init passes.
        if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(monitor.getBellevelType())) {
            final Monitor.SubType subType = monitor.getSubType();
            if (Monitor.SubType.isUndefined(subType)) {
                this.bellevelSubtype = Monitor.SubType.Type.Icon;
            } else {
                this.bellevelSubtype = subType.getType();
            }
            ValidationUtils.notNull(this.bellevelSubtype);
        }

        TLog.i("RevolutionEventHandler initialized.");
    }

    /**
     * The builder variant is chosen once here from the monitor's type and cannot change afterward.
     */
    public static RevolutionEventHandler create(final Monitor monitor) {
        RevolutionBuilder revolutionBuilder = RevolutionBuilder.Factory.create(monitor);
        return new RevolutionEventHandler(revolutionBuilder, monitor);
    }

    public Observable<Revolution> getRevolutionObservable() {
        // Each call wraps the same subject in a buffering operator, so a slow subscriber queues
        // revolutions instead of failing for lack of backpressure.
        return revolutionSubject.onBackpressureBuffer();
    }

    public void complete() {
        TLog.d("Completing revolution subject...");
        // Subscribers receive onCompleted, and the stream of revolutions ends for all of them.
        revolutionSubject.onCompleted();
    }

    /**
     * The new subtype is stored here and reaches the builder at its next init, not in the
     * revolution already in progress.
     */
    void updateBellevelSubtype(final Monitor.SubType.Type bellevelSubtype) {
        ValidationUtils.notNull(bellevelSubtype);
        this.bellevelSubtype = bellevelSubtype;
        TLog.i("Revolution handler bellevelSubtype update to: {0}", this.bellevelSubtype);
    }

    /**
     * Values that DataValidation rejects are dropped silently. A value equal to the current one
     * per CommonUtils.compareDouble is skipped, so only real changes are logged. The new length is
     * used from the next revolution on.
     */
    void updateCrankLength(final double crankLength) {
        if (!DataValidation.isValidCrankLength(crankLength)) {
            return;
        }

        if (0 == CommonUtils.compareDouble(this.crankLength, crankLength)) {
            return;
        }

        TLog.i("Setting crank length to: {0}", crankLength);
        this.crankLength = crankLength;
    }

    /**
     * gear, grade and isErgoMode are consumed only when the package starts a new revolution; for
     * every other command they are ignored.
     */
    void processReceivedPackage(final MonitorPackage monitorPackage, final int gear, final float grade, final boolean isErgoMode) {
        final BellevelCommand bellevelUsbCommand = monitorPackage.getBellevelCommand();

        // StrokePackage1 carries the second stroke, StrokeForcePackage and PolarPackage carry
        // polar samples, and the two remaining stroke commands begin a new revolution.
        switch (bellevelUsbCommand) {
            case StrokePackage1:
                processSecondStroke(monitorPackage);
                break;
            case StrokeForcePackage:
            case PolarPackage:
                processPolarData(monitorPackage);
                break;
            case StrokePackage0:
            case StrokePackage:
                // A revolution that already has its first stroke but never completed is flushed
                // here before init wipes it. Subscribers still get it, just without full polar or
                // second-stroke data. A complete one is normally emitted and cleared by the check
                // at the end of the previous call.
                if (!revolutionBuilder.isComplete() && revolutionBuilder.isPartial()) {
                    final Revolution revolution = revolutionBuilder.build();

                    if (null != revolution) {
                        TLog.i("Partial revolution object created: {0}", revolution);
                        this.revolutionSubject.onNext(revolution);
                    } else {
                        final String message = "Could not build partial revolution object. Skipping new revolution notification: " + revolutionBuilder.toString();
                        TLog.w(new NonfatalBellevelException(message), message);
                    }
                }

                processFirstStroke(monitorPackage, gear, grade, isErgoMode);
                break;
            default:
                TLog.w("Not a revolution data package: {0}", monitorPackage);
                break;
        }

        // Runs for every command, including the stroke-start just stored. For USB the first-stroke
        // package also fills the second stroke, so only polar data can still be missing at that
        // point.
        if (revolutionBuilder.isComplete()) {
            final Revolution revolution = revolutionBuilder.build();

            // build resets the builder even when it returns null, so a failed revolution is
            // dropped and not retried.
            if (null == revolution) {
                TLog.w("Could not build revolution object. Skipping new revolution notification: {0}", revolutionBuilder.toString());
            } else {
                this.revolutionSubject.onNext(revolution);
            }
        }
    }

    /**
     * init must precede addFirstStroke because it clears all stroke and polar state. Any polar or
     * second-stroke data stored before this point belongs to the discarded revolution.
     */
    private void processFirstStroke(final MonitorPackage monitorPackage, final int gear, final float grade, final boolean isErgoMode) {
        revolutionBuilder.init(crankLength, gear, grade, isErgoMode, bellevelSubtype);

        final byte[] payload = monitorPackage.getPayload();
        // false means the period was not positive. The builder then holds no first stroke, so the
        // revolution can be neither partial nor complete until the next stroke-start.
        if (!revolutionBuilder.addFirstStroke(payload)) {
            TLog.w("Invalid time for first stroke event: {0}", monitorPackage.toString());
        }
    }

    private void processSecondStroke(final MonitorPackage monitorPackage) {
        final byte[] payload = monitorPackage.getPayload();
        // The boolean result is ignored here; the BLE builder always stores the second stroke,
        // while the USB builder throws for this call.
        revolutionBuilder.addSecondStroke(payload);
    }

    private void processPolarData(final MonitorPackage monitorPackage) {
        final byte[] payload = monitorPackage.getPayload();
        revolutionBuilder.addPolarData(payload);
    }

    /**
     * Collects one revolution's pieces as they arrive over BLE. The two strokes come in separate
     * packages, and polar samples are split over indexed packages whose total is announced in
     * package zero.
     */
    private static class BleRevolutionBuilder implements RevolutionBuilder {

        /**
         * Package 0 spends three header bytes on its index and the two counts, leaving 14 bytes
         * for 7 two-byte samples. Later packages have only a one-byte index and carry 8 samples,
         * so each package spans 17 bytes.
         */
        private static final int FIRST_POLAR_PACKAGE_DATA_LENGTH = 7;

        private static final int POLAR_PACKAGE_DATA_LENGTH = 8;

        private final Monitor.BellevelType bellevelType;

        private volatile Revolution.FirstStroke firstStroke;

        private volatile Revolution.SecondStroke secondStroke;

        private volatile int polarsExpectedCount;

        private volatile int leftPolarCount;

        /**
         * Allocated by package 0 with the announced count. While it is null, isComplete stays
         * false.
         */
        private volatile double[] polars;

        /**
         * Index of the last sample written, not a count; completeness compares lastPolarIndex + 1
         * with the expected count.
         */
        private volatile int lastPolarIndex;

        private volatile double crankLength;

        private Monitor.SubType.Type bellevelSubtype;

        private int gear;
        private float grade;
        private boolean isErgoMode;

        private BleRevolutionBuilder(final Monitor.BellevelType bellevelType) {
            super();

            ValidationUtils.notNull(bellevelType);
            this.bellevelType = bellevelType;
        }

        private synchronized void clearState() {
            this.crankLength = 0d;
            this.firstStroke = null;
            this.secondStroke = null;
            this.polarsExpectedCount = 0;
            this.leftPolarCount = 0;
            this.polars = null;
            this.lastPolarIndex = 0;
        }

        @Override
        public synchronized void init(final double crankLength, final int gear, final float grade, final boolean isErgoMode, final Monitor.SubType.Type bellevelSubtype) {
            // Leftover pieces mean the previous revolution was never built; they are logged and
            // then discarded.
            if (null != firstStroke || null != secondStroke || null != polars) {
                TLog.w("Previous revolution not build: {0}", this.toString());
            }

            clearState();

            this.crankLength = crankLength;
            this.gear = gear;
            this.grade = grade;
            this.isErgoMode = isErgoMode;

            this.bellevelSubtype = bellevelSubtype;
            if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType)) {
                ValidationUtils.notNull(this.bellevelSubtype);
            }

            // Checked after the fields are assigned, so a rejected length leaves the builder
            // cleared but holding the new gear, grade and flag.
            ValidationUtils.isTrue(this.crankLength > 0, "Invalid crankLength value.");
        }

        @Override
        public synchronized boolean addFirstStroke(final byte[] firstStrokePackage) {
            // Four-byte floats at offsets 0, 4, 8 and 12 hold time, period, gradient force and
            // positive work.
            final double time = ConvertUtils.asFloat(firstStrokePackage, 0);
            final double period = ConvertUtils.asFloat(firstStrokePackage, 4);
            final double gradientForce = ConvertUtils.asFloat(firstStrokePackage, 8);
            final double positiveWork = ConvertUtils.asFloat(firstStrokePackage, 12);

            // The period passes through the helper with a default of 0, and any period that ends
            // up not positive drops the first stroke.
            final double validPeriod = ConvertUtils.getValidValueOrDefault(period, 0d);

            if (validPeriod > 0) {
                this.firstStroke = new Revolution.FirstStroke(time, validPeriod, gradientForce, positiveWork);
            } else {
                this.firstStroke = null;
            }

            return null != this.firstStroke;
        }

        @Override
        public synchronized boolean addSecondStroke(final byte[] secondStrokePackage) {
            final double drivePeriod = ConvertUtils.asFloat(secondStrokePackage, 0);
            final double recoveryPeriod = ConvertUtils.asFloat(secondStrokePackage, 4);
            final double insideForce = ConvertUtils.asFloat(secondStrokePackage, 8);
            final double outsideForce = ConvertUtils.asFloat(secondStrokePackage, 12);

            this.secondStroke = new Revolution.SecondStroke(drivePeriod, recoveryPeriod, insideForce, outsideForce);

            return null != this.secondStroke;
        }

        @Override
        public synchronized boolean addPolarData(final byte[] polarPackage) {
            // The first byte is the package index, and sample offsets follow from it. Package 0
            // fills samples 0 to 6 and package 1 fills 7 to 14. Package n > 1 starts at 7 + (n -
            // 1) * 8, so package 3 starts at sample 23.
            final int packageIndex = ConvertUtils.asIntegerFromByte(polarPackage, 0);
            int startOfPackage;
            int polarPackageLength;

            // A repeated package 0 reallocates the array and discards the samples already stored.
            if (0 == packageIndex) {
                this.polarsExpectedCount = ConvertUtils.asIntegerFromByte(polarPackage, 1);
                this.leftPolarCount = ConvertUtils.asIntegerFromByte(polarPackage, 2);

                // With an announced count of 0 the array is empty. isComplete then treats the
                // polar data as done, while build skips PolarData because the length is 0.
                this.polars = new double[this.polarsExpectedCount];

                startOfPackage = 3;
                polarPackageLength = FIRST_POLAR_PACKAGE_DATA_LENGTH;
            } else {
                startOfPackage = 1;
                polarPackageLength = POLAR_PACKAGE_DATA_LENGTH;
            }

            int polarDataIndex = 0;
            if (1 == packageIndex) {
                polarDataIndex = FIRST_POLAR_PACKAGE_DATA_LENGTH;
            } else if (packageIndex > 1) {
                polarDataIndex = FIRST_POLAR_PACKAGE_DATA_LENGTH + (packageIndex - 1) * POLAR_PACKAGE_DATA_LENGTH;
            }

            for (int j = 0; j < polarPackageLength; j++) {
                final int pointerToCurrentPolarValue = polarDataIndex + j;

                // Samples past the announced total are ignored. Before package 0 arrives the count
                // is 0, so a package with a higher index stores nothing.
                if (pointerToCurrentPolarValue >= this.polarsExpectedCount) {
                    break;
                }

                // Each sample is a two-byte short in tenths, so a raw 153 becomes 15.3.
                final int polarValueStartIndex = startOfPackage + j * 2;
                final short rawValue = ConvertUtils.asShort(polarPackage, polarValueStartIndex);
                final double polarValue = rawValue / 10.0d;
                this.polars[pointerToCurrentPolarValue] = polarValue;

                this.lastPolarIndex = pointerToCurrentPolarValue;
            }

            // Always reports success, even when every sample was dropped.
            return true;
        }

        @Override
        public synchronized boolean isComplete() {
            final boolean isStrokeDataComplete = null != firstStroke && null != secondStroke;
            // Example: with 20 expected samples, package 2 stops after index 19, and 19 + 1 >= 20
            // completes the polar data.
            final boolean isPolarDataComplete = null != polars && (lastPolarIndex + 1) >= polarsExpectedCount;

            return isStrokeDataComplete && isPolarDataComplete;
        }

        @Override
        public synchronized boolean isPartial() {
            // Partial means only that a first stroke is held, and that is what lets build run on
            // an incomplete revolution.
            return null != firstStroke;
        }

        @Override
        public synchronized Revolution build() {
            // Both accepted states require firstStroke, so the clone below always has a stroke to
            // copy.
            if (!isComplete() && !isPartial()) {
                throw new IllegalStateException();
            }

            if (this.crankLength <= 0) {
                throw new IllegalArgumentException("Invalid crankLength value.");
            }

            Revolution.PolarData polarData = null;

            // Polar data is optional in the result. Missing, empty or short sample sets leave
            // polarData null, and the revolution is still built from the strokes.
            if (null != this.polars && this.polars.length > 0) {
                final boolean areAllPolarSamplesReceived = (lastPolarIndex + 1) >= polarsExpectedCount;
                if (areAllPolarSamplesReceived) {
                    try {
                        polarData = new Revolution.PolarData(leftPolarCount, polars);
                    } catch (final Exception ex) {
                        TLog.w(ex, "Could not create PolarData.");
                    }
                } else {
                    final String format = "Could not create PolarData. Expected polar samples '%d', only '%d' received";
                    final String message = String.format(CommonUtils.FORMAT_LOCALE, format, polarsExpectedCount, lastPolarIndex);
                    TLog.w(new NonfatalBellevelException(message), message);
                }
            }

            Revolution.FirstStroke firstStrokeClone = firstStroke.clone();
            Revolution.SecondStroke secondStrokeClone = (null != secondStroke) ? secondStroke.clone() : null;

            Revolution revolution = null;
            try {
                revolution = Revolution.Factory.buildRevolution(bellevelType, bellevelSubtype, firstStrokeClone, secondStrokeClone, polarData, crankLength, gear, grade, isErgoMode);
            } catch (Exception ex) {
                TLog.w(ex, "Could not create a revolution for: {0}", bellevelType);
            }

            // State is cleared whether or not the factory succeeded, so each set of packages
            // yields at most one build.
            clearState();

            return revolution;
        }

        @Override
        public String toString() {
            return "BleRevolutionBuilder{" +
                    "crankLength=" + crankLength +
                    ", firstStroke=" + firstStroke +
                    ", secondStroke=" + secondStroke +
                    ", polarsExpectedCount=" + polarsExpectedCount +
                    ", leftPolarCount=" + leftPolarCount +
                    ", polars=" + Arrays.toString(polars) +
                    ", lastPolarIndex=" + lastPolarIndex +
                    ", bellevelType=" + bellevelType +
                    ", bellevelSubtype=" + bellevelSubtype +
                    ", gear=" + gear +
                    ", grade=" + grade +
                    ", isErgoMode=" + isErgoMode +
                    '}';
        }
    }

    /**
     * Collects revolutions for USB monitors, whose 61-byte packages carry both strokes together.
     * Up to 250 polar samples are split over ten 25-sample packages, and the counts arrive only
     * with the last package.
     */
    private static class UsbRevolutionBuilder implements RevolutionBuilder {

        private static final int POLAR_PACKAGES_COUNT = 10;

        private static final int POLAR_PACKAGE_SAMPLES_COUNT = 25;

        /**
         * Fixed 250-slot buffer reused across revolutions; build copies only the first
         * polarsExpectedCount samples out of it.
         */
        private final double[] polars = new double[POLAR_PACKAGE_SAMPLES_COUNT * POLAR_PACKAGES_COUNT];

        private final Monitor.BellevelType bellevelType;

        private volatile Revolution.FirstStroke firstStroke;

        private volatile Revolution.SecondStroke secondStroke;

        /**
         * -1 marks counts not yet received, and both isComplete and build wait until package 9
         * sets them.
         */
        private volatile int polarsExpectedCount = -1;

        private volatile int leftPolarCount = -1;

        private volatile int lastPolarIndex;

        private volatile double crankLength;

        private Monitor.SubType.Type bellevelSubtype;

        private int gear;
        private float grade;
        private boolean isErgoMode;

        public UsbRevolutionBuilder(final Monitor.BellevelType bellevelType) {
            super();

            ValidationUtils.notNull(bellevelType);
            this.bellevelType = bellevelType;
        }

        private synchronized void clearState() {
            this.crankLength = 0d;
            this.firstStroke = null;
            this.secondStroke = null;

            Arrays.fill(polars, 0d);
            this.polarsExpectedCount = -1;
            this.leftPolarCount = -1;
            this.lastPolarIndex = 0;
        }

        @Override
        public synchronized void init(final double crankLength, final int gear, final float grade, final boolean isErgoMode, final Monitor.SubType.Type bellevelSubtype) {
            if (null != firstStroke || null != secondStroke) {
                TLog.w("Previous revolution not build: {0}", this.toString());
            }

            clearState();

            this.crankLength = crankLength;
            this.gear = gear;
            this.grade = grade;
            this.isErgoMode = isErgoMode;

            this.bellevelSubtype = bellevelSubtype;
            if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType)) {
                ValidationUtils.notNull(this.bellevelSubtype);
            }

            ValidationUtils.isTrue(this.crankLength > 0, "Invalid crankLength value.");
        }

        @Override
        public synchronized boolean addFirstStroke(final byte[] firstStrokePackage) {
            // Only packages of exactly 61 bytes pass; the stroke floats occupy the first 32 bytes.
            ValidationUtils.isTrue(firstStrokePackage.length > 17);
            ValidationUtils.isTrue(firstStrokePackage.length == 61);

            final double time = ConvertUtils.asFloat(firstStrokePackage, 0);
            final double period = ConvertUtils.asFloat(firstStrokePackage, 4);
            final double gradientForce = ConvertUtils.asFloat(firstStrokePackage, 8);
            final double positiveWork = ConvertUtils.asFloat(firstStrokePackage, 12);

            final double validPeriod = ConvertUtils.getValidValueOrDefault(period, 0d);
            if (validPeriod > 0) {
                this.firstStroke = new Revolution.FirstStroke(time, validPeriod, gradientForce, positiveWork);
            } else {
                this.firstStroke = null;
            }

            // USB packages carry the second stroke data in the same package
            if (null != this.firstStroke) {
                // Read only when the first stroke was accepted, so a rejected period leaves both
                // strokes null.
                final double drivePeriod = ConvertUtils.asFloat(firstStrokePackage, 16);
                final double recoveryPeriod = ConvertUtils.asFloat(firstStrokePackage, 20);
                final double insideForce = ConvertUtils.asFloat(firstStrokePackage, 24);
                final double outsideForce = ConvertUtils.asFloat(firstStrokePackage, 28);

                this.secondStroke = new Revolution.SecondStroke(drivePeriod, recoveryPeriod, insideForce, outsideForce);
            }

            return null != this.firstStroke;
        }

        @Override
        public synchronized boolean addSecondStroke(final byte[] secondStrokePackage) {
            // The handler routes StrokePackage1 here, so such a package from a USB monitor makes
            // processReceivedPackage throw.
            throw new UnsupportedOperationException("Second revolution package not supported for USB events.");
        }

        @Override
        public synchronized boolean addPolarData(final byte[] polarPackage) {
            ValidationUtils.isTrue(polarPackage.length > 17);
            ValidationUtils.isTrue(polarPackage.length == 61);

            final int packageIndex = ConvertUtils.asIntegerFromByte(polarPackage, 0);
            // Package 0 resets the buffer and the counts, so a restarted polar sequence cannot mix
            // with earlier samples or counts.
            if (0 == packageIndex) {
                Arrays.fill(polars, 0d);
                polarsExpectedCount = -1;
                leftPolarCount = -1;
            }

            // Package n fills samples n * 25 through n * 25 + 24 from bytes 1 to 50; for example,
            // package 3 covers samples 75 to 99.
            int polarDataIndex = packageIndex * POLAR_PACKAGE_SAMPLES_COUNT;

            for (int j = 0; j < POLAR_PACKAGE_SAMPLES_COUNT; j++) {
                final int pointerToCurrentPolarValue = polarDataIndex + j;

                // An index above 9 starts beyond the 250 slots, so the whole package is logged and
                // dropped.
                if (pointerToCurrentPolarValue >= polars.length) {
                    final String message = "Unexpected polar data - received packets are more than expected";
                    TLog.w(new NonfatalBellevelException(message), message);
                    break;
                }

                final int polarValueStartIndex = 1 + j * 2;
                final short rawValue = ConvertUtils.asShort(polarPackage, polarValueStartIndex);
                final double polarValue = rawValue / 10.0d;
                this.polars[pointerToCurrentPolarValue] = polarValue;

                this.lastPolarIndex = pointerToCurrentPolarValue;
            }

            // the last package carries the sample counts
            if (packageIndex == 9) {
                leftPolarCount = ConvertUtils.asIntegerFromByte(polarPackage, 51);
                polarsExpectedCount = ConvertUtils.asIntegerFromByte(polarPackage, 52);

                // Such counts are only logged, not rejected; a zero count still satisfies the -1
                // checks in isComplete.
                if (leftPolarCount <= 0 || polarsExpectedCount <= 0) {
                    final String message = "Unexpected polar samples count: " + polarsExpectedCount + " (" + leftPolarCount + ")";
                    TLog.w(new NonfatalBellevelException(message), message);
                }
            }

            return true;
        }

        @Override
        public synchronized boolean isComplete() {
            final boolean isStrokeDataComplete = null != firstStroke && null != secondStroke;
            // After package 9 is stored, lastPolarIndex is 249, so any expected count up to 250
            // passes; for example, 180 gives 249 + 1 >= 180.
            final boolean isPolarDataComplete = polarsExpectedCount > -1 && leftPolarCount > -1 && (lastPolarIndex + 1) >= polarsExpectedCount;

            return isStrokeDataComplete && isPolarDataComplete;
        }

        @Override
        public synchronized boolean isPartial() {
            return null != firstStroke;
        }

        @Override
        public synchronized Revolution build() {
            // Unlike the BLE variant, only a partial revolution is required, and the crank length
            // is checked with DataValidation rather than by a positivity test.
            ValidationUtils.isTrue(isPartial());
            ValidationUtils.isTrue(DataValidation.isValidCrankLength(crankLength));

            Revolution.PolarData polarData = null;

            if (polarsExpectedCount > -1 && leftPolarCount > -1) {
                final boolean areAllPolarSamplesReceived = (lastPolarIndex + 1) >= polarsExpectedCount;
                if (areAllPolarSamplesReceived) {
                    try {
                        // Copies just the announced samples, for example the first 180 of the 250
                        // slots. A count above 250 makes arraycopy throw, and the catch turns that
                        // into a revolution without polar data.
                        double[] validSamples = new double[polarsExpectedCount];
                        System.arraycopy(polars, 0, validSamples, 0, polarsExpectedCount);
                        polarData = new Revolution.PolarData(leftPolarCount, validSamples);
                    } catch (final Exception ex) {
                        TLog.w(ex, "Could not create PolarData.");
                    }
                } else {
                    final String format = "Could not create PolarData. Expected polar samples '%d', only '%d' received";
                    final String message = String.format(CommonUtils.FORMAT_LOCALE, format, polarsExpectedCount, lastPolarIndex);
                    TLog.w(new NonfatalBellevelException(message), message);
                }
            }

            Revolution.FirstStroke firstStrokeClone = firstStroke.clone();
            Revolution.SecondStroke secondStrokeClone = (null != secondStroke) ? secondStroke.clone() : null;

            Revolution revolution = null;
            try {
                revolution = Revolution.Factory.buildRevolution(bellevelType, bellevelSubtype, firstStrokeClone, secondStrokeClone, polarData, crankLength, gear, grade, isErgoMode);
            } catch (Exception ex) {
                TLog.w(ex, "Could not create a revolution for: {0}", Monitor.BellevelType.COMMERCIAL_MONITOR);
            }

            clearState();

            return revolution;
        }
    }

    /**
     * Contract shared by both variants: init starts a revolution and the add methods fill it.
     * isComplete and isPartial report progress, and build returns the result and resets the
     * builder.
     */
    private interface RevolutionBuilder {

        boolean isComplete();

        boolean isPartial();

        void init(double crankLength, int gear, float grade, final boolean isErgoMode, final Monitor.SubType.Type bellevelSubtype);

        boolean addFirstStroke(byte[] firstStrokePackage);

        boolean addSecondStroke(byte[] secondStrokePackage);

        boolean addPolarData(byte[] polarPackage);

        Revolution build();

        final class Factory {

            private Factory() {
                super();
            }

            public static RevolutionBuilder create(final Monitor monitor) {
                final Monitor.BellevelType bellevelType = monitor.getBellevelType();

                final Monitor.Type monitorType = monitor.getType();
                final RevolutionBuilder builder;

                // TEST monitors get the USB builder only when a TestMonitor reports USB as its
                // simulated channel; every other case falls back to BLE.
                switch (monitorType) {
                    case BLE:
                        builder = new BleRevolutionBuilder(bellevelType);
                        break;
                    case USB:
                        builder = new UsbRevolutionBuilder(bellevelType);
                        break;
                    case TEST:
                        Monitor.Type channel = Monitor.Type.BLE;
                        if (monitor instanceof TestMonitor) {
                            TestMonitor testMonitor = (TestMonitor) monitor;
                            channel = testMonitor.getCommunicationSimulatedChannel();
                        }

                        if (Monitor.Type.USB.equals(channel)) {
                            builder = new UsbRevolutionBuilder(bellevelType);
                        } else {
                            builder = new BleRevolutionBuilder(bellevelType);
                        }
                        break;
                    // Any other monitor type fails here, so no handler is created for it.
                    default:
                        throw new IllegalArgumentException("Monitor revolution packages not supported: " + monitorType);
                }

                TLog.i("RevolutionBuilder for type {0} created.", monitorType);

                return builder;
            }
        }
    }
}
