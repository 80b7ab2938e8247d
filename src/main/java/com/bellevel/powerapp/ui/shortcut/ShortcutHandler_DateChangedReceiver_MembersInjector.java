/*
 * Fills the three dependency fields of a ShortcutHandler.DateChangedReceiver from Dagger
 * providers. The constructor or create stores the providers; injectMembers then asks each provider
 * for a value and hands it to the matching static setter, in the order training actions handler,
 * plan service, shortcut handler. The static setters write the receiver's fields directly, so they
 * can also be called with values that did not come from a provider.
 */
package com.bellevel.powerapp.ui.shortcut;

import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortcutHandler_DateChangedReceiver_MembersInjector
        implements MembersInjector<ShortcutHandler.DateChangedReceiver> {
    /**
     * Providers are held rather than values, so each injectMembers call gets its values from the
     * providers at that moment.
     */
    private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;
    private final Provider<PlanService> planServiceProvider;
    private final Provider<ShortcutHandler> shortcutHandlerProvider;

    public ShortcutHandler_DateChangedReceiver_MembersInjector(
            Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
            Provider<PlanService> planServiceProvider,
            Provider<ShortcutHandler> shortcutHandlerProvider) {
        this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
        this.planServiceProvider = planServiceProvider;
        this.shortcutHandlerProvider = shortcutHandlerProvider;
    }

    /**
     * Factory method equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<ShortcutHandler.DateChangedReceiver> create(
            Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
            Provider<PlanService> planServiceProvider,
            Provider<ShortcutHandler> shortcutHandlerProvider) {
        return new ShortcutHandler_DateChangedReceiver_MembersInjector(trainingActionsHandlerProvider, planServiceProvider, shortcutHandlerProvider);
    }

    @Override
    public void injectMembers(ShortcutHandler.DateChangedReceiver instance) {
        // Each provider's get() runs once per injected instance, and the result is written
        // straight into the receiver's field.
        injectTrainingActionsHandler(instance, trainingActionsHandlerProvider.get());
        injectPlanService(instance, planServiceProvider.get());
        injectShortcutHandler(instance, shortcutHandlerProvider.get());
    }

    /**
     * Plain field assignment with no null check.
     */
    public static void injectTrainingActionsHandler(ShortcutHandler.DateChangedReceiver instance,
                                                    TrainingActionsHandler trainingActionsHandler) {
        instance.trainingActionsHandler = trainingActionsHandler;
    }

    public static void injectPlanService(ShortcutHandler.DateChangedReceiver instance,
                                         PlanService planService) {
        instance.planService = planService;
    }

    public static void injectShortcutHandler(ShortcutHandler.DateChangedReceiver instance,
                                             ShortcutHandler shortcutHandler) {
        instance.shortcutHandler = shortcutHandler;
    }
}
