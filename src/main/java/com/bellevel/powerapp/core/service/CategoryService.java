/*
 * Keeps in-memory category lists, split by type, in step with the Realm store and exposes them
 * through replaying subjects. The constructor subscribes to Realm's category stream, maps each
 * list to domain Category objects and sorts them into workout, plan and other subjects. It then
 * requests a local Realm load. It also re-fetches from the hub when an authenticated user's server
 * data changes. updateCategories writes hub results into Realm, which flow back through that same
 * subscription, and getLocalCategory searches the latest cached lists. init must succeed before
 * getInstance is used.
 */
package com.bellevel.powerapp.core.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.parse.ParseCategory;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.model.realm.application.RCategory;
import com.bellevel.powerapp.core.model.user.ApplicationUser;
import com.bellevel.powerapp.core.model.user.ApplicationUserChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public final class CategoryService {

    /**
     * Guards creation of the single instance.
     */
    private static final Object LOCKER = new Object();
    /**
     * Volatile so the double-checked reads in getInstance and init see a fully published instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CategoryService instance;

    @NonNull
    private final ApplicationProvider applicationProvider;
    @NonNull
    private final BehaviorSubject<List<Category>> planCategoriesSubject;
    @NonNull
    private final BehaviorSubject<List<Category>> workoutCategoriesSubject;
    @NonNull
    private final BehaviorSubject<List<Category>> unmannedCategoriesSubject;
    /**
     * Held for the service's lifetime; this Realm subscription is the only source that feeds the
     * three subjects.
     */
    @NonNull
    private final Subscription categoriesUpdateSubscribe;

    /**
     * {@code Observable} that emit available {@code List<Category>} for plans.
     */
    @NonNull
    final Observable<List<Category>> planCategoriesObservable;

    /**
     * {@code Observable} that emit available {@code List<Category>} for workouts.
     */
    @NonNull
    final Observable<List<Category>> workoutCategoriesObservable;

    /**
     * Never creates the instance; it throws IllegalStateException until init has run.
     */
    public static CategoryService getInstance() {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    throw new IllegalStateException("Not initialised. Did you forget to call CategoryService.init()?");
                }
            }
        }

        return instance;
    }

    /**
     * The first call creates the service. Later calls return the existing instance and ignore
     * their arguments.
     */
    public static CategoryService init(@NonNull ApplicationProvider applicationProvider, @NonNull UserService userService) {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    instance = new CategoryService(applicationProvider, userService);
                }
            }
        }

        return instance;
    }

    private CategoryService(@NonNull final ApplicationProvider applicationProvider, @NonNull UserService userService) {
        this.applicationProvider = applicationProvider;

        // A BehaviorSubject replays its latest list to new subscribers. getValue() is null until
        // the first Realm emission arrives.
        planCategoriesSubject = BehaviorSubject.create();
        planCategoriesObservable = planCategoriesSubject.asObservable();

        workoutCategoriesSubject = BehaviorSubject.create();
        workoutCategoriesObservable = workoutCategoriesSubject.asObservable();

        // Has no public observable; only getLocalCategory reads it.
        unmannedCategoriesSubject = BehaviorSubject.create();

        categoriesUpdateSubscribe = RealmRepository.getInstance().getCategoryObservable()
                .map(new Func1<List<RCategory>, List<Category>>() {
                    @Override
                    public List<Category> call(@NonNull List<RCategory> rCategoryList) {
                        TLog.d("Realm categories updated/loaded event received...");
                        // An empty Realm list maps to the shared immutable empty list.
                        List<Category> categories = Collections.emptyList();

                        if (!rCategoryList.isEmpty()) {
                            categories = new ArrayList<>(rCategoryList.size());
                            for (RCategory rCategory: rCategoryList) {
                                // A record that fails to convert is logged and skipped, so one bad
                                // row does not drop the whole list.
                                try {
                                    categories.add(new Category(rCategory));
                                } catch (Exception e) {
                                    TLog.w(e, "Could not convert category from realm to domain object");
                                }
                            }

                            categories = Collections.unmodifiableList(categories);
                        }

                        return categories;
                    }
                })
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<List<Category>>() {
                    @Override
                    public void call(@NonNull List<Category> categories) {
                        updateCategoriesInternal(categories);
                    }
                });

        // The load is requested only after the subscription above exists, so its result is routed
        // through updateCategoriesInternal.
        fetchLocalCategories();

        userService.getUserChangeObservable().subscribe(new Subscriber<ApplicationUserChange>() {
            @Override
            public void onCompleted() {
                // nop
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Error while listening for user updates.");
            }

            @Override
            public void onNext(@NonNull ApplicationUserChange change) {
                ApplicationUser user = change.getNewUser();
                // Only server-data changes for an authenticated user trigger a re-fetch. A stored
                // date requests a delta, and a null date requests a full refresh.
                if (change.getServerDataChanged() && user.isAuthenticated()) {
                    // re-fetch categories (with last stored update date)
                    Date categoriesLastUpdate = applicationProvider.getUpdateDatePreferences().getCategoriesUpdateDate();
                    updateCategories(categoriesLastUpdate);
                }
            }
        });
    }

    /**
     * Splits the list by type. Any type other than WORKOUT or PLAN lands in the unmanned list.
     */
    private void updateCategoriesInternal(@NonNull List<Category> categories) {
        // split into workout, plan and other categories
        List<Category> workoutCats = new LinkedList<>();
        List<Category> planCats = new LinkedList<>();
        List<Category> unmannedWorkouts = new LinkedList<>();
        for (Category category : categories) {
            switch (category.getType()) {
                case WORKOUT:
                    workoutCats.add(category);
                    break;
                case PLAN:
                    planCats.add(category);
                    break;
                default:
                    unmannedWorkouts.add(category);

            }
        }

        workoutCats = Collections.unmodifiableList(workoutCats);
        planCats = Collections.unmodifiableList(planCats);
        unmannedWorkouts = Collections.unmodifiableList(unmannedWorkouts);

        // do not emit again if there were no updates in categories
        if (!workoutCats.equals(workoutCategoriesSubject.getValue())) {
            workoutCategoriesSubject.onNext(workoutCats);
        }

        if (!planCats.equals(planCategoriesSubject.getValue())) {
            planCategoriesSubject.onNext(planCats);
        }

        if (!unmannedWorkouts.equals(unmannedCategoriesSubject.getValue())) {
            unmannedCategoriesSubject.onNext(unmannedWorkouts);
        }
    }

    /**
     * Retrieves categories stored into {@code RealmRepository}.
     */
    public void fetchLocalCategories() {
        TLog.d("Fetch local realm categories...");
        RealmRepository.getInstance().fetchCategories();
    }

    /**
     * Updates categories stored into {@code RealmRepository} by requesting updates from bellevel hub
     * matching last stored user categories update date.
     *
     * @param updatedAfter update date for categories
     *
     * @see #fetchLocalCategories()
     */
    public void updateCategories(@Nullable final Date updatedAfter) {
        // A missing date means the response replaces all stored categories.
        boolean fullRefresh = (updatedAfter == null);

        TLog.i("Loading categories from bellevel hub...");
        APIService.getInstance().getParseCategories(updatedAfter)
                .subscribe(new Subscriber<List<ParseCategory>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while getting categories.");
                    }

                    @Override
                    public void onNext(List<ParseCategory> parseCategoryList) {
                        // A full refresh writes even an empty response. For example, with
                        // updatedAfter null and a hub reply of [], updateAllCategories([], true)
                        // is called. A delta refresh with an empty reply changes nothing.
                        if (fullRefresh || !CommonUtils.isNullOrEmpty(parseCategoryList)) {
                            RealmRepository.getInstance().updateAllCategories(parseCategoryList, fullRefresh);
                        } else {
                            TLog.i("No (new) categories: empty response body.");
                        }
                    }
                });
    }

    /**
     * Returns null for an empty id or when nothing matches. It searches the workout, plan and
     * other lists in that order, and the first match wins. It only sees lists the subjects have
     * already emitted.
     */
    public Category getLocalCategory(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            return null;
        }
        Category category = searchCategory(workoutCategoriesSubject.getValue(), categoryId);
        if (category == null) {
            category = searchCategory(planCategoriesSubject.getValue(), categoryId);
        }

        if (category == null) {
            category = searchCategory(unmannedCategoriesSubject.getValue(), categoryId);
        }
        return category;
    }

    /**
     * Linear scan by id; a null or empty list yields null.
     */
    private Category searchCategory(@Nullable List<Category> catList, @NonNull String categoryId) {
        Category result = null;
        if (catList != null && !catList.isEmpty()) {
            for (Category category: catList) {
                if (categoryId.equals(category.getId())) {
                    result = category;
                    break;
                }
            }
        }
        return result;
    }
}
