// Stand-in for Google Fit's DataReadResponse (play-services-fitness is not served): the data set
// read for each requested type.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Map;

public final class DataReadResponse {
    private final Map<DataType, DataSet> dataSets;

    public DataReadResponse(Map<DataType, DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public DataSet getDataSet(DataType dataType) {
        DataSet set = dataSets.get(dataType);
        if (set == null) throw new IllegalArgumentException("Attempting to read data for " + dataType + ", which was not requested");
        return set;
    }
}
