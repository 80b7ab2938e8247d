/*
 * Contract for showing or hiding a busy indicator and for blocking or allowing user input.
 */
package com.bellevel.powerapp.ui.base;

public interface BackgroundActivityView {

    public void setBackgroundActivityIndicatorVisible(boolean show);

    public void setUserInteractionsEnabled(boolean enable);
}
