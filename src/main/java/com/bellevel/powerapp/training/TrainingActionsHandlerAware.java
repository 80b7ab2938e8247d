package com.bellevel.powerapp.training;

/**
 * Gives access to a TrainingActionsHandler.
 */
public interface TrainingActionsHandlerAware {
    /**
     * Returns the handler whose plan stream and actions this implementer exposes.
     */
    TrainingActionsHandler getTrainingActionsHandler();
}
