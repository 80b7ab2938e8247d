/*
 * Inflates view_coach_toast under Robolectric with a plain android.app.Application and checks that
 * its root is a ConstraintLayout holding a TextView coach_toast_text; R is this package's own
 * resource class.
 */
package com.bellevel.ui;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource package made by aapt is the one Robolectric reads: an app layout inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutInflationTest {

    @Test
    public void coachToastLayoutInflatesWithItsViews() {
        Context context = ApplicationProvider.getApplicationContext();
        // With a null parent and attachToRoot false, inflate returns the layout's root view
        // itself.
        View root = LayoutInflater.from(context).inflate(R.layout.view_coach_toast, null, false);

        assertTrue(root instanceof ConstraintLayout);
        assertTrue(root.findViewById(R.id.coach_toast_text) instanceof TextView);
    }
}
