// Stand-in for the Zendesk Support SDK 1.x BaseZendeskFeedbackConfiguration (SDK not served): no
// tags and no additional information unless a subclass gives them.
package com.zendesk.sdk.feedback;

import java.util.Collections;
import java.util.List;

public abstract class BaseZendeskFeedbackConfiguration implements ZendeskFeedbackConfiguration {
    @Override
    public List<String> getTags() {
        return Collections.emptyList();
    }

    @Override
    public String getAdditionalInfo() {
        return "";
    }
}
