package com.bellevel.powerapp.communication.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Class that represents firmware version that could be received from {@link BellevelCommand#GET_FRM_VER} in round monitor communication.
 */
public final class FirmwareVersion implements Serializable, Comparable<FirmwareVersion>, Parcelable {

    /**
     * Numbers 1 to 119 are taken as the old format and scaled by 100, e.g. 105 -> 10500 ->
     * "1.05.00". From 120 upward the number is used as is, so 120 -> "0.01.20".
     */
    private static final int FRM_VER_FORMAT_CHANGE = 119;

    /**
     * Final result as a combination of the major, minor, and patch versions:
     * major * 10000 + minor * 100 + patch.
     * <p>
     * Received numbers up to {@link #FRM_VER_FORMAT_CHANGE} use the old format
     * and are multiplied by 100 before being stored.
     */
    private final int versionNumber;

    /**
     * A user friendly representation of the firmware version. Maps to {@link #versionNumber}.
     * <p>
     * Formatted as major.minor.patch, with minor and patch padded to two digits, e.g.
     * versionNumber = 20105 -> "2.01.05"
     */
    private final String version;

    private final int major;
    private final int minor;
    private final int patch;

    /**
     * Integer.MAX_VALUE is above the threshold, so it is not scaled and gives "214748.36.47". It
     * compares greater than any real version.
     */
    public static final FirmwareVersion UNDEFINED = FirmwareVersion.create(Integer.MAX_VALUE);

    /**
     * Construct representative firmware version according to received number.
     *
     * @param versionNumber received firmware version number
     */
    private FirmwareVersion(final int versionNumber) {
        // Zero and negative numbers are rejected, so no version can be created from 0.
        if (versionNumber <= 0) {
            throw new IllegalArgumentException();
        }

        // The stored versionNumber is the scaled value, so 105 and 10500 produce equal objects.
        final int versionNumberToProcess = versionNumber <= FRM_VER_FORMAT_CHANGE ? versionNumber * 100 : versionNumber;

        major = versionNumberToProcess / 10000;
        minor = (versionNumberToProcess % 10000) / 100;
        patch = versionNumberToProcess % 100;

        this.versionNumber = versionNumberToProcess;
        version = String.format("%d.%02d.%02d", major, minor, patch);
    }

    /**
     * Create representative firmware version according to received number.
     *
     * @param versionNumber received firmware version number
     * @return valid {@link FirmwareVersion}
     * @throws IllegalArgumentException if received firmware version is not valid
     */
    public static FirmwareVersion create(final int versionNumber) {
        return new FirmwareVersion(versionNumber);
    }

    /**
     * Get major number of firmware version.
     *
     * @return major
     */
    public int getMajor() {
        return major;
    }

    /**
     * Get minor number of firmware version.
     *
     * @return minor
     */
    public int getMinor() {
        return minor;
    }

    /**
     * Get patch number of firmware version.
     *
     * @return patch
     */
    public int getPatch() {
        return patch;
    }

    /**
     * Get processed version number.
     *
     * @return version number
     */
    public int getVersionNumber() {
        return versionNumber;
    }

    /**
     * Get user friendly version as a String.
     *
     * @return version String
     */
    public String getVersion() {
        return version;
    }

    /**
     * Check if version is a beta firmware Version (major number is 6).
     *
     * @return true for beta Version, false otherwise
     */
    public boolean isBetaFirmware() {
        // For example, 60105 -> "6.01.05" is beta.
        return this.major == 6;
    }

    /**
     * Check if this firmware version is undefined
     *
     * @return true if it is undefined
     */
    public boolean isUndefined() {
        // This relies on field-wise equals, so a copy of UNDEFINED rebuilt from a Parcel still
        // counts as undefined.
        return FirmwareVersion.UNDEFINED.equals(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final FirmwareVersion that = (FirmwareVersion) o;

        if (major != that.major) return false;
        if (minor != that.minor) return false;
        if (patch != that.patch) return false;
        if (versionNumber != that.versionNumber) return false;

        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        result = 31 * result + versionNumber;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FirmwareVersion{" +
                "version='" + version +
                '\'' +
                '}';
    }

    @Override
    public int compareTo(final FirmwareVersion firmwareVersion) {
        // Ordering uses only versionNumber. A null argument sorts below every version.
        return (firmwareVersion == null) ? 1 : Integer.compare(versionNumber, firmwareVersion.versionNumber);
    }

    public static final Creator<FirmwareVersion> CREATOR = new Creator<FirmwareVersion>() {
        @Override
        public FirmwareVersion createFromParcel(final Parcel in) {
            return new FirmwareVersion(in);
        }

        @Override
        public FirmwareVersion[] newArray(final int size) {
            return new FirmwareVersion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(patch);
        dest.writeInt(versionNumber);
        dest.writeString(version);
    }

    /**
     * This skips the positive check and the old-format scaling. Fields are restored exactly as
     * they were written.
     */
    protected FirmwareVersion(final Parcel in) {
        major = in.readInt();
        minor = in.readInt();
        patch = in.readInt();
        versionNumber = in.readInt();
        version = in.readString();
    }
}
