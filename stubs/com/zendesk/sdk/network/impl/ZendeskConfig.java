// Stand-in for the Zendesk Support SDK 1.x ZendeskConfig (SDK not served; the support desk is an
// outside service): holds the identity, and keeps the support requests the contact screen sent.
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.Identity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum ZendeskConfig {
    INSTANCE;

    private Identity identity;
    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private final List<Request> requests = new ArrayList<>();

    /** Points the SDK at the support desk of this application. */
    public synchronized void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public synchronized void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public synchronized Identity getIdentity() {
        return identity;
    }

    /** Files a request from the current identity. */
    public synchronized void submitRequest(String subject, String description, List<String> tags) {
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
