// Stand-in for the Zendesk Support SDK 1.x (com.zendesk.sdk, not served; the support desk is an
// outside service): who the support requests come from.
package com.zendesk.sdk.model.access;

public interface Identity {
}
