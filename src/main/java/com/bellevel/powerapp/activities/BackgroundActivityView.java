/*
 * Lets a screen toggle a busy indicator and enable or block user input.
 */
package com.bellevel.powerapp.activities;

public interface BackgroundActivityView {

    void setBackgroundActivityIndicatorVisible(boolean visible);

    void setUserInteractionsEnabled(boolean enabled);

}
