/*
 * Base class for ride screen fragments that ties each instance to its hosting RideActivity, which
 * supplies the ride, ride manager, workout time and current segment. onAttach registers the
 * activity as interaction listener and triggers a first refresh; onDetach unregisters it and drops
 * the activity reference, after which every getter returns null. Subclasses implement
 * updateStateInternal, reached through the final updateState from onResume and segment changes,
 * plus the revolution, time and clear hooks.
 */
package com.bellevel.powerapp.activities.training;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.gestures.GestureObserver;
import com.newrelic.agent.android.tracing.Trace;
import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.service.MonitorCommunicationService;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;

public abstract class RideFragment extends Fragment implements TraceFieldInterface {

    // Listener to the hosting activity, that, in turn, will pass events on when
    // and if needed.
    private WorkoutFragmentInteractionListener interactionListener;
    // Helpful reference to the Activity hosting this fragment.
    private RideActivity rideActivity;

    protected void setInteractionListener(WorkoutFragmentInteractionListener listener) {
        // Setting the same listener again does nothing; a new listener is attached only after the
        // old one has been told of the detach.
        if (interactionListener == listener) return;

        if (interactionListener != null) {
            interactionListener.onFragmentDetached(this);
        }

        interactionListener = listener;

        if (interactionListener != null) {
            interactionListener.onFragmentAttached(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       // Refreshes on every resume so the fragment reflects the ride's current state.
       updateState();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The context must be both a WorkoutFragmentInteractionListener and a RideActivity; a
        // failed cast is rethrown with a message naming the host class.
        try {
            setInteractionListener((WorkoutFragmentInteractionListener) context);
            this.rideActivity = (RideActivity)context;
            // Runs before the fragment's view exists, so every updateStateInternal must cope with
            // views not yet created.
            updateCurrentTrainingSegment(rideActivity.getCurrentSegment());
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getName()
                    + " must implement OnWorkoutGraphFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setInteractionListener(null);
        rideActivity = null;
    }

    protected Ride getRide() {
        return rideActivity != null ? rideActivity.getRide() : null;
    }

    protected RideManager getRideManager() {
        if (rideActivity != null) {
            // Null when detached or when the activity has no service binder.
            final MonitorCommunicationService.CommunicationServiceBinder service = rideActivity.getService();
            return service != null ? service.getRideManager() : null;
        }
        return null;
    }

    protected Long getCurrentTime() {
        return rideActivity != null ? rideActivity.getCurrentWorkoutTime() : null;
    }

    protected TrainingSegment getCurrentSegment() {
        return rideActivity != null ? rideActivity.getCurrentSegment() : null;
    }

    protected abstract void updateStateInternal();

    /**
     * Final so every refresh is logged with the concrete class name before the subclass logic
     * runs.
     */
    public final void updateState() {
        TLog.d("Updating session fragment state: {0}", getClass().getSimpleName());
        updateStateInternal();
    }

    /**
     * The segment argument is ignored; subclasses read the segment from the activity through
     * getCurrentSegment during the refresh.
     */
    public void updateCurrentTrainingSegment(TrainingSegment segment) {
        updateState();
    }

    public abstract void recreateState();

    public abstract void clearWorkoutState();

    public abstract void updateSessionRevolution(SessionManager.RevolutionModel data);

    public abstract void updateSessionTime(Long time);

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface WorkoutFragmentInteractionListener {
        void onFragmentAttached(RideFragment fragment);
        void onFragmentDetached(RideFragment fragment);
    }

    /**
     * Stores the New Relic trace handed in through TraceFieldInterface in the public _nr_trace
     * field.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            this._nr_trace = trace;
        } catch (Exception e) {
        }
    }

    public Trace _nr_trace;

    /**
     * onStart and onStop report the fragment's start and stop to the New Relic GestureObserver
     * singleton.
     */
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
