/*
 * Hosts the sign-in and sign-up screen: a tabbed pager with a login page and a register page, plus
 * email, Facebook and Twitter authentication that the fragments trigger through LoginInterface.
 * Each request disables interaction, runs a UserService call or a social SDK login, and on failure
 * re-enables the screen and shows a dialog chosen from the error type. Screen changes come from
 * the current-user observable subscribed in onStart: an authenticated state opens MainActivity,
 * and a force-update state covers the tabs with an update panel. The nested validators check email
 * and password fields for the fragments.
 */
package com.bellevel.powerapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bolts.Continuation;
import bolts.Task;

import com.google.android.material.tabs.TabLayout;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.facebook.ParseFacebookUtils;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.activities.fragment.SignInFragment;
import com.bellevel.powerapp.activities.fragment.SignUpFragment;
import com.bellevel.powerapp.activities.validation.FieldValidation;
import com.bellevel.powerapp.activities.validation.SimpleFieldValidation;
import com.bellevel.powerapp.adapter.ViewPagerAdapter;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.exception.APIErrorResponse;
import com.bellevel.powerapp.core.exception.ApplicationForceUpdateException;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.service.APIService;
import com.bellevel.powerapp.core.service.UserService;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the LoginInterface callbacks; the fragments in the pager call them with the user's
 * input and consent.
 */
public class SignActivity extends BaseActivity implements LoginInterface {

	public ViewPager viewPager;

	public TabLayout tabLayout;

	private TextView forceUpdateMessage;

	private View forceUpdateContainer;

	private Button forceUpdateButton;

	private Subscription onUserChangedSubscription;

	/**
	 * Created lazily by getTwitterAuthClient; volatile so the double-checked creation there
	 * publishes a fully built client.
	 */
	private volatile TwitterAuthClient authClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sign);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The null check prevents a second subscription if onStart runs again without onStop.
		// onStop clears the field, so each visible period gets exactly one fresh subscription.
		if (onUserChangedSubscription == null) {
			Action1<UserService.ApplicationUser> userChangesAction = new Action1<UserService.ApplicationUser>() {
				@Override
				public void call(UserService.ApplicationUser user) {
					// Only two states act here. AUTHENTICATED_USER leaves this screen for good,
					// FORCE_UPDATE blocks it, and every other state is ignored so the forms stay
					// usable.
					switch (user.getState()) {
						case AUTHENTICATED_USER:
							showMainScreen();
							break;
						case FORCE_UPDATE:
							showForceUpdate(user.getMessage());
							break;
						default:
							break;
					}
				}
			};

			// Emissions are moved to the main thread because both branches touch views or start an
			// activity.
			onUserChangedSubscription = UserService.getInstance()
					.getCurrentUserObservable()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(userChangesAction);
		}

		// Launcher shortcuts exist from API 25, so older devices skip this; while no user is
		// signed in the shortcuts are disabled with the given message.
		if (Build.VERSION.SDK_INT >= 25) {
			ShortcutHandler.getInstance()
					.disableShortcuts(this, this.getString(R.string.info_msg_shortcut_disabled_user_not_logged_in));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Unsubscribing while stopped keeps a background emission from starting MainActivity or
		// changing views of a hidden activity; nulling the field lets onStart subscribe again.
		if (onUserChangedSubscription != null) {
			if (!onUserChangedSubscription.isUnsubscribed()) {
					onUserChangedSubscription.unsubscribe();
			}

			onUserChangedSubscription = null;
		}
	}

	/**
	 * Disables the tabs and pager and shows the update container. Nothing here hides the panel
	 * again, so the block lasts for this activity instance.
	 */
	private void showForceUpdate(String message) {
		tabLayout.setEnabled(false);
		viewPager.setEnabled(false);

		forceUpdateContainer.setVisibility(View.VISIBLE);
		forceUpdateMessage.setText(message);

		setTitle(getString(R.string.force_update_title));

		// getCurrentFocus may be null when no view holds focus, and its window token is needed to
		// close the keyboard left open by a form field.
		if(getCurrentFocus()!=null) {
			InputMethodManager inputManager = (InputMethodManager)
					getSystemService(Context.INPUT_METHOD_SERVICE);

			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Builds the pager with the login page at index 0 and the register page at index 1, binds the
	 * tabs to it, and wires the force-update button.
	 */
	private void initViews() {
		viewPager = findViewById(R.id.pager);
		final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new SignInFragment(), getString(R.string.label_login));
		adapter.addFragment(new SignUpFragment(), getString(R.string.label_register));
		viewPager.setAdapter(adapter);

		tabLayout = findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);

		// Custom tab views are set after setupWithViewPager, which creates the tabs from the
		// adapter; views set earlier would be lost.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			tabLayout.getTabAt(i).setCustomView(((ViewPagerAdapter) viewPager.getAdapter()).getTabView(this, i));
		}

		forceUpdateContainer = findViewById(R.id.app_force_update_container);
		forceUpdateMessage = findViewById(R.id.app_force_update_message);
		forceUpdateButton = findViewById(R.id.app_force_update_button);

		forceUpdateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPlayStoreApp();
			}
		});
	}

	/**
	 * Tries the store app's market URI first. If no activity handles it, it falls back to the web
	 * store page, and if that also has no handler it shows a toast.
	 */
	private void openPlayStoreApp() {
		final String appName = "com.bellevel.powerapp";
		Uri uri = Uri.parse("market://details?id=" + appName);

		try {
			Intent intentToPlayStore = new Intent(Intent.ACTION_VIEW);
			intentToPlayStore.setData(uri);
			startActivity(intentToPlayStore);
		} catch (ActivityNotFoundException playStoreException) {
			TLog.w(playStoreException,"Could not open play store uri: {0}", uri);

			uri = Uri.parse(
					"https://play.google.com/store/apps/details?id=" + appName);

			try {
				Intent intentToPlayStoreBrowser = new Intent(Intent.ACTION_VIEW);
				intentToPlayStoreBrowser.setData(uri);
				startActivity(intentToPlayStoreBrowser);
			} catch (ActivityNotFoundException appBrowserException) {
				TLog.w(appBrowserException, "Could not open an external application to view URL: {0}", uri);
				Toast.makeText(this, R.string.err_msg_missing_browser, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both SDKs return through this callback, so results are routed by request code: the
		// Twitter client's own code goes to it, and any other code is handed to the Facebook
		// helper.
		if(requestCode == getTwitterAuthClient().getRequestCode())
			getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
		else
			ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void registerUser(String email, String password, UserService.SignConsent consent) {
		// Interaction stays disabled on success. Only onError re-enables it, because a successful
		// registration is expected to move on through the user-state subscription.
		setActivityInteractionsEnabled(false);

		UserService.getInstance()
				.register(email, password, consent)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable t) {
						// A force-update failure returns at once without re-enabling the screen;
						// the FORCE_UPDATE state from the user observable shows the update panel
						// instead.
						if (t instanceof ApplicationForceUpdateException)
							return;

						AnalyticsHelper.getInstance().registerEvent(User.AccountType.BELLEVEL, null, false);

						// Known failures show their own dialog and clear this flag. For example, a
						// taken username shows the taken-email message and is not logged, while
						// any other error is logged and gets the generic sign-up message.
						boolean shouldLogError = true;

						if (t instanceof NoInternetException) {
							showAlertDialog(getString(R.string.err_title_connect_fail),
								getString(R.string.err_msg_connect_fail));

							shouldLogError = false;
						} else if (t instanceof APIErrorResponse
								&& ((APIErrorResponse) t).isUsernameTaken()) {
							showAlertDialog(getString(R.string.err_title_sign_up_fail),
								getString(R.string.err_msg_sign_up_taken_email));

							shouldLogError = false;
						}

						if (shouldLogError) {
							TLog.w(t, "Error registering user.");
							showAlertDialog(getString(R.string.err_title_sign_up_fail),
								getString(R.string.err_msg_sign_up_fail));
						}
						setActivityInteractionsEnabled(true);
					}

					@Override
					public void onNext(String objectId) {
						// The new account's object id goes to analytics; failures above report a
						// null id.
						AnalyticsHelper.getInstance().registerEvent(User.AccountType.BELLEVEL, objectId, true);
					}
				});
	}

	@Override
	public void resetPassword(String email) {
		setActivityInteractionsEnabled(false);

		UserService.getInstance()
				.resetPassword(email)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Void>() {

					@Override
					public void onCompleted() {
						// Unlike the sign-in flows, success is reported in onCompleted, which
						// shows the confirmation dialog and re-enables the screen itself, since no
						// screen change follows.
						showAlertDialog(getString(R.string.info_title_reset_password),
								getString(R.string.info_msg_reset_password_successful));
						setActivityInteractionsEnabled(true);
					}

					@Override
					public void onError(Throwable t) {
						if (t instanceof ApplicationForceUpdateException)
							return;

						if (t instanceof NoInternetException) {
							showAlertDialog(getString(R.string.err_title_reset_pass),
									getString(R.string.err_msg_connect_fail));
						} else {
							showAlertDialog(getString(R.string.err_title_reset_pass),
									getString(R.string.err_msg_reset_pass));

							// Errors with Parse code 205 are logged without the throwable and so
							// without a stack trace; every other error is logged with it.
							boolean shouldLogRuntimeError = !((t instanceof ParseException)
									&& ((ParseException) t).getCode() == 205);

							if (shouldLogRuntimeError) {
								TLog.w(t, "Error resetting user password.");
							} else {
								TLog.w("Error resetting user password.");
							}
						}
						setActivityInteractionsEnabled(true);
					}

					@Override
					public void onNext(Void aVoid) {
						AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.FORGOTTEN_PASSWORD);
					}
				});
	}

	@Override
	public void authenticateUser(String email, String password, UserService.SignConsent consent) {
		setActivityInteractionsEnabled(false);

		UserService.getInstance()
				.authenticate(email, password, consent)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable t) {
						if (t instanceof ApplicationForceUpdateException)
							return;

						// An APIErrorResponse that reports a missing object is shown as a
						// username/password mismatch rather than a generic failure.
						boolean objectMissing = (t instanceof APIErrorResponse)
								&& ((APIErrorResponse) t).isObjectMissing();

						AnalyticsHelper.getInstance().loginEvent(User.AccountType.BELLEVEL, null, false);

						// Re-enabled before the dialog branches, so every non-force-update error
						// leaves the form usable.
						setActivityInteractionsEnabled(true);

						if (t instanceof NoInternetException) {
							TLog.w("Error while authenticating. No connection.");
							showAlertDialog(getString(R.string.err_title_connect_fail),
									getString(R.string.err_msg_connect_fail));
						} else if (objectMissing) {
							TLog.w("Error while authenticating. Invalid username/password.");
							showAlertDialog(getString(R.string.err_title_sign_in_fail),
									getString(R.string.err_msg_sign_in_user_pass_mismatch));
						} else {
							TLog.w(t, "Error while authenticating.");
							showAlertDialog(getString(R.string.err_title_sign_in_fail),
									getString(R.string.err_msg_sign_in_fail));
						}
					}

					@Override
					public void onNext(String objectId) {
						AnalyticsHelper.getInstance().loginEvent(User.AccountType.BELLEVEL, objectId, true);
					}
				});
	}

	@Override
	public void registerWithFB(UserService.SignConsent consent) {
		signWithFB(true, consent);
	}

	@Override
	public void authenticateWithFB(UserService.SignConsent consent) {
		signWithFB(false, consent);
	}

	/**
	 * Shared by the Facebook register and login entry points; registerAction only picks the
	 * wording of the error dialogs.
	 */
	private void signWithFB(final boolean registerAction, final UserService.SignConsent consent) {

		// Checked before disabling the screen, so a missing connection shows a dialog and leaves
		// the form usable without starting the SDK flow.
		if (!APIService.getInstance().isConnectivityAvailable()) {
			showAlertDialog(getString(R.string.err_title_connect_fail),
					getString(R.string.err_msg_connect_fail));
			return;
		}

		setActivityInteractionsEnabled(false);

		Collection<String> permissions = Arrays.asList("public_profile", "email");

		ParseFacebookUtils.logInWithReadPermissionsInBackground(this, permissions, new LogInCallback() {

			@Override
			public void done(final ParseUser user, ParseException parseException) {
				// On a successful login the consent is saved first, then concatMap refreshes the
				// current user's details. That refresh is what updates the user observable and
				// leads to the main screen.
				if (parseException == null && user != null) {
					UserService.getInstance()
							.updateUserConsent(user.getObjectId(), consent)
							.concatMap(preferences -> UserService.getInstance().forceUpdateCurrentUserDetails())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber<String>() {
								@Override
								public void onCompleted() {
									// The same flow serves register and login, so analytics uses
									// isNew() rather than registerAction to pick the event. For
									// example, registerWithFB on an existing account logs a login.
									if (user.isNew()) {
										AnalyticsHelper.getInstance().registerEvent(User.AccountType.FACEBOOK, null, true);
									} else {
										AnalyticsHelper.getInstance().loginEvent(User.AccountType.FACEBOOK, null, true);
									}
								}

								@Override
								public void onError(Throwable t) {
									setActivityInteractionsEnabled(true);
									AnalyticsHelper.getInstance().loginEvent(User.AccountType.FACEBOOK, null, false);

									TLog.w(t, "Could not update user data after a facebook sign in/up.");
									createFBErrorDialog(registerAction);
								}

								@Override
								public void onNext(String s) {

								}
							});
				} else {
					setActivityInteractionsEnabled(true);

					AnalyticsHelper.getInstance().loginEvent(User.AccountType.FACEBOOK, null, false);

					if (parseException != null) {
						TLog.w(parseException, "Could not sign with facebook.");
						createFBErrorDialog(registerAction);
					} else {
						// A null user with no exception is treated as the user cancelling the
						// Facebook dialog, which gets its own message.
						createFBDialog(registerAction, getString(R.string.err_msg_cancel_facebook));
					}
				}
			}
		});
	}

	@Override
	public void registerWithTwitter(UserService.SignConsent consent) {
		signWithTwitter(true, consent);
	}

	@Override
	public void authenticateWithTwitter(UserService.SignConsent consent) {
		signWithTwitter(false, consent);
	}

	/**
	 * Mirrors signWithFB: a connectivity check, then Twitter authorization, then a Parse login
	 * with the Twitter credentials, a consent update and a user-details refresh.
	 */
	private void signWithTwitter(final boolean registerAction, final UserService.SignConsent consent) {
		if (!APIService.getInstance().isConnectivityAvailable()) {
			showAlertDialog(getString(R.string.err_title_connect_fail),
					getString(R.string.err_msg_connect_fail));
			return;
		}

		setActivityInteractionsEnabled(false);

		getTwitterAuthClient().authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {

			@Override
			public void success(Result<TwitterSession> twitterSessionResult) {
				TwitterSession session = twitterSessionResult.data;

				final TwitterAuthToken authToken = session.getAuthToken();

				// The credentials map is handed to the custom Parse login under the Twitter
				// account-type code; its keys are the fields that login receives.
				Map<String, String> authData = new HashMap<String, String>() {{
					put("id", String.valueOf(session.getUserId()));
					put("consumer_key", "YOUR_TWITTER_CONSUMER_KEY");
					put("auth_token", authToken.token);
					put("consumer_secret", "YOUR_TWITTER_CONSUMER_SECRET");
					put("auth_token_secret", authToken.secret);
					put("screen_name", session.getUserName());
				}};

				// continueWith runs on Task.UI_THREAD_EXECUTOR, so both the error branch and the
				// start of the consent chain touch views on the main thread.
				ParseCustomUser.logInWithInBackground(User.AccountType.TWITTER.getCode(), authData)
					.continueWith(new Continuation<ParseUser, Object>() {
						@Override
						public Object then(Task<ParseUser> task) throws Exception {
							final Exception exception = task.getError();

							if (exception != null) {
								setActivityInteractionsEnabled(true);
								AnalyticsHelper.getInstance().loginEvent(User.AccountType.TWITTER, null, false);
								createTwitterErrorDialog(registerAction);
								TLog.w(exception, "Could not create user with twitter.");
							} else {
								final ParseUser user = task.getResult();
								UserService.getInstance()
									.updateUserConsent(user.getObjectId(), consent)
									.concatMap(preferences -> UserService.getInstance().forceUpdateCurrentUserDetails())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Subscriber<String>() {
										@Override
										public void onCompleted() {
											if (user.isNew()) {
												AnalyticsHelper.getInstance().registerEvent(User.AccountType.TWITTER, null, true);
											} else {
												AnalyticsHelper.getInstance().loginEvent(User.AccountType.TWITTER, null, true);
											}
										}

										@Override
										public void onError(Throwable t) {
											setActivityInteractionsEnabled(true);
											AnalyticsHelper.getInstance().loginEvent(User.AccountType.TWITTER, null, false);

											TLog.w(t, "Could not update user data after a Twitter sign in/up.");
											createTwitterErrorDialog(registerAction);
										}

										@Override
										public void onNext(String s) {

										}
									});
							}

							// The continuation's value is not used by anything shown here, so null
							// is returned on both paths.
							return null;
						}
					}, Task.UI_THREAD_EXECUTOR);
			}

			@Override
			public void failure(TwitterException e) {
				setActivityInteractionsEnabled(true);
				AnalyticsHelper.getInstance().loginEvent(User.AccountType.TWITTER, null, false);
				createTwitterErrorDialog(registerAction);
				TLog.w(e, "Could not sign with twitter.");
			}
		});
	}

	/**
	 * CLEAR_TOP together with finish() removes this screen, so back from MainActivity does not
	 * return to the sign-in form.
	 */
	private void showMainScreen() {
		Intent intent = new Intent(getBaseContext(), MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Sends the whole task to the background instead of finishing, so back never returns to a
	 * screen behind the sign-in form.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	/**
	 * Single switch for the busy state: the activity indicator is shown exactly when interaction
	 * and the tabs are disabled.
	 */
	private void setActivityInteractionsEnabled(final boolean enabled) {
		setBackgroundActivityIndicatorVisible(!enabled);
		setUserInteractionsEnabled(enabled);
		tabLayout.setEnabled(enabled);
	}

	/**
	 * Picks the register or log-in Facebook message; the title is chosen by createFBDialog from
	 * the same flag.
	 */
	public void createFBErrorDialog(boolean registerAction) {
		int msg = registerAction ? R.string.err_msg_register_facebook
				: R.string.err_msg_log_in_facebook;
		createFBDialog(registerAction, getString(msg));
	}

	public void createFBDialog(boolean registerAction, String message) {
		int title = registerAction ? R.string.err_title_sign_up_fail
				: R.string.err_title_sign_in_fail;
		showAlertDialog(getString(title), message);
	}

	/**
	 * Delegates the format check to CommonUtils.isValidEmail on the field's text.
	 */
	public static class EmailFieldValidation extends SimpleFieldValidation {

		public EmailFieldValidation(String errorMessage) {
			super(errorMessage, false);
		}

		@Override
		public boolean isValid(CharSequence text) {
			return CommonUtils.isValidEmail(text.toString());
		}
	}

	/**
	 * Keeps state between calls: getErrorMessage reports the cause of the latest isValid call, so
	 * it must be read after validating.
	 */
	public static class PasswordFieldValidation implements FieldValidation {

		private final String invalidPassErrorMessage;
		private final String passMissMatchErrorMessage;
		/**
		 * True only after the two-argument isValid finds a valid password whose repeat does not
		 * match; the one-argument check always resets it.
		 */
		private boolean passMissMatch;

		public PasswordFieldValidation(String errorMessage) {
			// Uses the same text for both failures, so the mismatch flag makes no visible
			// difference.
			this(errorMessage, errorMessage);
		}

		public PasswordFieldValidation(String invalidPassErrorMessage, String passMissMatchErrorMessage) {
			this.invalidPassErrorMessage = invalidPassErrorMessage;
			this.passMissMatchErrorMessage = passMissMatchErrorMessage;
		}

		@Override
		public boolean isValid(CharSequence text) {
			passMissMatch = false;

			return CommonUtils.isValidPassword(text.toString());
		}

		/**
		 * The password's own rules are checked first. For example, "abc" failing them returns
		 * false with the invalid-password message, while a valid password with a different repeat
		 * sets the flag and returns false with the mismatch message.
		 */
		public boolean isValid(CharSequence text, CharSequence extraText) {
			if (!isValid(text)) {
				passMissMatch = false;
				return false;
			} else {
				// safeGetString is applied to both values before comparing, so a null repeat field
				// is passed through that helper instead of calling toString on it.
				passMissMatch = !CommonUtils.isValidRepeatPassword(CommonUtils.safeGetString(text),
						CommonUtils.safeGetString(extraText));
				return !passMissMatch;
			}
		}

		@Override
		public String getErrorMessage() {
			return passMissMatch ? passMissMatchErrorMessage : invalidPassErrorMessage;
		}
	}

	public void createTwitterErrorDialog(boolean registerAction) {
		int msg = registerAction ? R.string.err_msg_register_twitter
				: R.string.err_msg_log_in_twitter;
		int title = registerAction ? R.string.err_title_sign_up_fail
				: R.string.err_title_sign_in_fail;

		showAlertDialog(getString(title), getString(msg));
	}


	private void showAlertDialog(String title, String message) {
		// Async callbacks can arrive after the activity is closing; showing a dialog then would
		// use a dead window, so the call is skipped.
		if (!isFinishing() && !isDestroyed()) {
			Context context = null;

			// The action bar's themed context styles the dialog like the toolbar; without an
			// action bar the activity itself is used.
			ActionBar ab = getSupportActionBar();

			if (ab != null) {
				context = ab.getThemedContext();
			} else {
				context = this;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			// A null listener makes OK just dismiss the dialog.
			builder.setPositiveButton(R.string.action_ok, null);
			builder.create().show();
		}
	}

	/**
	 * onActivityResult also calls this, so the client must exist before any Twitter sign-in has
	 * started.
	 */
	private TwitterAuthClient getTwitterAuthClient() {
		if (authClient == null) {
			// The TwitterCore lookup only probes whether the SDK is set up. A failure is logged
			// and the client is still created.
			try {
				//Ensure twitter has been initialized already before returning an instance of TwitterAuthClient
				TwitterCore.getInstance();
			} catch (Exception error) {
				//Twitter has not been initialized yet.
				TLog.w(error, "Twitter not enabled!");
			}

			// Double-checked locking on the class: the volatile field plus the second null check
			// inside the lock make only one client per activity instance.
			synchronized (SignActivity.class) {
				if (authClient == null) {
					authClient = new TwitterAuthClient();
				}
			}
		}
		return authClient;
	}
}
