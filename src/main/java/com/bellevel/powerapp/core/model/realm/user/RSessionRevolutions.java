/*
 * Persists the revolution data points of one session under a type code; the primary key includes
 * both the session id and the code. The constructor stores the session and the enum's code and
 * derives the key from them. retrieveRevolutionsSorted returns the points in order, sorted by
 * Realm when the object is managed and by the data point comparator otherwise.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Revolution data of a {@link RSession}, stored per {@link ModelType}.
 */
public class RSessionRevolutions extends RealmObject implements RealmEntity {
    /**
     * The different possible types of {@link RSessionRevolutions}s.
     */
    public enum ModelType {
        FULL_SESSION("fullSession"),
        SAMPLED_SESSION("sampledSession");

        private final String code;

        ModelType(final String theCode) {
            this.code = theCode;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * The match ignores case, so "FULLSESSION" gives FULL_SESSION. An unknown code, or null,
         * gives null because equalsIgnoreCase never matches null.
         */
        public static ModelType fromCode(String someCode) {
            for (ModelType modelType : ModelType.values()) {
                if (modelType.code.equalsIgnoreCase(someCode)) {
                    return modelType;
                }
            }
            return null;
        }
    }

    @PrimaryKey
    @Required
    private String compositeId;

    private RSession session;

    @Required
    private String type;

    private RealmList<RSessionLapData> revolutions;

    public RSessionRevolutions() {
    }

    public RSessionRevolutions(RSession session, ModelType type) {
        this.setSession(session);
        this.setType(type.getCode());
        // For session id "s1" and SAMPLED_SESSION, the key is "s1-type-sampledSession". Both
        // session and type must be non-null here.
        this.setCompositeId(String.format("%s-type-%s", this.getSession().getId(), this.getType()));
    }

    public String getCompositeId() {
        return compositeId;
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }

    public RSession getSession() {
        return session;
    }

    public void setSession(RSession session) {
        this.session = session;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RealmList<RSessionLapData> getRevolutions() {
        return revolutions;
    }

    public void setRevolutions(RealmList<RSessionLapData> revolutions) {
        this.revolutions = revolutions;
    }

    public List<RSessionLapData> retrieveRevolutionsSorted() {
        final RealmList<RSessionLapData> rList = this.getRevolutions();
        if (rList != null) {

            // The managed branch sorts on the index field only, while the unmanaged branch uses
            // the comparator, which prefers accumulated time. The two can therefore order the same
            // points differently. The unmanaged result is an unmodifiable copy, so later changes
            // to the list do not appear in it.
            if (this.isManaged()) {
                return rList.sort(new String[]{"index"}, new Sort[]{Sort.ASCENDING});
            } else {
                final List<RSessionLapData> sortedCopy = new LinkedList<>(rList);
                Collections.sort(sortedCopy, RSessionLapData.COMPARATOR);
                return Collections.unmodifiableList(sortedCopy);
            }
        } else {
            return Collections.emptyList();
        }
    }
}
