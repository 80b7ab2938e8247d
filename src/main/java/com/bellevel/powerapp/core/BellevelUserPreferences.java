/*
 * Get/set pairs for three boolean settings: beta firmware use, a per-user confirmation flag keyed
 * by user id, and fit integration.
 */
package com.bellevel.powerapp.core;

public interface BellevelUserPreferences {
    boolean getUseBetaFirmware();

    void setUseBetaFirmware(boolean useBetaFirmware);

    boolean getUserZendeskConfirmation(String userId);

    void setUserZendeskConfirmation(String userId, boolean useUserZendeskConfirmation);

    boolean getUserFitIntegration();

    void setUserFitIntegration(boolean useUserFitIntegration);

}
