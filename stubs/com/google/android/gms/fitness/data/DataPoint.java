// Stand-in for Google Fit's DataPoint (play-services-fitness is not served): a time interval or
// instant with values for the fields of its source's data type.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final long startNanos;
    private final long endNanos;
    private final Map<Field, Value> values;

    private DataPoint(Builder builder) {
        this.dataSource = builder.dataSource;
        this.startNanos = builder.startNanos;
        this.endNanos = builder.endNanos;
        this.values = new HashMap<>(builder.values);
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public Value getValue(Field field) {
        if (!dataSource.getDataType().getFields().contains(field)) {
            throw new IllegalArgumentException(field + " not a field of " + dataSource.getDataType());
        }
        Value value = values.get(field);
        return value != null ? value : new Value(0f);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public static final class Builder {
        private final DataSource dataSource;
        private long startNanos;
        private long endNanos = -1;
        private final Map<Field, Value> values = new HashMap<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            startNanos = unit.toNanos(startTime);
            endNanos = unit.toNanos(endTime);
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit unit) {
            startNanos = unit.toNanos(timestamp);
            endNanos = startNanos;
            return this;
        }

        public Builder setField(Field field, float value) {
            if (!dataSource.getDataType().getFields().contains(field)) {
                throw new IllegalArgumentException(field + " not a field of " + dataSource.getDataType());
            }
            values.put(field, new Value(value));
            return this;
        }

        public DataPoint build() {
            if (endNanos < 0) throw new IllegalStateException("DataPoint#build should not be called without a timestamp");
            if (startNanos > endNanos) throw new IllegalStateException("Start time is after end time");
            return new DataPoint(this);
        }
    }
}
