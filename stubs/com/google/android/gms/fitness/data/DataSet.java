// Stand-in for Google Fit's DataSet (play-services-fitness is not served): the points of one data
// source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataSource dataSource;
    private final List<DataPoint> dataPoints;

    private DataSet(DataSource dataSource, List<DataPoint> dataPoints) {
        this.dataSource = dataSource;
        this.dataPoints = Collections.unmodifiableList(new ArrayList<>(dataPoints));
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }

    public static final class Builder {
        private final DataSource dataSource;
        private final List<DataPoint> points = new ArrayList<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder add(DataPoint dataPoint) {
            if (!dataPoint.getDataSource().equals(dataSource)) {
                throw new IllegalArgumentException("Conflicting data sources found");
            }
            points.add(dataPoint);
            return this;
        }

        /** Points read back from the history, whatever app wrote them. */
        public Builder addAllFromHistory(List<DataPoint> history) {
            // Unlike add, this method skips the data source check, so the set can hold points
            // whose source differs from its own. Google's DataSet.Builder has no such method.
            points.addAll(history);
            return this;
        }

        public DataSet build() {
            return new DataSet(dataSource, points);
        }
    }
}
