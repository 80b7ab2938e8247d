package com.bellevel.powerapp.core.model.list;

import com.bellevel.chart.model.ValuePoint;

import java.util.List;

/**
 * A GRAPH row: one metric of the session over its time, drawn up to the metric's maximum. The
 * points are filled in once the session's revolutions are read.
 */
public class SessionSummaryListGraphItem extends SessionSummaryListItem {

    public enum Type {
        POWER,
        HR,
        CADENCE
    }

    private final Type graphType;
    private final double maxValue;
    private final int time;
    private List<ValuePoint> valuePoints;

    public SessionSummaryListGraphItem(Type graphType, String title, double maxValue, int time,
                                       List<ValuePoint> valuePoints) {
        super(SessionDetailsCellDataType.GRAPH, title, null);
        this.graphType = graphType;
        this.maxValue = maxValue;
        this.time = time;
        this.valuePoints = valuePoints;
    }

    public Type getGraphType() {
        return graphType;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public int getTime() {
        return time;
    }

    public List<ValuePoint> getValuePoints() {
        return valuePoints;
    }

    public void setValuePoints(List<ValuePoint> valuePoints) {
        this.valuePoints = valuePoints;
    }
}
