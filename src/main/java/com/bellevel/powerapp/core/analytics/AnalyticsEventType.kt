/*
 * Maps each event constant to two fixed strings: a readable label in type and a lowercase,
 * underscore-separated identifier in firebaseName. Callers pick a constant and read whichever
 * string they need. The enum holds no mutable state and needs no call order. Constants are grouped
 * loosely by area, and onboarding, subscription and upload entries sit in blocks near the end.
 */
package com.bellevel.powerapp.core.analytics

/**
 * Both properties are read-only and set once per constant when the class loads. type keeps spaces,
 * capitals and hyphens as written, while firebaseName uses only lowercase letters, digits and
 * underscores. Entry order fixes each constant's ordinal and the order of entries(), so inserting
 * a constant mid-list shifts every later ordinal. A stored ordinal would then point at a different
 * event, while both strings stay the same.
 */
enum class AnalyticsEventType(val type: String, val firebaseName: String) {
    /**
     * In most entries firebaseName is type lowercased with spaces turned into underscores: "App
     * Launch" becomes "app_launch". The exceptions below show this is a convention rather than a
     * computation, so both strings of a new or renamed constant must be written by hand and
     * checked against each other.
     */
    APP_LAUNCH("App Launch", "app_launch"),
    FORGOTTEN_PASSWORD("Forgotten Password", "forgotten_password"),
    HOME("Home", "home"),
    WORKOUTS("Workouts", "workouts"),
    PLANS("Plans", "plans"),
    HISTORY("History", "history"),
    SETTINGS("Settings", "settings"),
    RIDE("Ride", "ride"),
    TERMS_AND_CONDITIONS("Terms and Conditions", "terms_and_conditions"),
    ABOUT("About", "about"),
    KNOWN_WATTBIKES("Known Wattbikes", "known_wattbikes"),
    KNOWN_HR_BELTS("Known HR Belts", "known_hr_belts"),
    PROFILE("Profile", "profile"),
    PROFILE_EDIT("Profile Edit", "profile_edit"),
    PROFILE_SAVED("Profile Saved", "profile_saved"),
    RIDE_CLOSED("Ride Closed", "ride_closed"),
    SESSION_DETAILS("Session Details", "session_details"),
    SESSION_SHARE("Session Share", "session_share"),
    SESSION_DELETED("Session Deleted", "session_deleted"),
    SESSION_VIEW_ON_HUB("Session View on Hub", "session_view_on_hub"),
    WORKOUT_DETAILS("Workout Details", "workout_details"),
    CATEGORY_DETAILS("Category Details", "category_details"),
    WORKOUT_FURTHER_READING("Workout Further Reading", "workout_further_reading"),
    WORKOUT_VIDEO("Workout Video", "workout_video"),
    WORKOUT_FAVOURITE("Workout Favourite", "workout_favourite"),
    PLAN_DETAILS("Plan Details", "plan_details"),
    PLAN_FURTHER_READING("Plan Further Reading", "plan_further_reading"),
    PLAN_VIDEO("Plan Video", "plan_video"),
    PLAN_FAVOURITE("Plan Favourite", "plan_favourite"),
    RIDE_START("Ride Start", "ride_start"),
    RIDE_STOP("Ride Stop", "ride_stop"),
    PLAN_STOP("Plan Stop", "plan_stop"),
    PLAN_START("Plan Start", "plan_start"),
    /**
     * Hyphens are replaced as well: "Sign-up" becomes "sign_up", "Sign-in" becomes "sign_in". type
     * may therefore hold punctuation that never appears in firebaseName.
     */
    SIGN_UP("Sign-up", "sign_up"),
    SIGN_IN("Sign-in", "sign_in"),
    SIGN_OUT("Sign-out", "sign_out"),
    RIDE_SEARCH_BELLEVEL("Ride Search Bellevel", "ride_search_bellevel"),
    RIDE_SEARCH_HR_BELT("Ride Search Hr Belt", "ride_search_hr_belt"),
    RIDE_SELECT_BELLEVEL("Ride Select Bellevel", "ride_select_bellevel"),
    RIDE_SELECT_HR_BELT("Ride Select Hr Belt", "ride_select_hr_belt"),
    RIDE_CHANGE_GEAR("Ride Change Gear", "ride_change_gear"),
    RIDE_CHANGE_ERGO("Ride Change Ergo", "ride_change_ergo"),
    /**
     * Connect and disconnect pairs add "to" and "from" to both strings, as in "connect_to_strava"
     * and "disconnect_from_strava". The constant names leave those words out, so a string cannot
     * be rebuilt from a constant name alone.
     */
    CONNECT_STRAVA("Connect to Strava", "connect_to_strava"),
    DISCONNECT_STRAVA("Disconnect from Strava", "disconnect_from_strava"),
    /**
     * Here the provider name is written as one word in both strings, while the onboarding sharing
     * entries shorten it to "tpeaks" in firebaseName. A search on one spelling will not find the
     * other.
     */
    CONNECT_TRAINING_PEAKS("Connect to TrainingPeaks", "connect_to_trainingpeaks"),
    DISCONNECT_TRAINING_PEAKS("Disconnect from TrainingPeaks", "disconnect_from_trainingpeaks"),
    DELETE_KNOWN_BELLEVEL("Delete Known Bellevel", "delete_known_bellevel"),
    DELETE_KNOWN_HR_BELT("Delete Known HR Belt", "delete_known_hr_belt"),
    SYSTEM_DETAILS("System Details", "system_details"),
    DIAGNOSTICS_REPORT_SENT("Diagnostics Report Sent", "diagnostics_report_sent"),
    BELLEVEL_DETAILS("Bellevel Details", "bellevel_details"),
    PAIR_LEFT_SHIFTER("Pair Left Shifter", "pair_left_shifter"),
    PAIR_RIGHT_SHIFTER("Pair Right Shifter", "pair_right_shifter"),
    DFU_LEFT_SHIFTER("DFU Left Shifter", "dfu_left_shifter"),
    DFU_RIGHT_SHIFTER("DFU Right Shifter", "dfu_right_shifter"),
    SET_ZERO_STATE("Set Zero State", "set_zero_state"),
    FIRMWARE_UPDATE("Firmware Update", "firmware_update"),
    SUPPORT("Support", "support"),
    DISCONNECT_SHIFTERS("Disconnect Both Shifters", "disconnect_both_shifters"),
    /**
     * This label says only "Fit", whereas the onboarding sharing entries use "Google Fit" in type
     * and "gfit" in firebaseName. Matching across these constants needs all three spellings.
     */
    CONNECT_FIT("Connect to Fit", "connect_to_fit"),
    DISCONNECT_FIT("Disconnect from Fit", "disconnect_from_fit"),
    /**
     * The constant name is shorter than its strings: PRIVACY carries "View Privacy Policy" and
     * "view_privacy_policy". A lookup built from the constant name does not line up word for word
     * with either string, and SCAN_QR_CODE below ("qr_code") behaves the same way.
     */
    PRIVACY("View Privacy Policy", "view_privacy_policy"),
    CONSENT_GIVEN("Consent Given", "consent_given"),
    PREFERENCES("Preferences", "preferences"),
    CONNECT_GARMIN_CONNECT("Connect to GarminConnect", "connect_to_garminconnect"),
    DISCONNECT_GARMIN_CONNECT("Disconnect from GarminConnect", "disconnect_from_garminconnect"),
    USE_STABLE_ALGORITHM("Use stable algorithm", "use_stable_algorithm"),
    USE_EXPERIMENTAL_ALGORITHM("Use experimental algorithm", "use_experimental_algorithm"),
    GEARS_CONFIGURATION_CHANGED("Gears Configuration Changed", "gears_configuration_changed"),
    SCAN_QR_CODE("QR Code", "qr_code"),
    /**
     * These three constants have no HOMEPAGE prefix in their names, yet both of their strings
     * begin with "Homepage"/"homepage_". Filtering by constant name prefix and by string prefix
     * therefore gives different sets.
     */
    PROMO_CLICKED("Homepage Promo Clicked", "homepage_promo_clicked"),
    NOTIFICATION_MODAL_CLICKED("Homepage Notification Clicked", "homepage_notification_clicked"),
    NOTIFICATION_MODAL_DISMISSED("Homepage Notification Dismissed", "homepage_notification_dismissed"),
    HOMEPAGE_JUMP_BACK_IN_DETAIL_CLICKED("Homepage jump back in detail clicked", "homepage_jump_back_in_detail_clicked"),
    HOMEPAGE_JUMP_BACK_IN_RIDESTART_CLICKED("Homepage jump back in ridestart clicked", "homepage_jump_back_in_ridestart_clicked"),
    BLE_DROPOUT("Ble Dropout", "ble_dropout"),
    BLE_AUTO_RECONNECT("Ble Auto Reconnect", "ble_auto_reconnected"),
    /**
     * Each preference choice is its own constant, so imperial and metric are two separate events
     * rather than one event carrying a value. The same holds for the stable and experimental
     * algorithm pair above. The enum has no field for an extra value, so a new choice needs a new
     * constant.
     */
    IMPERIAL_UNITS_PREFERRED("Imperial units preferred", "imperial_units_preferred"),
    METRIC_UNITS_PREFERRED("Metric units preferred", "metric_units_preferred"),
    SAVE_TRAINING_FOCUS("Save Training Focus", "save_training_focus"),
    SAVE_TRAINING_DURATION("Save Training Duration", "save_training_duration"),
    SHIFTER_CONFIG_CHANGED("Shifter Configuration Changed", "shifter_configuration_changed"),

    // Onboarding
    ONBOARDING_FIRST_LAUNCH("Onboarding First Launch", "onboarding_first_launch"),
    /**
     * In the onboarding block every firebaseName starts with "onboarding_" and every type starts
     * with "Onboarding ". A prefix filter on either string therefore covers the whole group,
     * REVIEW_REQUEST at its end excepted.
     */
    ONBOARDING_SHARING("Onboarding Sharing", "onboarding_sharing"),
    ONBOARDING_SHARING_STRAVA_CONNECTED("Onboarding Sharing Strava Connected", "onboarding_sharing_strava_connected"),
    ONBOARDING_SHARING_STRAVA_DISCONNECTED("Onboarding Sharing Strava Disconnected", "onboarding_sharing_strava_disconnected"),
    /**
     * From here the sharing entries shorten provider names only in firebaseName ("tpeaks",
     * "gfit"), while type keeps the full words. As a result, the two strings of one constant no
     * longer match word by word.
     */
    ONBOARDING_SHARING_TRAININGPEAKS_CONNECTED("Onboarding Sharing Trainingpeaks Connected", "onboarding_sharing_tpeaks_connected"),
    ONBOARDING_SHARING_TRAININGPEAKS_DISCONNECTED("Onboarding Sharing Trainingpeaks Disconnected", "onboarding_sharing_tpeaks_disconnected"),
    ONBOARDING_SHARING_GOOGLE_FIT_CONNECTED("Onboarding Sharing Google Fit Connected", "onboarding_sharing_gfit_connected"),
    ONBOARDING_SHARING_GOOGLE_FIT_DISCONNECTED("Onboarding Sharing Google Fit Disconnected", "onboarding_sharing_gfit_disconnected"),
    ONBOARDING_ABOUT_NAME("Onboarding About Name", "onboarding_about_name"),
    ONBOARDING_ABOUT_DOB("Onboarding About Dob", "onboarding_about_dob"),
    ONBOARDING_ABOUT_GENDER("Onboarding About Gender", "onboarding_about_gender"),
    ONBOARDING_ABOUT_COUNTRY("Onboarding About Country", "onboarding_about_country"),
    ONBOARDING_ABOUT_GENDER_TOOLTIP("Onboarding About Gender Tooltip", "onboarding_about_gender_tooltip"),
    ONBOARDING_ABOUT_UNITS("Onboarding About Units", "onboarding_about_units"),
    ONBOARDING_ABOUT_WEIGHT("Onboarding About Weight", "onboarding_about_weight"),
    ONBOARDING_ABOUT_HEIGHT("Onboarding About Height", "onboarding_about_height"),
    ONBOARDING_TRAINING_PRIMARY_FOCUS("Onboarding Training Primary Focus", "onboarding_training_primary_focus"),
    /**
     * From this entry on, firebaseName shortens "primary focus" to "prim_foc" and each focus area
     * to a short token (cyc, team, hfit, cfit, rtp, offft). The constant name and type keep the
     * longer forms. The parent entry ONBOARDING_TRAINING_PRIMARY_FOCUS above keeps the full
     * "primary_focus".
     */
    ONBOARDING_TRAINING_PRIMARY_FOCUS_CYCLING("Onboarding Training Primary Focus Cycling", "onboarding_training_prim_foc_cyc"),
    ONBOARDING_TRAINING_PRIMARY_FOCUS_TEAMSPORT("Onboarding Training Primary Focus Teamsport", "onboarding_training_prim_foc_team"),
    ONBOARDING_TRAINING_PRIMARY_FOCUS_HEALTHFIT("Onboarding Training Primary Focus Healthfit", "onboarding_training_prim_foc_hfit"),
    ONBOARDING_TRAINING_PRIMARY_FOCUS_COMPFIT("Onboarding Training Primary Focus Compfit", "onboarding_training_prim_foc_cfit"),
    ONBOARDING_TRAINING_PRIMARY_FOCUS_RETURNPLAY("Onboarding Training Primary Focus Returnplay", "onboarding_training_prim_foc_rtp"),
    ONBOARDING_TRAINING_PRIMARY_FOCUS_OFFFEET("Onboarding Training Primary Focus Offfeet", "onboarding_training_prim_foc_offft"),
    ONBOARDING_TRAINING_PRIMARY_FOCUS_OTHER("Onboarding Training Primary Focus Other", "onboarding_training_prim_foc_other"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS("Onboarding Training Secondary Focus", "onboarding_training_secondary_focus"),
    /**
     * With the short forms, the longest firebaseName in the enum is
     * "onboarding_training_sec_foc_cyc_sprinter" at 40 characters. Spelling the words out, as
     * "onboarding_training_secondary_focus_cycling_sprinter", would give 52. A new secondary-focus
     * entry should therefore follow the short pattern of its siblings rather than the full words
     * used in type.
     */
    ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_SPRINTER("Onboarding Training Secondary Focus Cycling Sprinter", "onboarding_training_sec_foc_cyc_sprinter"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_SUSTAINED("Onboarding Training Secondary Focus Cycling Sustained", "onboarding_training_sec_foc_cyc_sust"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_SOLO("Onboarding Training Secondary Focus Cycling Solo", "onboarding_training_sec_foc_cyc_solo"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_GROUP("Onboarding Training Secondary Focus Cycling Group", "onboarding_training_sec_foc_cyc_group"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_CYCLING_ALLDAY("Onboarding Training Secondary Focus Cycling Allday", "onboarding_training_sec_foc_cyc_allday"),
    /**
     * Each secondary focus is one constant per pairing of area and option, so the same option
     * appears once per area. Examples are the POWERFUL, SUSTAINED and RANGE entries for team
     * sport, health fit, comp fit, off feet and other. Adding an option to every area means adding
     * one constant for each area.
     */
    ONBOARDING_TRAINING_SECONDARY_FOCUS_TEAMSPORT_POWERFUL("Onboarding Training Secondary Focus Teamsport Powerful", "onboarding_training_sec_foc_team_power"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_TEAMSPORT_SUSTAINED("Onboarding Training Secondary Focus Teamsport Sustained", "onboarding_training_sec_foc_team_sust"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_TEAMSPORT_RANGE("Onboarding Training Secondary Focus Teamsport Range", "onboarding_training_sec_foc_team_range"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_HEALTHFIT_POWERFUL("Onboarding Training Secondary Focus Healthfit Powerful", "onboarding_training_sec_foc_hfit_power"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_HEALTHFIT_SUSTAINED("Onboarding Training Secondary Focus Healthfit Sustained", "onboarding_training_sec_foc_hfit_sust"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_HEALTHFIT_RANGE("Onboarding Training Secondary Focus Healthfit Range", "onboarding_training_sec_foc_hfit_range"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_COMPFIT_POWERFUL("Onboarding Training Secondary Focus Compfit Powerful", "onboarding_training_sec_foc_cfit_power"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_COMPFIT_SUSTAINED("Onboarding Training Secondary Focus Compfit Sustained", "onboarding_training_sec_foc_cfit_sust"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_COMPFIT_RANGE("Onboarding Training Secondary Focus Compfit Range", "onboarding_training_sec_foc_cfit_range"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_RETURNPLAY_REHAB("Onboarding Training Secondary Focus Returnplay Rehab", "onboarding_training_sec_foc_rtp_rehab"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_RETURNPLAY_TRAINING("Onboarding Training Secondary Focus Returnplay Training", "onboarding_training_sec_foc_rtp_train"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_RETURNPLAY_PATH("Onboarding Training Secondary Focus Returnplay Path", "onboarding_training_sec_foc_rtp_path"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_RETURNPLAY_MATCH("Onboarding Training Secondary Focus Returnplay Match", "onboarding_training_sec_foc_rtp_match"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_OFFFEET_POWERFUL("Onboarding Training Secondary Focus Offfeet Powerful", "onboarding_training_sec_foc_offft_power"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_OFFFEET_SUSTAINED("Onboarding Training Secondary Focus Offfeet Sustained", "onboarding_training_sec_foc_offft_sust"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_OFFFEET_RANGE("Onboarding Training Secondary Focus Offfeet Range", "onboarding_training_sec_foc_offft_range"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_OTHER_POWERFUL("Onboarding Training Secondary Focus Other Powerful", "onboarding_training_sec_foc_other_power"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_OTHER_SUSTAINED("Onboarding Training Secondary Focus Other Sustained", "onboarding_training_sec_foc_other_sust"),
    ONBOARDING_TRAINING_SECONDARY_FOCUS_OTHER_RANGE("Onboarding Training Secondary Focus Other Range", "onboarding_training_sec_foc_other_rang"),
    ONBOARDING_TRAINING_FTP("Onboarding Training Ftp", "onboarding_training_ftp"),
    ONBOARDING_TRAINING_FTP_FITNESS("Onboarding Training Ftp Fitness", "onboarding_training_ftp_fitness"),
    ONBOARDING_TRAINING_FTP_TOOLTIP("Onboarding Training Ftp Tooltip", "onboarding_training_ftp_tooltip"),
    ONBOARDING_SHORTCUT("Onboarding Shortcut", "onboarding_shortcut"),
    ONBOARDING_CONNECT("Onboarding Connect", "onboarding_connect"),
    ONBOARDING_ON_SWITCH("Onboarding On Switch", "onboarding_on_switch"),
    ONBOARDING_BIKE_LIST("Onboarding Bike List", "onboarding_bike_list"),
    ONBOARDING_KNOWN_BELLEVEL("Onboarding Known Bellevel", "onboarding_known_bellevel"),
    ONBOARDING_FIRMWARE_UPDATING("Onboarding Firmware Updating", "onboarding_firmware_updating"),
    ONBOARDING_FIRMWARE_UPDATED("Onboarding Firmware Updated", "onboarding_firmware_updated"),
    /**
     * Numbered suffixes appear in the constant name, type and firebaseName alike. Each number is a
     * separate constant with its own strings, as with TROUBLESHOOT_1 through TROUBLESHOOT_5 below.
     */
    ONBOARDING_FIRMWARE_FAILED_1("Onboarding Firmware Failed 1", "onboarding_firmware_failed_1"),
    ONBOARDING_FIRMWARE_FAILED_2("Onboarding Firmware Failed 2", "onboarding_firmware_failed_2"),
    ONBOARDING_HR_LIST("Onboarding Hr List", "onboarding_hr_list"),
    ONBOARDING_KNOWN_HR("Onboarding Known Hr", "onboarding_known_hr"),
    ONBOARDING_NO_HR("Onboarding No Hr", "onboarding_no_hr"),
    ONBOARDING_FAILED_HR("Onboarding Failed Hr", "onboarding_failed_hr"),
    ONBOARDING_BIKE_NONE_IN_RANGE("Onboarding Bike None In Range", "onboarding_bike_none_in_range"),
    ONBOARDING_BIKE_TROUBLESHOOT_1("Onboarding Bike Troubleshoot 1", "onboarding_bike_troubleshoot_1"),
    ONBOARDING_BIKE_TROUBLESHOOT_2("Onboarding Bike Troubleshoot 2", "onboarding_bike_troubleshoot_2"),
    ONBOARDING_BIKE_TROUBLESHOOT_3("Onboarding Bike Troubleshoot 3", "onboarding_bike_troubleshoot_3"),
    ONBOARDING_BIKE_TROUBLESHOOT_4("Onboarding Bike Troubleshoot 4", "onboarding_bike_troubleshoot_4"),
    ONBOARDING_BIKE_TROUBLESHOOT_5("Onboarding Bike Troubleshoot 5", "onboarding_bike_troubleshoot_5"),
    /**
     * ONBOARDING_BIKE_SETUP and its four sub-steps share the "onboarding_bike_setup" prefix. A
     * prefix match on that string catches the parent event as well as LOCKLEVER, PEDALS, SADDLE
     * and HANDLEBAR.
     */
    ONBOARDING_BIKE_SETUP("Onboarding Bike Setup", "onboarding_bike_setup"),
    ONBOARDING_BIKE_SETUP_LOCKLEVER("Onboarding Bike Setup Locklever", "onboarding_bike_setup_locklever"),
    ONBOARDING_BIKE_SETUP_PEDALS("Onboarding Bike Setup Pedals", "onboarding_bike_setup_pedals"),
    ONBOARDING_BIKE_SETUP_SADDLE("Onboarding Bike Setup Saddle", "onboarding_bike_setup_saddle"),
    ONBOARDING_BIKE_SETUP_HANDLEBAR("Onboarding Bike Setup Handlebar", "onboarding_bike_setup_handlebar"),
    ONBOARDING_TOUR("Onboarding Tour", "onboarding_tour"),
    ONBOARDING_TOUR_LAUNCH("Onboarding Tour Launch", "onboarding_tour_launch"),
    ONBOARDING_SUPPORT("Onboarding Support", "onboarding_support"),
    /**
     * This entry closes the onboarding block, but neither of its strings has the onboarding
     * prefix. Its type and firebaseName also add "Requested", which the constant name lacks.
     */
    REVIEW_REQUEST("Review Request Requested", "review_request_requested"),

    // Subscription / Billing
    SUBSCRIPTION_START_TRIAL("Start Trial Subscription", "start_trial_subscription"),
    /**
     * The SUBSCRIPTION_ prefix exists only in the constant names of this group. Their strings
     * start with the action, as in "start_paid_subscription", or with "CTA"/"cta_", so filtering
     * by string prefix does not collect the whole group.
     */
    SUBSCRIPTION_START_PAID("Start Paid Subscription", "start_paid_subscription"),
    SUBSCRIPTION_PURCHASE("Purchase Subscription", "purchase_subscription"),
    /**
     * The CTA entries drop "Subscription" from both strings: SUBSCRIPTION_CTA_HOME yields "CTA
     * Home" and "cta_home". The two builder entries also add "Tab"/"_tab", which their constant
     * names lack.
     */
    SUBSCRIPTION_CTA_HOME("CTA Home", "cta_home"),
    SUBSCRIPTION_CTA_WORKOUTS("CTA Workouts", "cta_workouts"),
    SUBSCRIPTION_CTA_PREMIUM("CTA Premium", "cta_premium"),
    SUBSCRIPTION_CTA_SHARED_WORKOUT_DETAIL("CTA Shared Workout Detail", "cta_shared_workout_detail"),
    SUBSCRIPTION_CTA_BUILDER_SHARED("CTA Builder Shared Tab", "cta_builder_shared_tab"),
    SUBSCRIPTION_CTA_BUILDER_MY_WORKOUTS("CTA Builder My Workouts Tab", "cta_builder_my_workouts_tab"),
    /**
     * RESTORE_PURCHASES has no SUBSCRIPTION_ prefix, yet its strings start with "CTA"/"cta_" like
     * the SUBSCRIPTION_CTA_ entries. Its strings also use singular "Purchase" where the constant
     * name is plural, so the constant name cannot be turned into its string by case changes alone.
     */
    RESTORE_PURCHASES("CTA Restore Purchase", "cta_restore_purchase"),

    // Ride session upload telemetry
    RIDE_SESSION_UPLOAD("Ride Session Upload", "ride_session_upload"),
}
