// Stand-in for Google Fit's DataSource (play-services-fitness is not served): the app and type a
// data set comes from.
package com.google.android.gms.fitness.data;

import android.content.Context;

import java.util.Objects;

public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final String appPackageName;
    private final DataType dataType;
    private final int type;

    private DataSource(Builder builder) {
        this.appPackageName = builder.appPackageName;
        this.dataType = builder.dataType;
        this.type = builder.type;
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * Equality here rests only on the package, the data type and the raw or derived type, while
     * Google's DataSource also counts the device and stream name, which this stub does not keep.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DataSource && Objects.equals(((DataSource) o).appPackageName, appPackageName)
                && ((DataSource) o).dataType.equals(dataType) && ((DataSource) o).type == type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(appPackageName, dataType, type);
    }

    public static final class Builder {
        private String appPackageName;
        private DataType dataType;
        private int type = -1;

        public Builder setAppPackageName(Context context) {
            this.appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            if (dataType == null) throw new IllegalStateException("Must set data type");
            if (type < 0) throw new IllegalStateException("Must set data source type");
            return new DataSource(this);
        }
    }
}
