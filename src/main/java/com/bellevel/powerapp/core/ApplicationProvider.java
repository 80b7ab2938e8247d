/*
 * Gives the rest of the app one place to reach shared services: the Application and its Context,
 * three auth data code strings, two preference objects and a BundledRealm source.
 */
package com.bellevel.powerapp.core;

import android.app.Application;
import android.content.Context;

import com.bellevel.powerapp.core.preferences.UpdateDatePreferences;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;

public interface ApplicationProvider {

  Application getApplication();

  Context getApplicationContext();

  String getStravaAuthDataCode();

  String getTrainingPeaksAuthDataCode();

  String getGarminAuthDataCode();

  BellevelUserPreferences getBellevelUserPreferences();

  UpdateDatePreferences getUpdateDatePreferences();

  BundledRealm getBundledRealm();

}
