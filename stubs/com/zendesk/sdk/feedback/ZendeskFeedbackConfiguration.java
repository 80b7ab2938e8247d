// Stand-in for the Zendesk Support SDK 1.x ZendeskFeedbackConfiguration (SDK not served): what a
// contact request is filed with.
package com.zendesk.sdk.feedback;

import java.util.List;

public interface ZendeskFeedbackConfiguration {
    List<String> getTags();

    String getAdditionalInfo();

    String getRequestSubject();
}
