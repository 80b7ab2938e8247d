/*
 * Exposes training items and their categories for one item type, delegating item work to a
 * TrainingItemAwareService. getInstance keeps two lazily created singletons, one for workouts and
 * one for plans, each paired with its category type. getTrainingItemsDataSource groups the
 * delegate's item list into a category-sorted map of visible items. Each instance also listens for
 * user changes and reloads local items when an authenticated user's server data changes.
 */
package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.list.TrainingItem;
import com.bellevel.powerapp.core.model.user.ApplicationUser;
import com.bellevel.powerapp.core.model.user.ApplicationUserChange;

import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import rx.Observable;
import rx.Subscriber;

public class TrainingService<T extends TrainingItem> implements TrainingServiceInterface<T> {

    private static final String LABEL_CATEGORIES = "Categories";

    private static final Object LOCKER = new Object();

    private static volatile TrainingService<Workout> workoutsInstance;
    private static volatile TrainingService<Plan> plansInstance;

    /**
     * Only Workout and Plan are supported, and any other class throws IllegalStateException. The
     * unchecked cast holds because the instance returned always matches the requested class.
     */
    @SuppressWarnings("unchecked")
    public static <T extends TrainingItem> TrainingService<T> getInstance(Class<T> clazz) {
        if (Workout.class.equals(clazz)) {
            return (TrainingService<T>) getWorkoutsInstance();
        }

        if (Plan.class.equals(clazz)) {
            return (TrainingService<T>) getPlansInstance();
        }

        throw new IllegalStateException();
    }

    /**
     * Double-checked locking: volatile makes the built instance visible to other threads, and the
     * second null check inside LOCKER stops two threads from both creating one.
     */
    private static TrainingService<Workout> getWorkoutsInstance() {
        if (workoutsInstance == null) {
            synchronized (LOCKER) {
                if (workoutsInstance == null) {
                    workoutsInstance = new TrainingService<>(WorkoutService.getInstance(), Category.Type.WORKOUT);
                }
            }
        }
        return workoutsInstance;
    }

    private static TrainingService<Plan> getPlansInstance() {
        if (plansInstance == null) {
            synchronized (LOCKER) {
                if (plansInstance == null) {
                    plansInstance = new TrainingService<>(PlanService.getInstance(), Category.Type.PLAN);
                }
            }
        }
        return plansInstance;
    }

    private final Category.Type categoryType;
    private final TrainingItemAwareService<T> trainingItemAwareService;

    private TrainingService(TrainingItemAwareService<T> trainingItemAwareService,
                            Category.Type categoryType) {
        this.trainingItemAwareService = trainingItemAwareService;
        this.categoryType = categoryType;

        // The returned subscription is not stored, so this listener stays attached for as long as
        // the user change observable keeps it.
        UserService.getInstance().getUserChangeObservable().subscribe(new Subscriber<ApplicationUserChange>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Error while listening for user updates.");
            }

            @Override
            public void onNext(ApplicationUserChange change) {
                // A reload happens only when server data changed and the new user is
                // authenticated.
                if (change.getServerDataChanged() &&
                        change.getNewUser().getState() == ApplicationUser.State.AUTHENTICATED_USER) {
                    TrainingService.this.fetchLocal();
                }
            }
        });
    }

    @Override
    public Observable<List<Category>> getCategoriesObservable() {
        CategoryService service = CategoryService.getInstance();
        switch (categoryType) {
            case WORKOUT:
                return service.workoutCategoriesObservable;
            case PLAN:
                return service.planCategoriesObservable;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public Observable<List<T>> getTrainingItemsObservable() {
        return trainingItemAwareService.getTrainingItemsObservable();
    }

    @Override
    public Observable<SortedMap<Category, SortedSet<T>>> getTrainingItemsDataSource() {
        return trainingItemAwareService
                .getTrainingItemsObservable()
                .map(items -> {
                    SortedMap<Category, SortedSet<T>> toRet = new TreeMap<>();

                    for (T item : items) {
                        Category category = item.getMainCategory();
                        // Hidden items and categories are only shown when premium
                        if (category.getType() == categoryType
                                && (!item.isHidden() || item.isPremium())
                                && (!category.isHidden() || category.isPremium())) {

                            // The put below is needed only for a new set. Putting an existing set
                            // back again changes nothing.
                            SortedSet<T> trainingItems = toRet.get(category);

                            if (trainingItems == null) {
                                trainingItems = new TreeSet<>();
                            }

                            trainingItems.add(item);
                            toRet.put(category, trainingItems);
                        }
                    }
                    return toRet;
                });
    }


    @Override
    public void fetchLocal() {
        trainingItemAwareService.fetchLocalTrainingItems();
    }

    @Override
    public Observable<Void> fetchRemote(boolean socketsReconnected) {
        // The reconnect flag is passed on as the delegate's force argument.
        return trainingItemAwareService.updateTrainingItems(socketsReconnected);
    }

    @SuppressWarnings("unused")
    @Override
    @Deprecated
    public Observable<T> updateDetails(String id) {
        return trainingItemAwareService.updateTrainingItemDetails(id);
    }

    /**
     * Returns the first category whose id matches, or null if none does. categoryId must not be
     * null.
     */
    private Category findCategory(String categoryId, List<Category> categories) {
        for (Category category : categories) {
            if (categoryId.equals(category.getId())) {
                return category;
            }
        }
        return null;
    }
}
