/*
 * Runs the main screen: a tabs fragment that lists training items, an end-edge drawer of filters
 * (recent and favourite checkboxes plus a category list), a floating ride menu and a notification
 * bar for the current plan or an incomplete profile. onCreate wires the views once. onStart
 * creates the TrainingActionsHandler and subscribes to the current plan, the category data and the
 * consent check, and onStop releases them again, so that state exists only between start and stop.
 * Drawer choices reach the tabs fragment through TrainingItemsFilterManager's listener and
 * notifyFiltersChanged, while tab switches come back through onContextChanged, which reloads
 * categories and resets filters. The sign-out and support-consent dialogs share one click listener
 * and are told apart by fragment tag.
 */
package com.bellevel.powerapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.bellevel.fab.FloatingActionsMenu;
import com.bellevel.powerapp.Configuration;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.activities.fragment.PlanDetailsFragment;
import com.bellevel.powerapp.activities.fragment.TabsFragment;
import com.bellevel.powerapp.activities.fragment.TrainingItemsFragment;
import com.bellevel.powerapp.adapter.CategoryListAdapter;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.BellevelUserPreferences;
import com.bellevel.powerapp.core.adapter.OnItemClickListener;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.adapter.datasource.SegmentsListAdapterDataSource;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.AuthenticationDetails;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.list.TrainingItem;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.service.TrainingService;
import com.bellevel.powerapp.core.service.TrainingService.TrainingItemDataSourceFilter;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.diagnostics.DiagnosticsFormatter;
import com.bellevel.powerapp.dialogs.GeneralDialogFragment;
import com.bellevel.powerapp.training.TrainingActionsHandler;
import com.bellevel.powerapp.training.TrainingActionsHandlerAware;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;
import com.bellevel.powerapp.utils.ResourceUtils;
import com.bellevel.powerapp.views.DrawShadowFrameLayout;
import com.bellevel.powerapp.views.FloatingActionButtonView;
import com.bellevel.powerapp.views.NoPredictiveAnimationsLinearLayoutManager;
import com.bellevel.powerapp.views.NotificationView;
import com.bellevel.service.IntegrationService;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.support.SupportActivity;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements TrainingActionsHandlerAware, TabsFragment.ContextChangedListener, TrainingItemsFragment.TrainingItemAwareListener, GeneralDialogFragment.OnDialogFragmentClickListener {

	/**
	 * Request code for ConsentBarrierActivity; onActivityResult finishes this activity unless that
	 * screen returns RESULT_OK.
	 */
	private static final int REQUEST_BARRIER_PAGE             = 0x01;
	/**
	 * Tags carry the class name and serve two purposes: finding the restored dialogs again in
	 * onCreate, and telling in the dialog click callbacks which dialog was answered.
	 */
	private static final String DIALOG_SIGN_OUT_FRAGMENT_TAG    = String.format("FRAGMENT:TAG:DIALOG:SIGN:OUT:%s", MainActivity.class.getName());
	private static final String DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG    = String.format("FRAGMENT:TAG:DIALOG:ZENDESK:CONSENT:%s", MainActivity.class.getName());

	private RecyclerView categoriesFilterListView;
	private CategoryListAdapter categoriesListAdapter;
	private Toolbar toolbar;
	/**
	 * Subscription fields are set in onStart, setupFiltersData and onCurrentUserChanged, and are
	 * released in onStop or before being replaced.
	 */
	private Subscription currentPlanSubscription;
	private Subscription categoriesFilterSubscription;
	private TabsFragment tabsFragment;
	private FloatingActionButtonView rideFabMenuButton;
	private NotificationView notificationView;
	private DrawerLayout mDrawerLayout;
	private Subscription syncWeightSubscription;
	private Subscription userConsentSubscription;
	private View backgroundOverlay;
	/**
	 * Created fresh in onStart, closed and nulled in onStop, so callers check for null outside
	 * that window.
	 */
	private TrainingActionsHandler trainingActionsHandler;
	private TrainingItemsFilterManager trainingItemsFilterManager;
	private View toolbarContainer;
	private View tabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		//required if activity has been re-created
		if (savedInstanceState != null) {
			// A dialog restored by the fragment manager after recreation is given this activity as
			// its listener again, so its button clicks still reach onDialogPositiveClick and
			// onDialogNegativeClick.
			GeneralDialogFragment signOutDialogFragment = (GeneralDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_SIGN_OUT_FRAGMENT_TAG);
			if (signOutDialogFragment != null) {
				signOutDialogFragment.setListener(this);
			}

			GeneralDialogFragment zendeskConsentFragment = (GeneralDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG);
			if (zendeskConsentFragment != null) {
				zendeskConsentFragment.setListener(this);
			}
		}

		//DRAWER
		mDrawerLayout = findViewById(R.id.drawerLayout);
		// Keeps the floating ride menu out of the way of the drawer: it fades while the drawer
		// slides (offset 0.25 gives alpha 0.75), is gone while open and returns when closed.
		mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide( View drawerView, float slideOffset ) {
				//on finger slide:
				rideFabMenuButton.setAlpha(1.0f - slideOffset);
			}

			@Override
			public void onDrawerOpened( View drawerView ) {
				//on drawer open
				MainActivity.this.rideFabMenuButton.setVisibility(View.GONE);
			}

			@Override
			public void onDrawerClosed( View drawerView ) {
				//on drawer closed
				MainActivity.this.rideFabMenuButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDrawerStateChanged( int newState ) {
				// Settling while the drawer is not yet open means it is opening, so the menu hides
				// early; settling while open (closing) or going idle while closed brings it back.
				if (newState == DrawerLayout.STATE_SETTLING && !isNavDrawerOpen()) {
					MainActivity.this.rideFabMenuButton.setVisibility(View.GONE);
				} else if ((newState == DrawerLayout.STATE_SETTLING && isNavDrawerOpen()) || (newState == DrawerLayout.STATE_IDLE && !isNavDrawerOpen())) {
					MainActivity.this.rideFabMenuButton.setVisibility(View.VISIBLE);
				}
			}
		});

		//---DRAWER COLLECTIONS

		final CheckBox recentFilterCheckbox = findViewById(R.id.my_recent_filter);
		final CheckBox favouriteFilterCheckbox = findViewById(R.id.my_favourite_filter);
		// The enum constants are stored as tags so TrainingItemsFilterManager.onCheckedChanged can
		// tell the two checkboxes apart by comparing tags.
		recentFilterCheckbox.setTag(TrainingItemDataSourceFilter.MyFilter.RECENT);
		favouriteFilterCheckbox.setTag(TrainingItemDataSourceFilter.MyFilter.FAVOURITE);

		categoriesFilterListView = findViewById(R.id.drawer_collection_view);
		categoriesFilterListView.setLayoutManager(new NoPredictiveAnimationsLinearLayoutManager(this));
		// One tracker is shared by the adapter and the filter manager, so getCurrentFilter reads
		// the same selection the list shows.
		SelectionTracker<String, Category> categoriesSelectionTracker = new SelectionTracker<>();
		categoriesListAdapter = new CategoryListAdapter(categoriesSelectionTracker);
		categoriesFilterListView.setAdapter(categoriesListAdapter);

		trainingItemsFilterManager = new TrainingItemsFilterManager(recentFilterCheckbox, favouriteFilterCheckbox, categoriesListAdapter, categoriesSelectionTracker);
		// Every filter change from the drawer is pushed to the tabs fragment and the drawer is
		// closed.
		trainingItemsFilterManager.setListener(filter -> {
			notifyFiltersChanged(filter);
			closeNavDrawer();
		});

		//FRAGMENTS
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager already holds the tabs fragment, so it is reused
		// instead of adding a second copy.
		tabsFragment = (TabsFragment) fragmentManager.findFragmentByTag(TabsFragment.FRAGMENT_TAG);
		if (this.tabsFragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			tabsFragment = new TabsFragment();
			fragmentTransaction
					.replace(R.id.containerView, tabsFragment, TabsFragment.FRAGMENT_TAG)
					.commit();
		}

		rideFabMenuButton = findViewById(R.id.floating_menu);
		// While the ride menu is expanded the overlay is shown behind it; a click on the overlay
		// collapses the menu again.
		rideFabMenuButton.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuExpanded() {
				// backgroundOverlay is assigned further down in onCreate; these callbacks read the
				// field only when the menu changes.
				backgroundOverlay.setVisibility(View.VISIBLE);
			}

			@Override
			public void onMenuCollapsed() {
				backgroundOverlay.setVisibility(View.INVISIBLE);
			}
		});

		notificationView = findViewById(R.id.notification_view);
		// CURRENT_PLAN opens plan details for the handler's current plan, which is only possible
		// while the handler exists between onStart and onStop; INCOMPLETE_USER_PROFILE opens the
		// profile editor.
		notificationView.setNotificationActionListener(type -> {
			switch (type) {
				case CURRENT_PLAN:
					if (trainingActionsHandler != null) {
						Bundle args = new Bundle();
						String planId = trainingActionsHandler.getCurrentPlan().getId();
						args.putString(PlanDetailsFragment.PARAM_PLAN_ID, planId);
						Intent intent = new Intent(this, PlanDetailsActivity.class);
						intent.putExtras(args);
						startActivity(intent);
					}
					break;
				case INCOMPLETE_USER_PROFILE:
					Intent intent = new Intent(this, EditProfileActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		});

		backgroundOverlay = findViewById(R.id.background_overlay);
		backgroundOverlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if (rideFabMenuButton.isExpanded()) {
					rideFabMenuButton.collapse();
				}
			}
		});

		toolbarContainer = findViewById(R.id.toolbar_container);
		tabLayout = findViewById(R.id.tab_layout);
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		// Checkboxes and category selection are reset without broadcasting before the views save
		// their state, so a recreated activity starts with no filter applied.
		trainingItemsFilterManager.clean(false);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		trainingActionsHandler = TrainingActionsHandler.createInstance();
		// Each current-plan emission is handled on the main thread; it refreshes the notification
		// bar and, from API 25 with an authenticated user, updates the app shortcuts.
		currentPlanSubscription = trainingActionsHandler.getCurrentPlanObservable()
														.observeOn(AndroidSchedulers.mainThread())
														.subscribe(new Action1<Plan>() {
															@Override
															public void call( Plan plan ) {
																notifyCurrentPlanChanged(plan);
																TLog.w("CURRENT PLAN CHANGED: {0}", plan);
																if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
																	UserService userService = UserService.getInstance();
																	if (MainActivity.this.trainingActionsHandler != null && userService.getCurrentApplicationUser().isAuthenticated()) {
																		ShortcutHandler.getInstance().updateShortcuts(MainActivity.this, trainingActionsHandler);
																	}
																}
															}
														});

		rideFabMenuButton.setTrainingActionsHandler(trainingActionsHandler);

		// Passing false keeps an existing category subscription if it is still active, and
		// otherwise subscribes anew.
		setupFiltersData(false);
		// Reapplies whatever filter the drawer holds to the visible tab.
		notifyFiltersChanged(trainingItemsFilterManager.getCurrentFilter());

		// Drops any earlier consent subscription so only one pipeline runs at a time.
		if (userConsentSubscription != null && !userConsentSubscription.isUnsubscribed()) {
			userConsentSubscription.unsubscribe();
		}
		// For each current user the auth email is fetched and paired with the user. The pair
		// passes only when online, not finishing, a Parse user is logged in and the profile is
		// ride-ready, and it is then mapped to a needs-consent flag. distinctUntilChanged stops a
		// repeated answer from launching the barrier again, and true starts
		// ConsentBarrierActivity.
		userConsentSubscription = UserService.getInstance().getCurrentUserObservable()
											 .map(UserService.ApplicationUser::getUser)
											 .concatMap(user -> UserService.getInstance().getUserAuthDetails().map(AuthenticationDetails::getEmail).map(email -> new Pair<>(user, email)))
											 .filter(pair -> {
												 Boolean isConnectedToInternet = CommonUtils.isConnectedToInternet(MainActivity.this);
												 return Boolean.TRUE.equals(isConnectedToInternet) && !isFinishing() && ParseCustomUser.getCurrentUser() != null && pair.first != null && pair.first.isRideReadyProfile();
											 })
											 .map(pair -> {
												 User user = pair.first;
												 String email = pair.second;

												 Date minPrivacyPolicyDate = Configuration.getMinPrivacyPolicyDate(false);
												 if (minPrivacyPolicyDate != null && user != null) {
													 Date consentPrivacyPolicyDate = user.getConsentPrivacyPolicy();
													 // With a minimum date configured, consent is needed
													 // when none was recorded, when it predates the
													 // minimum, or when the email is null or empty; a
													 // consent dated before the minimum date therefore
													 // yields true.
													 return consentPrivacyPolicyDate == null || consentPrivacyPolicyDate.before(minPrivacyPolicyDate) || CommonUtils.isNullOrEmpty(email);
												 }

												 // Without a configured minimum date, or without a
												 // user, consent is never requested.
												 return false;
											 })
											 .distinctUntilChanged()
											 .observeOn(AndroidSchedulers.mainThread())
											 .subscribe(
													 needsConsent -> {
														 if (Boolean.TRUE.equals(needsConsent)) {
															 startActivityForResult(new Intent(this, ConsentBarrierActivity.class), REQUEST_BARRIER_PAGE);
														 }
													 },
													 error -> TLog.w("Failed to find user's consent")
											 );

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The auto-hide flag is a resource value that can differ by configuration, so it is
		// reapplied on resume and on every configuration change.
		updateAppBarBehaviour();
	}

	@Override
	protected void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
		// Any result from the barrier other than RESULT_OK closes the main screen, so it cannot be
		// used without consent.
		if (requestCode == REQUEST_BARRIER_PAGE) {
			if (resultCode != Activity.RESULT_OK) {
				finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Category and plan subscriptions are released and the ride menu is detached before the
		// handler is closed and nulled; an IOException from close is ignored.
		cleanupCategoriesFilters();

		cleanupCurrentPlan();

		rideFabMenuButton.setTrainingActionsHandler(null);

		if (trainingActionsHandler != null) {
			try {
				trainingActionsHandler.close();
			} catch (IOException ignored) {
			}
			trainingActionsHandler = null;
		}

		if (syncWeightSubscription != null && !syncWeightSubscription.isUnsubscribed()) {
			syncWeightSubscription.unsubscribe();
		}

		if (userConsentSubscription != null && !userConsentSubscription.isUnsubscribed()) {
			userConsentSubscription.unsubscribe();
		}
		// Nulling lets the next onStart skip its unsubscribe check.
		userConsentSubscription = null;
	}

	@Override
	public void onTrimMemory( int level ) {
		super.onTrimMemory(level);

		// Only the running-level trim signals clear the graph bitmap cache; every other level is
		// ignored.
		switch (level) {
			case TRIM_MEMORY_RUNNING_MODERATE:
			case TRIM_MEMORY_RUNNING_LOW:
			case TRIM_MEMORY_RUNNING_CRITICAL:
				GraphBitmapGenerator.getInstance().clearCache();
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged( android.content.res.Configuration newConfig ) {
		super.onConfigurationChanged(newConfig);
		updateAppBarBehaviour();
	}

	private void updateAppBarBehaviour() {
		// When autoHide is true the toolbar container and tabs get scroll, exit-until-collapsed
		// and enter-always-collapsed; when false the flag is 0 and both stay pinned.
		final boolean autoHide = getResources().getBoolean(R.bool.autohide_main_appbar);
		AppBarLayout.LayoutParams tabLayoutLp = (AppBarLayout.LayoutParams) tabLayout.getLayoutParams();
		AppBarLayout.LayoutParams containerLayoutLp = (AppBarLayout.LayoutParams) toolbarContainer.getLayoutParams();
		final int flag = autoHide ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED : 0;
		tabLayoutLp.setScrollFlags(flag);
		// The modified params are set back on the view so the new scroll flags take effect.
		tabLayout.setLayoutParams(tabLayoutLp);
		tabLayout.invalidate();
		containerLayoutLp.setScrollFlags(flag);
		toolbarContainer.setLayoutParams(containerLayoutLp);
		toolbarContainer.invalidate();
	}

	/**
	 * Hands the filter to the tabs fragment for its current tab; it does nothing when there is no
	 * fragment or no current context type.
	 */
	private void notifyFiltersChanged( TrainingItemDataSourceFilter filter ) {
		if (tabsFragment != null) {
			final TabsFragment.ContextType currentType = tabsFragment.getCurrentContextType();
			if (currentType == null) {
				return;
			}
			tabsFragment.filtersChanged(currentType, filter);
		}
	}

	/**
	 * With contextChanged true the drawer is closed, the old subscription and filter controls are
	 * reset and the list is emptied before resubscribing. With false an active subscription is
	 * kept and the method returns early.
	 */
	private void setupFiltersData( boolean contextChanged ) {
		if (categoriesListAdapter == null) {
			return;
		}
		if (contextChanged) {
			closeNavDrawer();
			cleanupCategoriesFilters();
			categoriesFilterListView.getRecycledViewPool().clear();
			categoriesListAdapter.updateDataSource(SegmentsListAdapterDataSource.createEmptyDataSource());
		} else {
			if (categoriesFilterSubscription != null && !categoriesFilterSubscription.isUnsubscribed()) {
				return;
			}
		}

		final TabsFragment.ContextType currentType = tabsFragment.getCurrentContextType();

		TrainingService service = null;

		// Only the workouts and plans tabs have categories; on any other tab service stays null,
		// so the drawer is locked closed and the filter action is hidden.
		if (currentType != null) {
			switch (currentType) {
				case WORKOUTS:
					service = TrainingService.getInstance(Workout.class);
					break;
				case PLANS:
					service = TrainingService.getInstance(Plan.class);
					break;
				default:
					break;
			}
		}

		if (service != null) {
			Observable<SegmentsListAdapterDataSource<String, Category>> categoriesObservable = service.getCategoriesDataSource();
			categoriesFilterSubscription = categoriesObservable.observeOn(AndroidSchedulers.mainThread())
															   .subscribe(new Action1<SegmentsListAdapterDataSource<String, Category>>() {
																   @Override
																   public void call( SegmentsListAdapterDataSource<String, Category> categorySegmentsListAdapterDataSource ) {
																	   // The recycled view pool is cleared each time a new
																	   // category data source arrives, before the adapter
																	   // gets it.
																	   categoriesFilterListView.getRecycledViewPool().clear();
																	   categoriesListAdapter.updateDataSource(categorySegmentsListAdapterDataSource);
																   }
															   });
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

			//enable filter menu button
			MenuItem item = toolbar.getMenu().findItem(R.id.action_filter);
			// The toolbar menu may not be inflated yet, so the item can be null;
			// onPrepareOptionsMenu applies the same visibility rule when the menu is built.
			if (item != null) {
				item.setVisible(true);
			}

		} else {
			//disable filter menu button
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			MenuItem item = toolbar.getMenu().findItem(R.id.action_filter);
			if (item != null) {
				item.setVisible(false);
			}
		}
	}

	private void cleanupCurrentPlan() {
		if (currentPlanSubscription != null && !currentPlanSubscription.isUnsubscribed()) {
			currentPlanSubscription.unsubscribe();
		}
		// Nulled so a later check sees no subscription.
		currentPlanSubscription = null;
	}

	private void cleanupCategoriesFilters() {
		if (categoriesFilterSubscription != null && !categoriesFilterSubscription.isUnsubscribed()) {
			categoriesFilterSubscription.unsubscribe();
		}

		categoriesFilterSubscription = null;

		// Cleanup also resets the drawer controls, without notifying listeners.
		trainingItemsFilterManager.clean(false);
	}

	/**
	 * Reads the current day, its index and whether its workout is active from the handler. With no
	 * plan or an index of -1 the notification bar is cleared, and the content shadow then follows
	 * whether the bar is visible.
	 */
	private void notifyCurrentPlanChanged( Plan plan ) {
		if (trainingActionsHandler == null) {
			return;
		}
		final PlanDay currentPlanDay = trainingActionsHandler.getCurrentPlanDay();
		final int campaignDay = trainingActionsHandler.getCurrentPlanDayIndex();
		final boolean active = trainingActionsHandler.isCurrentPlanDayWorkoutActive();

		if (notificationView != null) {
			if (plan != null && campaignDay != -1) {
				notificationView.setCurrentPlan(plan, currentPlanDay, campaignDay, active);
			} else {
				notificationView.cleanCurrentPlanData();
			}

			final DrawShadowFrameLayout container = (DrawShadowFrameLayout) findViewById(R.id.containerView);
			//-- show|hide shadow

			if (container != null) {
				container.setShadowVisible((notificationView.getVisibility() == View.VISIBLE), false);
			}
		}


	}


	@Override
	protected void onCurrentUserChanged( User user ) {
		super.onCurrentUserChanged(user);

		// A null user skips both the notification refresh and the weight sync.
		if (user == null) {
			return;
		}

		if (notificationView != null) {
			notificationView.updateNotificationData();
			final DrawShadowFrameLayout container = (DrawShadowFrameLayout) findViewById(R.id.containerView);
			//-- show|hide shadow

			if (container != null) {
				container.setShadowVisible((notificationView.getVisibility() == View.VISIBLE), false);
			}

		}

		IntegrationService integrationService = IntegrationService.getInstance();
		// A sync still running for an earlier user change is unsubscribed, so one sync is active
		// at a time.
		if (syncWeightSubscription != null && !syncWeightSubscription.isUnsubscribed()) {
			syncWeightSubscription.unsubscribe();
		}
		syncWeightSubscription = integrationService.syncWeightWithFitIfNeeded(this)
												   .subscribe(isUserProfileUpdated -> {
														   if (isUserProfileUpdated) {
															   TLog.i("User profile updated from Fit.");
														   }
													   },
													   error -> {
														   // Errors caused by a missing connection are not
														   // logged; every other failure is.
														   if (!(error instanceof NoInternetException)) {
															   TLog.w(error, "Failed to sync user's weight with Fit");
														   }
													   });
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		getMenuInflater().inflate(R.menu.menu_main, menu);

		ResourceUtils.tintMenuIcons(this, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		final TabsFragment.ContextType contextType = tabsFragment.getCurrentContextType();
		// The filter action shows only on the workouts and plans tabs; the QR scan action is
		// always hidden.
		boolean visible = (contextType == TabsFragment.ContextType.WORKOUTS) || (contextType == TabsFragment.ContextType.PLANS);
		MenuItem item = menu.findItem(R.id.action_filter);
		if (item != null) {
			item.setVisible(visible);
		}

		MenuItem scanItem = menu.findItem(R.id.action_scan_qr);
		if (scanItem != null) {
			scanItem.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	// NOTE: here we catch opening of the action bar menu
	@Override
	public boolean onMenuOpened( int featureId, Menu menu ) {
		// Only opening the action bar's own menu logs the SETTINGS event.
		if (featureId == AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR) {
			AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SETTINGS);
		}
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		Intent intent;
		switch (item.getItemId()) {

			case R.id.action_filter:
				// The filter action toggles the end-edge drawer.
				if (isNavDrawerOpen()) {
					closeNavDrawer();
				} else {
					mDrawerLayout.openDrawer(Gravity.END);
				}
				return true;

			case R.id.action_profile:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PROFILE);
				startActivity(new Intent(this, ProfileActivity.class));
				return true;

			case R.id.action_settings:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PREFERENCES);
				startActivity(new Intent(this, UserSettingsActivity.class));
				return true;

			case R.id.action_known_wattbikes:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.KNOWN_WATTBIKES);
				startActivity(new Intent(this, KnownWattbikesActivity.class));
				return true;

			case R.id.action_known_hr_belts:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.KNOWN_HR_BELTS);
				startActivity(new Intent(this, KnownHrBeltsActivity.class));
				return true;

			// The scan item is hidden in onPrepareOptionsMenu; a selection is still consumed here
			// without any action.
			case R.id.action_scan_qr:
				return true;

			case R.id.action_sign_out:
				showSignOutDialog();
				return true;

			case R.id.action_about:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.ABOUT);
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.PARAM_PAGE_URI, "file:///android_asset/ui/about.html");
				startActivity(intent);
				return true;

			case R.id.action_support:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SUPPORT);
				showSupportScreen();
				return true;

			case R.id.action_toc:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.TERMS_AND_CONDITIONS);
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.PARAM_PAGE_URI, "file:///android_asset/ui/toc.html");
				startActivity(intent);
				return true;

			case R.id.action_privacy:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PRIVACY);
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.PARAM_PAGE_URI, "file:///android_asset/ui/privacy.html");
				startActivity(intent);
				return true;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back closes the drawer first, then collapses an expanded ride menu, and only after that
		// falls back to the default behaviour.
		if (isNavDrawerOpen()) {
			closeNavDrawer();
		} else if (rideFabMenuButton.isExpanded()) {
			rideFabMenuButton.collapse();
		} else {
			super.onBackPressed();
		}
	}

	protected boolean isNavDrawerOpen() {
		// The drawer sits at the END edge; the null check covers calls made before onCreate
		// assigns the layout.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END);
	}

	protected void closeNavDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(Gravity.END);
		}
	}

	// ------    TRAINING ITEM AWARE STATE     -----

	@Override
	public void onContextChanged( TabsFragment.ContextType contextType ) {
		// A tab switch reloads categories with the drawer reset, then sends EMPTY, because
		// setupFiltersData cleared the filter controls.
		setupFiltersData(true);
		notifyFiltersChanged(TrainingItemDataSourceFilter.EMPTY);
		AnalyticsEventType eventType = null;
		// The history tab has no item selection, so the ride menu's workout and plan are cleared.
		if (TabsFragment.ContextType.HISTORY.equals(contextType)) {
			//no training item selection on History tab
			onTrainingItemSelected(null);
		}
		if (contextType != null) {
			// The switch has no default, so any other context type leaves eventType null and
			// nothing is logged.
			switch (contextType) {
				case WORKOUTS:
					eventType = AnalyticsEventType.WORKOUTS;
					break;
				case PLANS:
					eventType = AnalyticsEventType.PLANS;
					break;
				case HISTORY:
					eventType = AnalyticsEventType.HISTORY;
					break;
			}
		}
		if (eventType != null) {
			AnalyticsHelper.getInstance().logEvent(eventType);
		}
	}

	@Override
	public void onTrainingItemSelected( TrainingItem item ) {
		if (rideFabMenuButton == null) {
			return;
		}
		final TabsFragment.ContextType contextType = tabsFragment.getCurrentContextType();

		// Selections count only on the workouts and plans tabs; on any other tab the item is
		// treated as null.
		if (contextType != TabsFragment.ContextType.WORKOUTS && contextType != TabsFragment.ContextType.PLANS) {
			item = null;
		}

		if (item == null) {
			rideFabMenuButton.addWorkout(null);
			rideFabMenuButton.addPlan(null);

		} else {
			// The ride menu holds at most one item: a Workout, or otherwise a Plan by cast, with
			// the other slot set to null before updateActions refreshes the menu.
			if (item instanceof Workout) {
				rideFabMenuButton.addWorkout((Workout) item);
				rideFabMenuButton.addPlan(null);
			} else {
				rideFabMenuButton.addPlan((Plan) item);
				rideFabMenuButton.addWorkout(null);
			}
		}

		rideFabMenuButton.updateActions();
	}

	@Override
	public TrainingActionsHandler getTrainingActionsHandler() {
		return trainingActionsHandler;
	}

	private void showSupportScreen() {
		UserService userService = UserService.getInstance();
		User currentUser = userService.getCurrentUser();
		String userId = currentUser != null ? currentUser.getId() : null;

		BellevelUserPreferences bellevelUserPreferences = getBellevelHubApp().getApplicationProvider().getBellevelUserPreferences();
		// The flag is true, and the consent dialog is shown, when there is no user id or the
		// stored confirmation is false; a user whose confirmation is stored as true goes straight
		// to support.
		boolean zendeskUserConsentVerifyed = !(userId != null && bellevelUserPreferences.getUserZendeskConfirmation(userId));
		if (zendeskUserConsentVerifyed) {
			GeneralDialogFragment.newInstance(MainActivity.this,
					getString(R.string.info_title_zendesk_confirmation),
					getString(R.string.info_msg_zendesk_confirmation),
					getString(R.string.action_ok),
					getString(R.string.action_cancel))
								 .show(getSupportFragmentManager(), DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG);

		} else {
			showZendeskSupport();
		}
	}

	private void showZendeskSupport() {
		UserService userService = UserService.getInstance();
		MonitorService monitorService = MonitorService.getInstance();
		// Pairs the auth details with the recent monitors into a feedback configuration, takes one
		// result and builds the support screen from it, showing it on the main thread; errors are
		// only logged.
		userService.getUserAuthDetails()
				   .zipWith(monitorService.getRecentMonitors(), this::buildZendeskFeedbackConfiguration)
				   .take(1)
				   .map(configuration -> new SupportActivity.Builder()
						   .withContactConfiguration(configuration)
						   .withArticlesForCategoryIds(Configuration.ZENDESK_HELP_CATEGORIES)
						   .withArticleVoting(false))
				   .observeOn(AndroidSchedulers.mainThread())
				   .subscribe(new Observer<SupportActivity.Builder>() {
					   @Override
					   public void onCompleted() {
					   }

					   @Override
					   public void onError( Throwable e ) {
						   TLog.e(e, "Error while opening the Support screen");
					   }

					   @Override
					   public void onNext( SupportActivity.Builder builder ) {
						   builder.show(MainActivity.this);
					   }
				   });
	}

	private ZendeskFeedbackConfiguration buildZendeskFeedbackConfiguration( AuthenticationDetails authenticationDetails,
																			List<Monitor> monitors ) {
		// Application, device and user diagnostics are gathered once here; getAdditionalInfo later
		// returns the formatted text.
		final DiagnosticsFormatter diagnosticsFormatter = new DiagnosticsFormatter();
		diagnosticsFormatter.updateApplicationInfo(this);
		diagnosticsFormatter.updateDeviceInfo(this);
		diagnosticsFormatter.updateUserInfo(authenticationDetails);
		// Only the first monitor in the list is added to the diagnostics. With none, the bellevel
		// section is left out.
		if (monitors != null && !monitors.isEmpty()) {
			Monitor monitor = monitors.get(0);
			diagnosticsFormatter.updateBellevelInfo(monitor, monitor.getLastUsed());
		}

		return new BaseZendeskFeedbackConfiguration() {
			@Override
			public String getRequestSubject() {
				return getString(R.string.diagnostics_subject_contact_us);
			}

			@Override
			public String getAdditionalInfo() {
				return diagnosticsFormatter.getDiagnosticsInfo();
			}

			@Override
			public List<String> getTags() {
				return Configuration.ZENDESK_TAGS;
			}
		};
	}

	private void showSignOutDialog() {
		GeneralDialogFragment.newInstance(this,
				getString(R.string.info_title_sign_out),
				getString(R.string.info_msg_sign_out),
				getString(R.string.action_ok),
				getString(R.string.action_cancel))
							 .show(getSupportFragmentManager(), DIALOG_SIGN_OUT_FRAGMENT_TAG);
	}

	@Override
	public void onDialogNegativeClick( GeneralDialogFragment dialogFragment ) {
		// Declining the consent dialog stores false for the user; declining sign-out only
		// dismisses the dialog.
		if (DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG.equals(dialogFragment.getTag())) {
			saveZendeskConsentConfirmation(false);
		}
		dialogFragment.dismiss();
	}

	@Override
	public void onDialogPositiveClick( GeneralDialogFragment dialogFragment ) {
		// Accepting consent stores true and opens support; a positive click on any other tag is
		// taken as sign-out.
		if (DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG.equals(dialogFragment.getTag())) {
			saveZendeskConsentConfirmation(true);
			showZendeskSupport();
		} else {
			AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SIGN_OUT);
			UserService.getInstance().logout();
		}
	}

	private void saveZendeskConsentConfirmation( boolean confirm ) {
		UserService userService = UserService.getInstance();
		User currentUser = userService.getCurrentUser();
		String userId = currentUser != null ? currentUser.getId() : null;
		// Without a user id nothing is stored, so the consent dialog appears again next time.
		if (userId != null) {
			getBellevelHubApp().getApplicationProvider().getBellevelUserPreferences().setUserZendeskConfirmation(userId, confirm);
		}
	}

	/**
	 * Combines the selected category and at most one of recent or favourite into a
	 * TrainingItemDataSourceFilter, and reports each user change to one listener.
	 */
	private static class TrainingItemsFilterManager implements OnItemClickListener<Category>, CompoundButton.OnCheckedChangeListener {

		private final CheckBox recentCheckbox;
		private final CheckBox favouriteCheckbox;
		private final CategoryListAdapter categoryListAdapter;
		private final SelectionTracker selectionTracker;
		private FilterConfigurationChanged listener;

		/**
		 * Set while checkboxes are changed in code, so the callbacks those changes fire do not
		 * each notify the listener.
		 */
		private volatile boolean broadcastDisabled = false;
		/**
		 * Last tapped category position, or -1 for none, used to turn a second tap on the same row
		 * into deselection.
		 */
		private volatile int prevCheckedItem = -1;

		private TrainingItemsFilterManager( CheckBox recentCheckbox, CheckBox favouriteCheckbox, CategoryListAdapter categoryListAdapter, SelectionTracker selectionTracker ) {
			this.recentCheckbox = recentCheckbox;
			this.favouriteCheckbox = favouriteCheckbox;
			this.categoryListAdapter = categoryListAdapter;
			this.selectionTracker = selectionTracker;
			init();
		}

		private void init() {
			recentCheckbox.setOnCheckedChangeListener(this);
			favouriteCheckbox.setOnCheckedChangeListener(this);
			categoryListAdapter.setOnItemClickListener(this);
		}

		public void setListener( FilterConfigurationChanged listener ) {
			this.listener = listener;
		}

		@Override
		public void onItemClick( Category item, int position ) {
			// A tap on a new position only records it, leaving the tracker as it is here; a repeat
			// tap clears the selection. Tapping row 2 stores 2, and tapping row 2 again clears it
			// and resets to -1.
			if (prevCheckedItem != position) {
				prevCheckedItem = position;

			} else {
				selectionTracker.clearSelection();
				prevCheckedItem = -1;
			}
			notifyFilterChanged();
		}

		@Override
		public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
			// Unchecking just notifies. Checking one box unchecks the other, and that nested
			// onCheckedChanged(false) is muted by the flag, so a single notification follows. With
			// favourite checked, checking recent sends only the RECENT filter.
			if (!isChecked) {
				notifyFilterChanged();
				return;
			}
			broadcastDisabled = true;
			// Tags are compared by reference with the enum constants set in onCreate.
			if (buttonView.getTag() == TrainingItemDataSourceFilter.MyFilter.RECENT) {
				favouriteCheckbox.setChecked(false);
			} else if (buttonView.getTag() == TrainingItemDataSourceFilter.MyFilter.FAVOURITE) {
				recentCheckbox.setChecked(false);
			}
			broadcastDisabled = false;
			notifyFilterChanged();
		}

		private void notifyFilterChanged() {
			if (broadcastDisabled) {
				return;
			}
			if (listener != null) {
				listener.onFiltersChanged(getCurrentFilter());
			}
		}

		public TrainingItemDataSourceFilter getCurrentFilter() {
			int selectedItem = selectionTracker.getSelectedPosition();
			Category category = null;
			// Position -1 or any index outside the adapter's range gives no category.
			if (selectedItem >= 0 && selectedItem < categoryListAdapter.getItemCount()) {
				category = (Category) categoryListAdapter.getItem(selectedItem);
			}

			TrainingItemDataSourceFilter.MyFilter myTrainingFilter = null;
			// Recent is taken first if both boxes are ever checked at once.
			if (recentCheckbox.isChecked()) {
				myTrainingFilter = TrainingItemDataSourceFilter.MyFilter.RECENT;
			} else if (favouriteCheckbox.isChecked()) {
				myTrainingFilter = TrainingItemDataSourceFilter.MyFilter.FAVOURITE;
			}

			// EMPTY is returned when neither a category nor a my-filter is set; otherwise a new
			// filter is built from both.
			TrainingItemDataSourceFilter rv = TrainingItemDataSourceFilter.EMPTY;

			if (category != null || myTrainingFilter != null) {
				rv = new TrainingItemDataSourceFilter(category, myTrainingFilter);
			}

			return rv;
		}

		/**
		 * Clears both checkboxes, the category selection and the remembered position without
		 * per-change callbacks, and notifies once only when notifyChanges is true.
		 */
		public void clean( boolean notifyChanges ) {
			broadcastDisabled = true;
			recentCheckbox.setChecked(false);
			favouriteCheckbox.setChecked(false);
			selectionTracker.clearSelection();
			prevCheckedItem = -1;
			broadcastDisabled = false;
			if (notifyChanges) {
				notifyFilterChanged();
			}
		}

		public interface FilterConfigurationChanged {
			void onFiltersChanged( TrainingItemDataSourceFilter filter );
		}
	}

}
