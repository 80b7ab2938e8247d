/*
 * Get/set pairs for three stored Date values, one each for the workouts, categories and plans
 * update dates.
 */
package com.bellevel.powerapp.core;

import java.util.Date;

public interface UpdateDatePreferences {
    Date getWorkoutsUpdateDate();

    void setWorkoutsUpdateDate(final Date workoutsUpdateDate);

    Date getCategoriesUpdateDate();

    void setCategoriesUpdateDate(final Date categoriesUpdateDate);

    Date getPlansUpdateDate();

    void setPlansUpdateDate(final Date planUpdateDate);
}
