/*
 * Chooses the Context that dialogs build on, at attach time. If the host is a BaseActivity with an
 * action bar, it takes the action bar's themed context. If the host is not a BaseActivity, it
 * takes the parent fragment's context. Otherwise it falls back to the attach context. Subclasses
 * read the result through getDialogContext(), which is null before attach and after detach. The
 * class also keeps a Trace set through _nr_setTrace.
 */
package com.bellevel.powerapp.ui.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.bellevel.powerapp.ui.base.BaseActivity;

/**
 * This base DialogFragment handles fetching of the theme and context the creating view.
 */
public abstract class BaseDialogFragment extends DialogFragment implements TraceFieldInterface {

    @Nullable
    private Context dialogContext;

    @Nullable
    public final Context getDialogContext() {
        return dialogContext;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // A BaseActivity host with no action bar never checks the parent fragment, and goes
        // straight to the fallback below.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                dialogContext = supportActionBar.getThemedContext();
            }
        } else {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                dialogContext = parentFragment.getContext();
            }
        }

        // Covers every case where neither branch found a context, so the value is non-null from
        // here until onDetach.
        if (dialogContext == null) {
            dialogContext = context;
        }

        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach() so that no context is held once the fragment is detached.
        dialogContext = null;
    }


    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        }catch(Exception e) {
            //Ignore
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
