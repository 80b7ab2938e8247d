// Stand-in for the Zendesk Support SDK 1.x contact screen (SDK not served; the support desk is an
// outside service): the user writes a message, and Send files it with the configuration's subject,
// additional information and tags in ZendeskConfig.
package com.zendesk.sdk.feedback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.util.ArrayList;

public class ContactZendeskActivity extends Activity {
    static final String EXTRA_SUBJECT = "com.zendesk.sdk.SUBJECT";
    static final String EXTRA_INFO = "com.zendesk.sdk.ADDITIONAL_INFO";
    static final String EXTRA_TAGS = "com.zendesk.sdk.TAGS";

    public static void startActivity(Context context, ZendeskFeedbackConfiguration configuration) {
        context.startActivity(contactIntent(context, configuration));
    }

    /** The contact screen's intent; the configuration is read now, as the screen opens. */
    public static Intent contactIntent(Context context, ZendeskFeedbackConfiguration configuration) {
        Intent intent = new Intent(context, ContactZendeskActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (configuration != null) {
            intent.putExtra(EXTRA_SUBJECT, configuration.getRequestSubject());
            intent.putExtra(EXTRA_INFO, configuration.getAdditionalInfo());
            intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<>(configuration.getTags()));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText message = new EditText(this);
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            Intent intent = getIntent();
            String info = intent.getStringExtra(EXTRA_INFO);
            String description = message.getText().toString()
                    + (info != null && !info.isEmpty() ? "\n\n" + info : "");
            ZendeskConfig.INSTANCE.submitRequest(intent.getStringExtra(EXTRA_SUBJECT), description,
                    intent.getStringArrayListExtra(EXTRA_TAGS));
            finish();
        });
        layout.addView(message);
        layout.addView(send);
        setContentView(layout);
    }
}
