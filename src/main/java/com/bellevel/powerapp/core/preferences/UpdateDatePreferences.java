package com.bellevel.powerapp.core.preferences;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Abstraction of the settings responsible for keeping the last update date for all available data
 * types
 */
public interface UpdateDatePreferences {

    /**
     * Gets the last categories update date.
     *
     * @return the last categories update date
     */
    @Nullable
    Date getCategoriesUpdateDate();

    /**
     * Sets the last categories update date.
     *
     * @param date
     *         the date
     */
    void setCategoriesUpdateDate(@Nullable Date date);

    /**
     * Gets the last plans update date.
     *
     * @return the last plans update date
     */
    @Nullable
    Date getPlansUpdateDate();

    /**
     * Sets the last plans update date.
     *
     * @param date
     *         the date
     */
    void setPlansUpdateDate(@Nullable Date date);

    /**
     * Gets the workouts update date.
     *
     * @return the workouts update date
     */
    @Nullable
    Date getWorkoutsUpdateDate();

    /**
     * Sets workouts update date.
     *
     * @param date
     *         the date
     */
    void setWorkoutsUpdateDate(@Nullable Date date);
}
