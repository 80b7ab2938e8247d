/*
 * Turns a stream of monitor packages into revolution objects and publishes them through an RxJava
 * subject. processReceivedPackage sends each package, by its command, to one builder per handler:
 * a stroke package starts a new revolution, and second-stroke and polar packages fill it in. After
 * every package, a complete revolution is built and emitted. If a new stroke package arrives while
 * the previous revolution has a first stroke but is still incomplete, that partial revolution is
 * built and emitted first. The builder is chosen once per monitor, USB or BLE, because the two
 * channels lay out stroke and polar data differently. Crank length, gear, grade, ergo mode and
 * subtype are captured when each revolution starts.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearSelection;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.TestMonitor;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.communication.util.DataValidation;

import java.util.Arrays;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Wrapper for revolution building process. Build appropriate revolution object for given {@link Monitor} object.
 * Publish object via {@link RawRevolutionEventHandler#getRevolutionObservable()}
 */
class RawRevolutionEventHandler {

    private static final boolean PRINT_REVOLUTION_DATA = false;

    /**
     * Starts at the monitor default, but the constructor replaces it with the monitor's own value.
     * Later changes take effect from the next revolution, because the value only reaches the
     * builder when a first stroke starts one.
     */
    private double crankLength = Monitor.DEFAULT_CRANK_LENGTH;
    /**
     * Holds the revolution being assembled. It is chosen by the monitor's connection type and
     * reused for every revolution.
     */
    private final RawRevolutionBuilder rawRevolutionBuilder;
    /**
     * Emits each built revolution. As a PublishSubject it only delivers revolutions produced after
     * a subscriber has subscribed.
     */
    private final PublishSubject<RawRevolution> revolutionSubject;

    /**
     * Stays null for monitor types other than commercial and PTS2. It is handed to the builder at
     * the start of each revolution.
     */
    private Monitor.SubType.Type bellevelSubtype;

    private RawRevolutionEventHandler(RawRevolutionBuilder rawRevolutionBuilder, Monitor monitor) {
        this.rawRevolutionBuilder = rawRevolutionBuilder;
        this.crankLength = monitor.getCrankLength();
        this.revolutionSubject = PublishSubject.create();
        // Commercial and PTS2 monitors need a subtype, and an undefined one falls back to Nucleus.
        // For other types bellevelSubtype stays null.
        if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(monitor.getBellevelType()) ||
                Monitor.BellevelType.PTS2.equals(monitor.getBellevelType())) {
            Monitor.SubType subtype = monitor.getSubType();
            if (Monitor.SubType.isUndefined(subtype)) {
                bellevelSubtype = Monitor.SubType.Type.Nucleus;
            } else {
                bellevelSubtype = subtype.getType();
            }
            // Fails here rather than at the first revolution, where the builder's init repeats a
            // null check for these monitor types.
            ValidationUtils.notNull(bellevelSubtype);
        }
        TLog.i("RevolutionEventHandler initialized.");
    }

    /**
     * The factory runs before construction, so an unsupported monitor type throws
     * IllegalArgumentException and no handler is created.
     */
    public static RawRevolutionEventHandler create(Monitor monitor) {
        RawRevolutionBuilder revolutionBuilder = RawRevolutionBuilder.Factory.create(monitor);
        return new RawRevolutionEventHandler(revolutionBuilder, monitor);
    }

    public Observable<RawRevolution> getRevolutionObservable() {
        // Buffers revolutions for subscribers that request fewer than are emitted. Each call
        // returns a new wrapper over the same subject.
        return revolutionSubject.onBackpressureBuffer();
    }

    public void complete() {
        TLog.d("Completing revolution subject...");
        // Terminates the stream for all subscribers. A revolution still being assembled in the
        // builder is not built or emitted.
        revolutionSubject.onCompleted();
    }

    /**
     * Null is rejected. The new subtype only reaches the builder when the next first stroke calls
     * init, so the revolution in progress keeps the old one.
     */
    void updateBellevelSubtype(Monitor.SubType.Type subtype) {
        ValidationUtils.notNull(subtype);
        bellevelSubtype = subtype;
        TLog.i("Revolution handler bellevelSubtype update to: {0}", bellevelSubtype);
    }

    void updateCrankLength(double newCrankLength) {
        // Invalid lengths are ignored without logging, and the current value is kept.
        if (!DataValidation.isValidCrankLength(newCrankLength)) {
            return;
        }
        // An equal value, as judged by CommonUtils.compareDouble, leaves the field unchanged and
        // skips the log line.
        if (CommonUtils.compareDouble(this.crankLength, newCrankLength) == 0) {
            return;
        }
        TLog.i("Setting crank length to: {0}", newCrankLength);
        this.crankLength = newCrankLength;
    }

    /**
     * Gear, configuration, grade and ergo mode are only used when the package starts a new
     * revolution; other commands ignore them. The completion check at the end runs after every
     * command, unknown ones included, so whichever package supplies the last missing part triggers
     * emission.
     */
    void processReceivedPackage(MonitorPackage monitorPackage,
                                GearSelection gear,
                                GearConfiguration gearConfiguration,
                                float grade,
                                boolean isErgoMode) {
        BellevelCommand command = monitorPackage.getBellevelCommand();

        switch (command) {
            case StrokePackage:
            case StrokePackage0:
                // A builder that holds a first stroke but is not complete did not receive all
                // parts of its revolution. It is flushed as a partial revolution before init
                // clears it. Complete revolutions never reach this point, because they are built
                // at the end of the call that completed them.
                if (!rawRevolutionBuilder.isComplete() && rawRevolutionBuilder.isPartial()) {
                    RawRevolution partialRevolution = rawRevolutionBuilder.build();
                    if (partialRevolution != null) {
                        TLog.i("Partial revolution object created: {0}", partialRevolution);
                        revolutionSubject.onNext(partialRevolution);
                    } else {
                        String warning = "Could not build partial revolution object. Skipping new revolution notification: " + rawRevolutionBuilder.toString();
                        TLog.w(new NonfatalBellevelException(warning), warning);
                    }
                }
                // Opens the new revolution with the current crank length and subtype.
                processFirstStroke(monitorPackage, gear, gearConfiguration, grade, isErgoMode);
                break;
            case StrokePackage1:
                // The USB builder throws UnsupportedOperationException for this command, because
                // its stroke package already carries both strokes.
                processSecondStroke(monitorPackage);
                break;
            case StrokeForcePackage:
            case PolarPackage:
                processPolarData(monitorPackage);
                break;
            default:
                TLog.w("Not a revolution data package: {0}", monitorPackage);
        }

        // build() resets the builder, so each revolution is emitted once and this check stays
        // false until new packages arrive.
        if (rawRevolutionBuilder.isComplete()) {
            RawRevolution rawRevolution = rawRevolutionBuilder.build();
            if (rawRevolution != null) {
                revolutionSubject.onNext(rawRevolution);
            } else {
                TLog.w("Could not build revolution object. Skipping new revolution notification: {0}", rawRevolutionBuilder.toString());
            }
        }
    }

    /**
     * init discards whatever the builder held before the payload is parsed. If the revolution time
     * is invalid, the builder keeps no first stroke. Later packages of that revolution then cannot
     * make it complete or partial, and nothing is emitted for it.
     */
    private void processFirstStroke(MonitorPackage monitorPackage,
                                    GearSelection gear,
                                    GearConfiguration gearConfiguration,
                                    float grade,
                                    boolean isErgoMode) {
        rawRevolutionBuilder.init(crankLength, gear, gearConfiguration, grade, isErgoMode, bellevelSubtype);
        byte[] packageData = monitorPackage.getPayload();
        if (!rawRevolutionBuilder.addFirstStroke(packageData)) {
            TLog.w("Invalid time for first stroke event: {0}", monitorPackage.toString());
        }
    }

    private void processSecondStroke(MonitorPackage monitorPackage) {
        byte[] packageData = monitorPackage.getPayload();
        rawRevolutionBuilder.addSecondStroke(packageData);
    }

    private void processPolarData(MonitorPackage monitorPackage) {
        byte[] packageData = monitorPackage.getPayload();
        rawRevolutionBuilder.addPolarData(packageData);
    }

    /**
     * Contract shared by the channel-specific builders. init opens a revolution and clears the
     * previous one, and the add methods store parsed package data. isPartial means a first stroke
     * is present, isComplete means both strokes and all expected polar samples are present, and
     * build assembles the result and clears state. Both implementations synchronize these methods.
     */
    private interface RawRevolutionBuilder {

        void init(double crankLength,
                  GearSelection gear,
                  GearConfiguration gearConfiguration,
                  float grade,
                  boolean isErgoMode,
                  Monitor.SubType.Type bellevelSubtype);

        /**
         * @return false if revolution time computed on first stroke is not valid.
         */
        boolean addFirstStroke(byte[] packageData);

        boolean addSecondStroke(byte[] packageData);

        boolean addPolarData(byte[] packageData);

        boolean isComplete();

        boolean isPartial();

        RawRevolution build();

        final class Factory {

            private Factory() {
            }

            /**
             * USB and BLE map directly to their builders. A TEST monitor gets the USB builder only
             * when it is a TestMonitor simulating the USB channel, and the BLE builder otherwise.
             * Any other type throws IllegalArgumentException.
             */
            public static RawRevolutionBuilder create(Monitor monitor) {
                RawRevolutionBuilder revolutionBuilder;
                Monitor.BellevelType bellevelType = monitor.getBellevelType();
                Monitor.Type monitorType = monitor.getType();
                switch (monitorType) {
                    case USB:
                        revolutionBuilder = new UsbRawRevolutionBuilder(bellevelType);
                        break;
                    case BLE:
                        revolutionBuilder = new BleRawRevolutionBuilder(bellevelType);
                        break;
                    case TEST:
                        boolean buildUsbRevolution = false;
                        if (monitor instanceof TestMonitor) {
                            TestMonitor testMonitor = (TestMonitor) monitor;
                            Monitor.Type simulatedChannel = testMonitor.getCommunicationSimulatedChannel();
                            if (Monitor.Type.USB.equals(simulatedChannel)) {
                                buildUsbRevolution = true;
                            }
                        }
                        if (buildUsbRevolution) {
                            revolutionBuilder = new UsbRawRevolutionBuilder(bellevelType);
                        } else {
                            revolutionBuilder = new BleRawRevolutionBuilder(bellevelType);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Monitor revolution packages not supported: " + monitorType);
                }
                TLog.i("RevolutionBuilder for type {0} created.", monitorType);
                return revolutionBuilder;
            }
        }
    }

    /**
     * Parses USB packages. One 61-byte stroke package carries both strokes, and polar samples
     * arrive in up to ten fixed packages of 25 samples each.
     */
    private static class UsbRawRevolutionBuilder implements RawRevolutionBuilder {

        private static final int POLAR_PACKAGE_SAMPLES_COUNT = 25;
        private static final int POLAR_PACKAGES_COUNT = 10;

        private volatile double crankLength;
        private volatile RawRevolution.FirstStroke firstStroke;
        private volatile RawRevolution.SecondStroke secondStroke;
        /**
         * 250 slots, 25 per package index from 0 to 9. Package n writes slots n*25 to n*25+24.
         */
        private final double[] polars = new double[POLAR_PACKAGE_SAMPLES_COUNT * POLAR_PACKAGES_COUNT];
        /**
         * Both counts stay at -1 until the package with index 9 supplies them. While either is -1,
         * the revolution cannot be complete and gets no polar data.
         */
        private volatile int polarsExpectedCount = -1;
        private volatile int leftPolarCount = -1;
        /**
         * Slot of the last sample written; it is compared with the expected count to decide
         * whether enough samples arrived.
         */
        private volatile int lastPolarIndex;

        private final Monitor.BellevelType bellevelType;
        private Monitor.SubType.Type bellevelSubtype;
        private GearSelection gear;
        private GearConfiguration gearConfiguration;
        private float grade;
        private boolean isErgoMode;

        public UsbRawRevolutionBuilder(Monitor.BellevelType bellevelType) {
            ValidationUtils.notNull(bellevelType);
            this.bellevelType = bellevelType;
        }

        /**
         * Also zeroes the crank length, so build fails its crank-length check until init sets a
         * new one.
         */
        private synchronized void clearState() {
            crankLength = 0;
            firstStroke = null;
            secondStroke = null;
            Arrays.fill(polars, 0);
            polarsExpectedCount = -1;
            leftPolarCount = -1;
            lastPolarIndex = 0;
        }

        @Override
        public synchronized void init(double crankLength,
                                      GearSelection gear,
                                      GearConfiguration gearConfiguration,
                                      float grade,
                                      boolean isErgoMode,
                                      Monitor.SubType.Type bellevelSubtype) {
            // Stroke data left over means the last revolution was neither built nor flushed. It is
            // logged and then dropped.
            if (firstStroke != null || secondStroke != null) {
                TLog.w("Previous revolution not build: {0}", toString());
            }
            clearState();
            this.crankLength = crankLength;
            this.gearConfiguration = gearConfiguration;
            this.gear = gear;
            this.grade = grade;
            this.isErgoMode = isErgoMode;
            this.bellevelSubtype = bellevelSubtype;
            if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType) ||
                    Monitor.BellevelType.PTS2.equals(bellevelType)) {
                // USB commercial and PTS2 revolutions need a subtype, and the handler supplies one
                // for these types.
                ValidationUtils.notNull(bellevelSubtype);
            }
            ValidationUtils.isTrue(this.crankLength > 0, "Invalid crankLength value.");
        }

        @Override
        public synchronized boolean addFirstStroke(byte[] packageData) {
            // Only a 61-byte payload passes these checks.
            ValidationUtils.isTrue(packageData.length > 17);
            ValidationUtils.isTrue(packageData.length == 61);

            // Four floats at offsets 0, 4, 8 and 12 hold the first stroke's maximum force,
            // revolution time, and lower and upper thresholds.
            double forceMax = ConvertUtils.asFloat(packageData, 0);
            double revolutionTime = ConvertUtils.asFloat(packageData, 4);
            double lowerForceThreshold = ConvertUtils.asFloat(packageData, 8);
            double upperForceThreshold = ConvertUtils.asFloat(packageData, 12);

            // A revolution time that ConvertUtils does not accept becomes 0. A zero or negative
            // time yields no first stroke.
            revolutionTime = ConvertUtils.getValidValueOrDefault(revolutionTime, 0D);
            if (revolutionTime > 0) {
                this.firstStroke = new RawRevolution.FirstStroke(forceMax, revolutionTime, lowerForceThreshold, upperForceThreshold);
            } else {
                this.firstStroke = null;
            }

            // The second stroke's four floats follow at offsets 16 to 28 of the same payload, so
            // one package fills both strokes. They are read only when the first stroke was kept.
            if (this.firstStroke != null) {
                double forceMax1 = ConvertUtils.asFloat(packageData, 16);
                double lowerForceThreshold1 = ConvertUtils.asFloat(packageData, 20);
                double upperForceThreshold1 = ConvertUtils.asFloat(packageData, 24);
                double valueThresholdRevolution = ConvertUtils.asFloat(packageData, 28);
                this.secondStroke = new RawRevolution.SecondStroke(forceMax1, lowerForceThreshold1, upperForceThreshold1, valueThresholdRevolution);
            }
            return this.firstStroke != null;
        }

        @Override
        public synchronized boolean addSecondStroke(byte[] packageData) {
            throw new UnsupportedOperationException("Second revolution package not supported for USB events.");
        }

        @Override
        public synchronized boolean addPolarData(byte[] packageData) {
            ValidationUtils.isTrue(packageData.length > 17);
            ValidationUtils.isTrue(packageData.length == 61);

            // Byte 0 is the package index. Index 0 starts a fresh set of samples and drops the
            // counts of earlier packages.
            int packageIndex = ConvertUtils.asIntegerFromByte(packageData, 0);
            if (packageIndex == 0) {
                Arrays.fill(polars, 0);
                polarsExpectedCount = -1;
                leftPolarCount = -1;
            }

            // Samples are 16-bit values at byte 1 + 2*i, scaled by a tenth. For example, index 3
            // writes slots 75 to 99 from bytes 1 to 50, and a raw 1234 is stored as 123.4. An
            // index of 10 or more would run past the array, so the loop stops with a warning.
            int startIndex = packageIndex * POLAR_PACKAGE_SAMPLES_COUNT;
            for (int i = 0; i < POLAR_PACKAGE_SAMPLES_COUNT; i++) {
                int index = startIndex + i;
                if (index >= polars.length) {
                    String warning = "Unexpected polar data - received packets are more than expected";
                    TLog.w(new NonfatalBellevelException(warning), warning);
                    break;
                }
                int polar = ConvertUtils.asShort(packageData, 1 + i * 2);
                polars[index] = polar / 10d;
                lastPolarIndex = index;
            }

            // Only the last package, index 9, carries the counts, in bytes 51 and 52 after its 25
            // samples.
            if (packageIndex == 9) {
                // take last info about samples count
                leftPolarCount = ConvertUtils.asIntegerFromByte(packageData, 51);
                polarsExpectedCount = ConvertUtils.asIntegerFromByte(packageData, 52);
                if (leftPolarCount <= 0 || polarsExpectedCount <= 0) {
                    String warning = "Unexpected polar samples count: " + polarsExpectedCount + " (" + leftPolarCount + ")";
                    TLog.w(new NonfatalBellevelException(warning), warning);
                }
            }

            return true;
        }

        @Override
        public synchronized boolean isComplete() {
            // Complete once both strokes exist, package 9 has supplied its counts, and enough
            // slots are filled. For example, an expected count of 230 with last slot 249 gives 250
            // >= 230.
            boolean firstStrokeProvided = firstStroke != null && secondStroke != null;
            boolean polarsCompleted = polarsExpectedCount > -1
                    && leftPolarCount > -1
                    && lastPolarIndex + 1 >= polarsExpectedCount;
            return firstStrokeProvided && polarsCompleted;
        }

        @Override
        public synchronized boolean isPartial() {
            return firstStroke != null;
        }

        @Override
        public synchronized RawRevolution build() {
            // Requires at least a first stroke and a valid crank length, so calling build after
            // clearState without a new init fails.
            ValidationUtils.isTrue(isPartial());
            ValidationUtils.isTrue(DataValidation.isValidCrankLength(crankLength));

            RawRevolution.PolarData polarData = null;
            // Polar data is attached only if package 9 arrived and enough slots were filled. Only
            // the first polarsExpectedCount samples are copied, so the 250-slot buffer itself is
            // not handed out. Otherwise the revolution is built without polar data.
            if (polarsExpectedCount > -1 && leftPolarCount > -1) {
                if (lastPolarIndex + 1 >= polarsExpectedCount) {
                    try {
                        double[] polarsData = new double[polarsExpectedCount];
                        System.arraycopy(polars, 0, polarsData, 0, polarsExpectedCount);
                        polarData = new RawRevolution.PolarData(leftPolarCount, polarsData);
                    } catch (Exception ex) {
                        TLog.w(ex, "Could not create PolarData.");
                    }
                } else {
                    String warning = String.format(CommonUtils.FORMAT_LOCALE,
                            "Could not create PolarData. Expected polar samples '%d', only '%d' received",
                            polarsExpectedCount, lastPolarIndex);
                    TLog.w(new NonfatalBellevelException(warning), warning);
                }
            }

            // The revolution receives new stroke objects made by the copy constructors, not the
            // builder's own fields.
            RawRevolution.FirstStroke firstStrokeCopy = new RawRevolution.FirstStroke(firstStroke);
            RawRevolution.SecondStroke secondStrokeCopy = null;
            if (secondStroke != null) {
                secondStrokeCopy = new RawRevolution.SecondStroke(secondStroke);
            }

            RawRevolution rawRevolution = null;
            // A failure in the revolution factory is logged and null is returned. The builder is
            // cleared either way, so the handler logs and skips this revolution.
            try {
                rawRevolution = RawRevolution.Factory.buildRevolution(bellevelType, bellevelSubtype,
                        firstStrokeCopy, secondStrokeCopy, polarData, crankLength, gear, gearConfiguration, grade, isErgoMode);
            } catch (Exception e) {
                TLog.w(e, "Could not create a revolution for: {0}", Monitor.BellevelType.COMMERCIAL_MONITOR);
            }
            clearState();
            return rawRevolution;
        }
    }

    /**
     * Parses BLE packages. The two strokes arrive in separate packages, and polar samples come in
     * runs whose total count is announced by the first polar package.
     */
    private static class BleRawRevolutionBuilder implements RawRevolutionBuilder {

        private static final int FIRST_POLAR_PACKAGE_DATA_LENGTH = 7;
        private static final int POLAR_PACKAGE_DATA_LENGTH = 8;

        private volatile double crankLength;
        private volatile RawRevolution.FirstStroke firstStroke;
        private volatile RawRevolution.SecondStroke secondStroke;
        private volatile int polarsExpectedCount;
        private volatile int leftPolarCount;
        /**
         * Allocated by the polar package with index 0, at the announced size. Null means that
         * package has not arrived for this revolution.
         */
        private volatile double polars[];
        private volatile int lastPolarIndex;

        private final Monitor.BellevelType bellevelType;
        private Monitor.SubType.Type bellevelSubtype;
        private GearSelection gear;
        private GearConfiguration gearConfiguration;
        private float grade;
        private boolean isErgoMode;

        private BleRawRevolutionBuilder(Monitor.BellevelType bellevelType) {
            ValidationUtils.notNull(bellevelType);
            this.bellevelType = bellevelType;
        }

        private synchronized void clearState() {
            crankLength = 0;
            firstStroke = null;
            secondStroke = null;
            // With an expected count of 0, addPolarData writes nothing from packages with index
            // above 0 until package 0 sets the real count.
            polarsExpectedCount = 0;
            leftPolarCount = 0;
            polars = null;
            lastPolarIndex = 0;
        }

        @Override
        public synchronized void init(double crankLength,
                                      GearSelection gear,
                                      GearConfiguration gearConfiguration,
                                      float grade,
                                      boolean isErgoMode,
                                      Monitor.SubType.Type bellevelSubtype) {
            if (firstStroke != null || secondStroke != null || polars != null) {
                TLog.w("Previous revolution not build: {0}", toString());
            }
            clearState();
            this.crankLength = crankLength;
            this.gearConfiguration = gearConfiguration;
            this.gear = gear;
            this.grade = grade;
            this.isErgoMode = isErgoMode;
            this.bellevelSubtype = bellevelSubtype;
            // Unlike the USB builder, only commercial monitors require a subtype here.
            if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType)) {
                ValidationUtils.notNull(bellevelSubtype);
            }
            ValidationUtils.isTrue(this.crankLength > 0, "Invalid crankLength value.");
        }

        @Override
        public synchronized boolean addFirstStroke(byte[] packageData) {
            // Same four floats at offsets 0 to 12 as the USB first stroke, but the second stroke
            // is not here; it comes in its own package.
            double forceMax = ConvertUtils.asFloat(packageData, 0);
            double revolutionTime = ConvertUtils.asFloat(packageData, 4);
            double lowerForceThreshold = ConvertUtils.asFloat(packageData, 8);
            double upperForceThreshold = ConvertUtils.asFloat(packageData, 12);

            revolutionTime = ConvertUtils.getValidValueOrDefault(revolutionTime, 0D);
            if (revolutionTime > 0) {
                this.firstStroke = new RawRevolution.FirstStroke(forceMax, revolutionTime, lowerForceThreshold, upperForceThreshold);
            } else {
                this.firstStroke = null;
            }
            return this.firstStroke != null;
        }

        @Override
        public synchronized boolean addSecondStroke(byte[] packageData) {
            // Four floats at offsets 0 to 12. A later second-stroke package replaces an earlier
            // one.
            double forceMax = ConvertUtils.asFloat(packageData, 0);
            double lowerForceThreshold = ConvertUtils.asFloat(packageData, 4);
            double upperForceThreshold = ConvertUtils.asFloat(packageData, 8);
            double valueThresholdRevolution = ConvertUtils.asFloat(packageData, 12);

            this.secondStroke = new RawRevolution.SecondStroke(forceMax, lowerForceThreshold, upperForceThreshold, valueThresholdRevolution);
            return this.secondStroke != null;
        }

        @Override
        public synchronized boolean addPolarData(byte[] packageData) {
            int index = ConvertUtils.asIntegerFromByte(packageData, 0);
            int startIndex;
            int packageLength;
            int dataSize;
            // Package 0 holds its index, the expected count and the left count in bytes 0 to 2,
            // then up to 7 samples from byte 3. Later packages hold up to 8 samples from byte 1.
            if (index == 0) {
                polarsExpectedCount = ConvertUtils.asIntegerFromByte(packageData, 1);
                leftPolarCount = ConvertUtils.asIntegerFromByte(packageData, 2);
                polars = new double[polarsExpectedCount];
                dataSize = FIRST_POLAR_PACKAGE_DATA_LENGTH;
                packageLength = 3;
            } else {
                dataSize = POLAR_PACKAGE_DATA_LENGTH;
                packageLength = 1;
            }
            // Package 0 fills slots 0 to 6 and package 1 fills slots 7 to 14; package n starts at
            // 7 + (n-1)*8. For example, package 3 starts at 7 + 16 = 23 and fills slots 23 to 30.
            if (index == 1) {
                startIndex = FIRST_POLAR_PACKAGE_DATA_LENGTH;
            } else if (index > 1) {
                startIndex = FIRST_POLAR_PACKAGE_DATA_LENGTH + (index - 1) * POLAR_PACKAGE_DATA_LENGTH;
            } else {
                startIndex = 0;
            }
            for (int i = 0; i < dataSize; i++) {
                int polarIndex = startIndex + i;
                // Stops at the announced count, so the last package may be only partly used. If
                // package 0 has not arrived yet, the count is 0 and nothing is written.
                if (polarIndex >= polarsExpectedCount) {
                    break;
                }
                int polar = ConvertUtils.asShort(packageData, packageLength + i * 2);
                // Raw 16-bit values are scaled by a tenth; for example, 250 becomes 25.0.
                polars[startIndex + i] = polar / 10D;
                lastPolarIndex = startIndex + i;
            }
            return true;
        }

        @Override
        public synchronized boolean isComplete() {
            boolean firstStrokeProvided = firstStroke != null && secondStroke != null;
            // Needs package 0 to have allocated the array and the last written slot to reach the
            // announced count. For example, with 30 expected, writing slot 29 completes it.
            boolean polarsCompleted = polars != null && (lastPolarIndex + 1 >= polarsExpectedCount);
            return firstStrokeProvided && polarsCompleted;
        }

        @Override
        public synchronized boolean isPartial() {
            return firstStroke != null;
        }

        @Override
        public synchronized RawRevolution build() {
            // Only a missing first stroke makes this throw, since completeness also requires a
            // first stroke.
            if (!isComplete() && !isPartial()) {
                throw new IllegalStateException();
            }
            if (crankLength <= 0) {
                throw new IllegalArgumentException("Invalid crankLength value.");
            }
            RawRevolution.PolarData polarData = null;
            // The samples array is handed over as it is. clearState then drops the builder's
            // reference, and package 0 of the next revolution allocates a new array.
            if (polars != null && polars.length > 0) {
                if (lastPolarIndex + 1 >= polarsExpectedCount) {
                    try {
                        polarData = new RawRevolution.PolarData(leftPolarCount, polars);
                    } catch (Exception ex) {
                        TLog.w(ex, "Could not create PolarData.");
                    }
                } else {
                    String warning = String.format(CommonUtils.FORMAT_LOCALE,
                            "Could not create PolarData. Expected polar samples '%d', only '%d' received",
                            polarsExpectedCount, lastPolarIndex);
                    TLog.w(new NonfatalBellevelException(warning), warning);
                }
            }

            RawRevolution.FirstStroke firstStrokeCopy = new RawRevolution.FirstStroke(firstStroke);
            RawRevolution.SecondStroke secondStrokeCopy = null;
            if (secondStroke != null) {
                secondStrokeCopy = new RawRevolution.SecondStroke(secondStroke);
            }

            RawRevolution rawRevolution = null;
            try {
                rawRevolution = RawRevolution.Factory.buildRevolution(bellevelType, bellevelSubtype,
                        firstStrokeCopy, secondStrokeCopy, polarData, crankLength, gear, gearConfiguration, grade, isErgoMode);
            } catch (Exception e) {
                TLog.w(e, "Could not create a revolution for: {0}", bellevelType);
            }
            // Reset after every build, including a failed factory call that returns null, which
            // the handler logs and skips.
            clearState();
            return rawRevolution;
        }

        @Override
        public String toString() {
            // Used in the warning that init logs when it finds an unbuilt revolution.
            return "BleRevolutionBuilder{crankLength=" + crankLength + ", firstStroke=" + firstStroke
                    + ", secondStroke=" + secondStroke + ", polarsExpectedCount=" + polarsExpectedCount
                    + ", leftPolarCount=" + leftPolarCount + ", polars=" + Arrays.toString(polars) + ", lastPolarIndex="
                    + lastPolarIndex + ", bellevelType=" + bellevelType + ", bellevelSubtype=" + bellevelSubtype
                    + ", gear=" + gear + ", grade=" + grade + ", isErgoMode=" + isErgoMode + "}";
        }
    }

}
