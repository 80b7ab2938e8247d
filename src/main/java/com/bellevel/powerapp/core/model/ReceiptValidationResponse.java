/*
 * Turns two status strings into flags by exact, case-sensitive comparison with "ACTIVE" and "ME";
 * a null field gives false.
 */
package com.bellevel.powerapp.core.model;

public class ReceiptValidationResponse {

    private final String subscriptionStatus;
    private final String associatedWith;

    public ReceiptValidationResponse(String subscriptionStatus, String associatedWith) {
        this.subscriptionStatus = subscriptionStatus;
        this.associatedWith = associatedWith;
    }

    public boolean isSubscriptionActive() {
        return "ACTIVE".equals(subscriptionStatus);
    }

    public boolean isAssociatedWithMe() {
        return "ME".equals(associatedWith);
    }
}
