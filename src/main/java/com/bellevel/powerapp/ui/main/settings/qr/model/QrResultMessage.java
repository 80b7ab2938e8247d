/*
 * An immutable title, subtitle and success flag for a QR result, made Parcelable so it can be
 * passed between Android components in a Bundle or Intent.
 */
package com.bellevel.powerapp.ui.main.settings.qr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QrResultMessage implements Parcelable {
    private final String title;
    private final String subtitle;
    private final boolean success;

    public QrResultMessage(String title, String subtitle, boolean success) {
        this.title = title;
        this.subtitle = subtitle;
        this.success = success;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing one method
     * needs the same change in the other.
     */
    protected QrResultMessage(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        success = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        // The boolean is stored as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (success ? 1 : 0));
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<QrResultMessage> CREATOR = new Creator<QrResultMessage>() {
        @Override
        public QrResultMessage createFromParcel(Parcel in) {
            return new QrResultMessage(in);
        }

        @Override
        public QrResultMessage[] newArray(int size) {
            return new QrResultMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
