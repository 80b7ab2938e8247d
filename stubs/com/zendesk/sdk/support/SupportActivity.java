// Stand-in for the Zendesk Support SDK 1.x help centre screen (SDK not served; the help centre is
// an outside service and has no articles here): it offers the contact screen with the
// builder's configuration.
package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

public class SupportActivity extends Activity {
    private static final String EXTRA_CONTACT = "com.zendesk.sdk.CONTACT_INTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the SDK's help centre screen, which lists articles, this stub shows only one
        // button that opens the contact screen; the section ids and voting flag that show() puts
        // in the intent are never read.
        final Intent contact = getIntent().getParcelableExtra(EXTRA_CONTACT);
        Button contactUs = new Button(this);
        contactUs.setText("Contact us");
        contactUs.setOnClickListener(v -> startActivity(contact));
        setContentView(contactUs);
    }

    public static class Builder {
        private ZendeskFeedbackConfiguration contactConfiguration;
        private long[] sectionIds = new long[0];
        private boolean articleVoting = true;

        public Builder withContactConfiguration(ZendeskFeedbackConfiguration configuration) {
            this.contactConfiguration = configuration;
            return this;
        }

        public Builder withArticlesForSectionIds(long... sectionIds) {
            this.sectionIds = sectionIds.clone();
            return this;
        }

        public Builder withArticleVoting(boolean articleVoting) {
            this.articleVoting = articleVoting;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, SupportActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_CONTACT, ContactZendeskActivity.contactIntent(context, contactConfiguration));
            intent.putExtra("com.zendesk.sdk.SECTION_IDS", sectionIds);
            intent.putExtra("com.zendesk.sdk.ARTICLE_VOTING", articleVoting);
            context.startActivity(intent);
        }
    }
}
