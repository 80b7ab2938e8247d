package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The {@link RSession}'s laps.
 */
@Deprecated
public class RSessionLap extends RealmObject implements RealmEntity {
    /**
     * A {@link Comparator} for {@link RSessionLap} by the {@link RSessionLap#lap} value.
     */
    public static final Comparator<RSessionLap> COMPARATOR = (sessionLap1, sessionLap2) -> sessionLap1.getLap() - sessionLap2.getLap();

    @PrimaryKey
    @Required
    private String compositeId;

    private int lap;

    @Required
    private String sessionId;

    private RealmList<RSessionLapData> laps;

    /**
     * @return The composite id of this lap.
     */
    public String getCompositeId() {
        return compositeId;
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }

    public int getLap() {
        return lap;
    }

    public void setLap(int lap) {
        this.lap = lap;
    }

    /**
     * @return The id of the session this lap belongs to.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public RealmList<RSessionLapData> getLaps() {
        return laps;
    }

    /**
     * @param laps The {@link RSession}'s {@link RSessionLapData}.
     */
    void setLaps(RealmList<RSessionLapData> laps) {
        this.laps = laps;
    }

    /**
     * @return All lap revolutions of this lap, sorted by index when managed, otherwise by {@link RSessionLapData#COMPARATOR}.
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    List<RSessionLapData> retrieveRevolutionsSorted() {
        final RealmList<RSessionLapData> laps = getLaps();
        if (CommonUtils.isNullOrEmpty(laps)) {
            return Collections.emptyList();
        }
        if (isManaged()) {
            return laps.sort(new String[]{"index"}, new Sort[]{Sort.ASCENDING});
        } else {
            final List<RSessionLapData> sortedSet = new LinkedList<>(laps);
            Collections.sort(sortedSet, RSessionLapData.COMPARATOR);
            return Collections.unmodifiableList(sortedSet);
        }

    }
}
