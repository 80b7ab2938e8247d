/*
 * Dialog fragment base that chooses which Context its subclasses build dialogs with. On attach it
 * prefers the themed context of a BaseActivity's support action bar, otherwise the parent
 * fragment's context, and falls back to the attach context. The choice is cleared on detach. It
 * also stores a tracing object and reports start and stop to the shared gesture observer.
 */
package com.bellevel.powerapp.dialogs;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.gestures.GestureObserver;
import com.newrelic.agent.android.tracing.Trace;
import com.bellevel.powerapp.activities.base.BaseActivity;

public abstract class BaseDialogFragment extends DialogFragment implements TraceFieldInterface {

    private Context dialogContext;

    public final Context getDialogContext() {
        return dialogContext;
    }

    @Override
    public void onAttach(final Context context) {
        // A BaseActivity without an action bar skips the parent-fragment branch and ends up with
        // the attach context.
        if (context instanceof BaseActivity) {
            final ActionBar supportActionBar = ((BaseActivity) context).getSupportActionBar();
            if (supportActionBar != null) {
                this.dialogContext = supportActionBar.getThemedContext();
            }
        } else {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                this.dialogContext = parentFragment.getContext();
            }
        }

        if (dialogContext == null) {
            this.dialogContext = context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after detaching so the fragment stops referencing the old host's context.
        dialogContext = null;
    }


    public Trace _nr_trace;

    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GestureObserver.getInstance().onActivityOrFragmentStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GestureObserver.getInstance().onActivityOrFragmentStopped(this);
    }

}
