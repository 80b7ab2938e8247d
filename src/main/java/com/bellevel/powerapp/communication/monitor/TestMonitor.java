package com.bellevel.powerapp.communication.monitor;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * A Test Monitor instance represents a Bellevel Power Monitor simulated from a test file.
 * <p/>
 * If the test file name starts with {@code usb-} (case insensitive), only commercial monitor and PTS2 test monitors are
 * created, and the commercial monitor simulates the USB connection.
 * <p/>
 * If the test file is named without that prefix, such as: {@code TestSession-1}, then the simulation happens via BLE.
 */
public class TestMonitor extends Monitor implements Serializable, Parcelable {

    /**
     * The subdirectory where session files is to be stored in assets.
     */
    public static final String TEST_SESSIONS_ASSETS_DIRECTORY = "session";

    /**
     * The subdirectory where session files are to be stored.
     */
    public static final String TEST_SESSIONS_STORAGE_DIRECTORY = "bellevelHub";
    /**
     * The only extension that is allowed for session files.
     */
    private static final String TEST_SESSION_FILE_EXTENSION = "powerapp";

    /**
     * Doubled when the reader is opened, so the test file is read through a 20480-char buffer.
     */
    private static final int BUFFER_CAPACITY = 10 * 1024;

    public static final String PREFIX_FILE_USB_SIMULATION = "usb-";

    public static final Parcelable.Creator<TestMonitor> CREATOR = new Parcelable.Creator<TestMonitor>() {

        @Override
        public TestMonitor createFromParcel(final Parcel parcel) {
            return new TestMonitor(parcel);
        }

        @Override
        public TestMonitor[] newArray(final int size) {
            return new TestMonitor[size];
        }
    };

    /**
     * The name of the file with test data for this monitor, without extension.
     */
    private final String fileName;

    /**
     * Whether the file should be resolved relative to the APK assets directory, or to the external storage location.
     */
    private final boolean isAsset;

    /**
     * Resolves the firmware version the test monitor is created with, depending on the monitor type, the build version
     * and whether the RDS firmware versions are used.
     */
    private static int resolveFWMinVersion(final BellevelType type, final int buildVersion, boolean isRDS) {
        // Unknown types throw IllegalStateException, so each BellevelType passed to the
        // constructor needs a case here.
        switch (type) {
            case MODEL_B:
                return 12200;
            case ATOM:
                return (isRDS ? 60033 : 10201);
            case ATOM_2020:
                // The constructor always passes -1 as buildVersion, so ATOM_2020 test monitors
                // always take this branch.
                if (buildVersion < 26200000) {
                    return (isRDS ? 60356 : 10351);
                }
                return (isRDS ? 60420 : 10420);
            case PROTON:
            case AIR:
                return (!isRDS ? 10406 : 60406);
            case COMMERCIAL_MONITOR:
                return 10352;
            case PTS2:
                return 10420;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    private TestMonitor(String fileName, BellevelType bellevelType, boolean isRDS) {
        this(fileName, true, bellevelType, isRDS);
    }

    private TestMonitor(String fileName, boolean isAsset, BellevelType bellevelType, boolean isRDS) {
        // The serial number is derived from the name hash and kept within 0..99999. The modulo
        // runs before Math.abs, so the remainder's magnitude stays below 100000 and abs cannot
        // overflow. For example, hash -1234567 gives remainder -34567, which becomes serial 34567.
        // Firmware comes from resolveFWMinVersion with buildVersion -1.
        super(String.format("TEST-%s", fileName),
                fileName,
                fileName,
                Type.TEST,
                bellevelType,
                Integer.toString(Math.abs((fileName.hashCode() % 100000))),
                BellevelType.MODEL_B.equals(bellevelType) ? 4 : -1,
                FirmwareVersion.create(resolveFWMinVersion(bellevelType, -1, isRDS)),
                null,
                null);
        // Only commercial monitor and PTS2 test monitors get a sub type, with a six-byte module
        // filled with 0xFF.
        if (BellevelType.COMMERCIAL_MONITOR.equals(bellevelType) || BellevelType.PTS2.equals(bellevelType)) {
            byte[] wtkModule = new byte[6];
            Arrays.fill(wtkModule, (byte) -1);

            SubType.Type subType;
            // The checks ignore case and run in this order, so a name containing both "icon" and
            // "atomx" yields Nucleus.
            if (fileName.toLowerCase().contains("icon")) {
                subType = SubType.Type.Nucleus;
            } else if (fileName.toLowerCase().contains("atomx")) {
                subType = SubType.Type.AtomX;

            } else if (fileName.toLowerCase().contains("airpro")) {
                subType = SubType.Type.AirPro;
            } else {
                // The remainder takes the sign of the hash, so -1 and -2 also fall to the default
                // branch. A name always maps to the same sub type: remainder 0 gives UNDEFINED, 1
                // gives AtomX, anything else gives Nucleus.
                switch (fileName.hashCode() % 3) {
                    case 0:
                        subType = null;
                        break;
                    case 1:
                        subType = SubType.Type.AtomX;
                        break;
                    default:
                        subType = SubType.Type.Nucleus;
                        break;
                }
            }
            updateSubType(null != subType
                    ? new SubType(subType.getFromSn(), FirmwareVersion.create(10352), '\u00b9', wtkModule)
                    : SubType.UNDEFINED);
        }

        // These run after the super constructor, so getFirmware() returns the version chosen by
        // resolveFWMinVersion.
        if (BellevelType.ATOM.equals(bellevelType)) {
            updateFirmwareVersion(getFirmware(), '\u009b', 2);
        }
        if (BellevelType.ATOM_2020.equals(bellevelType) || BellevelType.PROTON.equals(bellevelType) || BellevelType.AIR.equals(bellevelType)) {
            updateFirmwareVersion(getFirmware(), '\u00b9', 1);
        }
        if (BellevelType.COMMERCIAL_MONITOR.equals(bellevelType) || BellevelType.PTS2.equals(bellevelType)) {
            updateFirmwareVersion(getFirmware(), '\u00b9', 1);
        }
        ValidationUtils.notEmpty(fileName);
        this.fileName = fileName;
        this.isAsset = isAsset;
    }

    /**
     * Creates an immutable {@link List} of {@link TestMonitor} instances for the supported {@link BellevelType} options,
     * with the specified {@code fileName}, resolved relative to the APK assets directory.
     *
     * @param fileName The name of the file with test data, with the extension (e.g. {@code test_data.txt}).
     * @param isRDS    Whether the RDS firmware versions are used.
     *
     * @return An immutable {@link List} of {@link TestMonitor} instances.
     */
    public static List<Monitor> create(final String fileName, final boolean isRDS) {
        return create(fileName, true, isRDS);
    }

    /**
     * Creates an immutable {@link List} of {@link TestMonitor} instances for the supported {@link BellevelType} options, and
     * with the specified {@code fileName}. For a file name starting with {@link #PREFIX_FILE_USB_SIMULATION}, only
     * commercial monitor and PTS2 instances are created.
     *
     * @param fileName          The name of the file with test data, with the extension (e.g. {@code test_data.txt}).
     * @param isSimulationAsset Whether the file should be resolved relative to the APK assets directory, or the external storage
     *                          location.
     * @param isRDS             Whether the RDS firmware versions are used.
     *
     * @return An immutable {@link List} of {@link TestMonitor} instances.
     */
    public static List<Monitor> create(final String fileName, boolean isSimulationAsset, boolean isRDS) {
        ValidationUtils.notEmpty(fileName);

        // Only the part after the last dot is dropped, and it is never checked. For example,
        // "TestSession-1.txt" still opens TestSession-1.powerapp. A name without a dot throws
        // IllegalArgumentException with no message.
        final int lastDotPosition = fileName.lastIndexOf('.');
        if (lastDotPosition == -1) {
            throw new IllegalArgumentException();
        }

        // This is an initial capacity only; up to seven monitors are added.
        final List<Monitor> result = new ArrayList<Monitor>(3);

        final String fileNameWithoutExtension = fileName.substring(0, lastDotPosition);
        // The prefix test ignores case, so "USB-x.powerapp" yields only the commercial monitor and
        // PTS2 entries. Other names yield all seven types.
        if (!fileNameWithoutExtension.toLowerCase().startsWith(PREFIX_FILE_USB_SIMULATION)) {
            result.add(new TestMonitor(fileNameWithoutExtension, isSimulationAsset, BellevelType.MODEL_B, isRDS));
            result.add(new TestMonitor(fileNameWithoutExtension, isSimulationAsset, BellevelType.ATOM, isRDS));
            result.add(new TestMonitor(fileNameWithoutExtension, isSimulationAsset, BellevelType.ATOM_2020, isRDS));
            result.add(new TestMonitor(fileNameWithoutExtension, isSimulationAsset, BellevelType.PROTON, isRDS));
            result.add(new TestMonitor(fileNameWithoutExtension, isSimulationAsset, BellevelType.AIR, isRDS));
        }
        result.add(new TestMonitor(fileNameWithoutExtension, isSimulationAsset, BellevelType.COMMERCIAL_MONITOR, isRDS));
        result.add(new TestMonitor(fileNameWithoutExtension, isSimulationAsset, BellevelType.PTS2, isRDS));
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns the name of the file with test data for this monitor, without extension.
     *
     * @return The name of the file with test data for this monitor, without extension.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Opens the test file for reading, and returns a {@link Scanner} for it. If the file cannot be opened, a warning log
     * will be logged and {@code null} will be returned.
     *
     * @param context The context.
     *
     * @return A {@link Scanner} for a provided test data file, or {@code null} if the file could not be opened.
     */
    public Scanner openTestFile(final Context context) {
        // On success the caller owns the returned Scanner and must close it. On an IOException
        // whatever was opened is closed again and null is returned.
        Scanner result = null;
        InputStream inputStream = null;
        Reader reader = null;
        BufferedReader bufferedReader = null;

        String path = null;
        try {
            if (isAsset) {
                path = getAssetFilePath();
                inputStream = context.getAssets().open(path);
            } else {
                path = getExternalStorageFilePath();
                inputStream = new FileInputStream(path);
            }
            // No charset is given, so the file is decoded with the platform default charset.
            reader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(reader, BUFFER_CAPACITY * 2);
            result = new Scanner(bufferedReader);
        } catch (IOException ex) {
            TLog.w(ex, "Could not open resource: {0}", path);
            // Streams are closed from the outermost wrapper inward. Close failures are ignored so
            // that every stream still gets a close attempt.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    // Internal eat exception.
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Internal eat exception.
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Internal eat exception.
                }
            }
        }

        return result;
    }

    /**
     * Returns the path to the asset file, based on {@link #fileName}.
     *
     * @return The path to the asset file, based on {@link #fileName}.
     */
    private String getAssetFilePath() {
        // For example, "TestSession-1" becomes "session/TestSession-1.powerapp".
        return String.format("%s/%s.%s", TEST_SESSIONS_ASSETS_DIRECTORY, fileName, TEST_SESSION_FILE_EXTENSION);
    }

    /**
     * Returns the path to the external storage file, based on {@link #fileName}.
     *
     * @return The path to the external storage file, based on {@link #fileName}.
     */
    private String getExternalStorageFilePath() {
        final File result = Environment.getExternalStoragePublicDirectory(TEST_SESSIONS_STORAGE_DIRECTORY);
        // For example, "TestSession-1" becomes "<public external
        // storage>/bellevelHub/TestSession-1.powerapp".
        return String.format("%s/%s.%s", result, fileName, TEST_SESSION_FILE_EXTENSION);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final TestMonitor that = (TestMonitor) o;

        // isAsset takes part in equality, so the same file read from assets and from storage gives
        // two different monitors. hashCode below uses the same fields.
        return (fileName != null ? fileName.equals(that.fileName) : that.fileName == null) && isAsset == that.isAsset;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result + (isAsset ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("TestMonitor{");
        builder.append("fileName='").append(fileName).append('\'');
        builder.append(", isAsset=").append(isAsset);
        builder.append('}');
        builder.append(' ');
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the read order in TestMonitor(Parcel): super fields, then
        // fileName, then isAsset as an int.
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
        dest.writeInt(isAsset ? 1 : 0);
    }

    protected TestMonitor(final Parcel in) {
        super(in);
        this.fileName = in.readString();
        // Only 1 is read as true, mirroring writeToParcel.
        this.isAsset = in.readInt() == 1;
    }

    public Type getCommunicationSimulatedChannel() {
        // Only the commercial monitor of a usb- file simulates USB. The PTS2 monitor created from
        // the same file still reports BLE.
        if (BellevelType.COMMERCIAL_MONITOR.equals(this.getBellevelType()) &&
                fileName.toLowerCase().startsWith(PREFIX_FILE_USB_SIMULATION)) {
            return Type.USB;
        } else {
            return Type.BLE;
        }
    }
}
