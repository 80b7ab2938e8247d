// Stand-in for the Zendesk Support SDK 1.x ZendeskConfig (SDK not served; the support desk is an
// outside service): set up with the desk's address and the app's ids, holds the identity, and keeps
// the support requests the contact screen sent (none reach a desk that was never set up).
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.Identity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum ZendeskConfig {
    INSTANCE;

    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private Identity identity;
    private final List<Request> requests = new ArrayList<>();

    /** Points the SDK at the support desk at zendeskUrl, as the app with these ids. */
    public synchronized void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    private boolean isInitialized() {
        return zendeskUrl != null && applicationId != null && oauthClientId != null;
    }

    public synchronized void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public synchronized Identity getIdentity() {
        return identity;
    }

    /** Files a request from the current identity; without init there is no desk to file it with. */
    public synchronized void submitRequest(String subject, String description, List<String> tags) {
        if (!isInitialized()) {
            return;
        }
        requests.add(new Request(identity, subject, description, tags));
    }

    public synchronized List<Request> getRequests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** A support request as the desk received it. */
    public static final class Request {
        public final Identity identity;
        public final String subject;
        public final String description;
        public final List<String> tags;

        Request(Identity identity, String subject, String description, List<String> tags) {
            this.identity = identity;
            this.subject = subject;
            this.description = description;
            this.tags = tags != null ? Collections.unmodifiableList(new ArrayList<>(tags)) : Collections.<String>emptyList();
        }
    }
}
