/*
 * Adapts a stored session association record to the Entity interface, using its hub session id as
 * the unique identifier and passing start date and title straight through.
 */
package com.bellevel.powerapp.core.model;

import com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData;

import java.util.Date;
import java.util.Objects;

public class SessionAssociationDataWrapper implements Entity {

    private final RSessionAssociationData sessionAssociationData;

    public static SessionAssociationDataWrapper create(RSessionAssociationData sessionAssociationData) {
        return new SessionAssociationDataWrapper(sessionAssociationData);
    }

    private SessionAssociationDataWrapper(RSessionAssociationData sessionAssociationData) {
        this.sessionAssociationData = sessionAssociationData;
    }

    @Override
    public String getUniqueIdentifier() {
        // Objects.requireNonNull throws NullPointerException when the record has no hub session
        // id.
        return Objects.requireNonNull(sessionAssociationData.getHubSessionId());
    }

    public Date getStartDate() {
        return sessionAssociationData.getStartDate();
    }

    public String getTitle() {
        return sessionAssociationData.getTitle();
    }
}
