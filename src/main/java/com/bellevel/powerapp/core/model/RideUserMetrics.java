package com.bellevel.powerapp.core.model;

import com.bellevel.powerapp.core.model.user.User;

import java.util.Date;

/**
 * Read-only view of the rider values a ride needs. RideUserData implements it as a fixed snapshot
 * taken when the ride is set up.
 */
public interface RideUserMetrics {

    User.Gender getGender();

    /**
     * Note - sometimes the dob might be unknown, <b>null</b> is returned in such cases.
     *
     * @return age, or <b>null</b> if it can't be determined
     */
    Integer getAge();

    /**
     * @return Can be <b>null</b> if unknown.
     */
    Date getDob();

    Double getWeight();

    User.FitnessLevel getFitnessLevel();

    boolean isArmyUser();

    Integer getMmp();

    Integer getMhr();

    String getId();

    PowerMetric getPowerMetric();

    Integer getFtp();

    Integer getThr();

    boolean isErgModeStabilisationEnabled();

    boolean isRideReadyProfile();

    boolean isAnonymousUser();

    String getDisplayName();
}
