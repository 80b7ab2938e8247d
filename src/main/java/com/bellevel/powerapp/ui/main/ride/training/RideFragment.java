/*
 * Base class for ride-screen fragments that read live ride data from the hosting RideActivity: the
 * ride, the workout time, the current training segment, and a RideManager obtained through the
 * activity's bound service. On attach the host is registered as the fragment's interaction
 * listener, and on detach it is unregistered. While the fragment is detached, every accessor
 * returns null. All refreshes go through updateState, which runs on resume and whenever a segment
 * update arrives, and hands the work to the subclass's updateStateInternal.
 */
package com.bellevel.powerapp.ui.main.ride.training;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.engine.service.MonitorCommunicationService;

public abstract class RideFragment extends Fragment {
    /**
     * Host told about attach and detach; kept in step with rideActivity by onAttach and onDetach.
     */
    private WorkoutFragmentInteractionListener interactionListener;

    private RideActivity rideActivity;


    /**
     * Passing the listener already held does nothing, so the host never gets a second attach call
     * for the same fragment. When the listener changes, the old one gets onFragmentDetached before
     * the new one gets onFragmentAttached. Passing null only notifies and clears the old listener.
     */
    protected void setInteractionListener(WorkoutFragmentInteractionListener interactionListener) {
        if (this.interactionListener == interactionListener) {
            return;
        }
        if (this.interactionListener != null) {
            this.interactionListener.onFragmentDetached(this);
        }
        this.interactionListener = interactionListener;
        if (this.interactionListener != null) {
            this.interactionListener.onFragmentAttached(this);
        }
    }

    public interface WorkoutFragmentInteractionListener {

        void onFragmentDetached(RideFragment fragment);

        void onFragmentAttached(RideFragment fragment);
    }


    @Override
    public void onResume() {
        super.onResume();
        updateState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be both a WorkoutFragmentInteractionListener and a RideActivity. If
        // either cast fails, a ClassCastException naming the context's class is thrown.
        try {
            setInteractionListener((WorkoutFragmentInteractionListener) context);
            rideActivity = (RideActivity) context;
            // Pushes the host's current segment right away, which triggers a state refresh through
            // updateState.
            updateCurrentTrainingSegment(rideActivity.getCurrentSegment());
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getName() + " must implement OnWorkoutGraphFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared first, so the host is notified, and then the activity reference
        // is dropped so later getter calls return null.
        setInteractionListener(null);
        rideActivity = null;
    }

    protected Ride getRide() {
        if (rideActivity == null) {
            return null;
        }
        return rideActivity.getRide();
    }

    /**
     * Returns null either when the fragment is detached or when the activity has no service binder
     * yet, so callers must check both cases through the single null result.
     */
    protected RideManager getRideManager() {
        if (rideActivity == null) {
            return null;
        }
        MonitorCommunicationService.CommunicationServiceBinder service = rideActivity.getService();
        if (service == null) {
            return null;
        }
        return service.getRideManager();
    }

    protected Long getCurrentTime() {
        if (rideActivity == null) {
            return null;
        }
        return rideActivity.getCurrentWorkoutTime();
    }

    protected TrainingSegment getCurrentSegment() {
        if (rideActivity == null) {
            return null;
        }
        return rideActivity.getCurrentSegment();
    }

    /**
     * Declared final so the debug log, which names the concrete subclass, always comes before the
     * subclass's own refresh.
     */
    public final void updateState() {
        TLog.d("Updating session fragment state: {0}", getClass().getSimpleName());
        updateStateInternal();
    }

    /**
     * The base version refreshes the whole state through updateState, and subclasses may override
     * it.
     */
    public void updateCurrentTrainingSegment(TrainingSegment segment) {
        updateState();
    }

    public abstract void recreateState();

    public abstract void updateSessionRevolution(RevolutionModel revolutionModel);

    public abstract void updateSessionTime(Long currentTime);

    protected abstract void updateStateInternal();

    public abstract void clearWorkoutState();
}
