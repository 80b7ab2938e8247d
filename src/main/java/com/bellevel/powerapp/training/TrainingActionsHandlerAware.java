package com.bellevel.powerapp.training;

import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;

/**
 * Gives access to a TrainingActionsHandler.
 */
public interface TrainingActionsHandlerAware {
    /**
     * Returns the handler whose plan stream and actions this implementer exposes.
     */
    TrainingActionsHandler getTrainingActionsHandler();
}
