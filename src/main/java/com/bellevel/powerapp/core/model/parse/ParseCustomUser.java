/*
 * Extends the Parse user with typed accessors for profile fields, linked per-user objects and
 * third-party auth data. updateFromUser copies a MutableUser's profile onto this object; it skips
 * country when that is null, and skips email when verification is required or the email is empty.
 * Auth data is read from the authData map but written through ParseUser's non-public putAuthData
 * and removeAuthData, which are reached by reflection; failures there are logged as warnings
 * instead of thrown. Setters change only the local object and never save it.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseUser;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.MutableUser;
import com.bellevel.powerapp.core.model.user.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * Maps User Parse model.
 */
@ParseClassName(ParseEntities.CLASS_NAME_USER)
public class ParseCustomUser extends ParseUser {

  public void updateFromUser(MutableUser user, Boolean isRequireVerification) {
    // When the first or last name is null, its key is removed. Gender, birth date and display name
    // are put even when they are null.
    setFirstName(user.getFirstName());
    setLastName(user.getLastName());
    setGender(user.getGender());
    setBirthDate(user.getDob());
    setDisplayName(user.getDisplayName());
    if (user.getCountry() != null) {
      setCountry(user.getCountry());
    }
    // isRequireVerification is a boxed Boolean, so a null value throws NullPointerException when
    // unboxed here. Returning skips only the email step, because every other field has already
    // been set above.
    if (isRequireVerification) {
      return;
    }
    if (!CommonUtils.isNullOrEmpty(user.getEmail())) {
      setEmail(user.getEmail());
    }
  }

  public Map<String, Map<String, String>> getAuthenticationData() {
    // The has() guard makes an absent key yield null. Both null and empty maps then become the
    // immutable empty map, so callers can call get without a null check.
    Map<String, Map<String, String>> authData =
        has(ParseEntities.PROPERTY_AUTH_DATA) ? getMap(ParseEntities.PROPERTY_AUTH_DATA) : null;
    return CommonUtils.isNullOrEmpty(authData) ? Collections.emptyMap() : authData;
  }

  public Map<String, String> getAuthenticationTypeData(String authType) {
    // Returns null when authData has no entry for authType, including when authData is missing
    // entirely.
    return getAuthenticationData().get(authType);
  }

  public void putAuthenticationData(String authType, Map<String, String> authData) {
    try {
      Class[] parameterTypes = {String.class, Map.class};
      // The method is found by its exact name and its (String, Map) parameter types on ParseUser
      // itself. setAccessible lifts the access check so the method can be invoked on this
      // instance.
      Method method = ParseUser.class.getDeclaredMethod("putAuthData", parameterTypes);
      method.setAccessible(true);
      method.invoke(this, authType, authData);
    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
      TLog.w(e, "Could not invoke: ParseUser.putAuthData");
    }
  }

  public void removeAuthenticationData(String authType) {

    try {
      Class[] parameterTypes = {String.class};
      Method method = ParseUser.class.getDeclaredMethod("removeAuthData", parameterTypes);
      method.setAccessible(true);
      // Same reflective route as putAuthenticationData, with only the String parameter; any
      // failure is likewise logged and swallowed.
      method.invoke(this, authType);
    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
      TLog.w(e, "Could not invoke: ParseUser.removeAuthData");
    }
  }

  public String getVanityName() {
    return has(ParseEntities.PROPERTY_VANITY_NAME) ?
        getString(ParseEntities.PROPERTY_VANITY_NAME) : null;
  }

  public String getDisplayName() {
    return getString(ParseEntities.PROPERTY_DISPLAY_NAME);
  }

  public void setDisplayName(String displayName) {
    put(ParseEntities.PROPERTY_DISPLAY_NAME, displayName);
  }

  public String getFirstName() {
    return has(ParseEntities.PROPERTY_FIRST_NAME) ?
        getString(ParseEntities.PROPERTY_FIRST_NAME) : null;
  }

  public void setFirstName(String firstName) {
    if (firstName != null) {
      put(ParseEntities.PROPERTY_FIRST_NAME, firstName);
    } else {
      remove(ParseEntities.PROPERTY_FIRST_NAME);
    }
  }

  public String getLastName() {
    return has(ParseEntities.PROPERTY_LAST_NAME) ?
        getString(ParseEntities.PROPERTY_LAST_NAME) : null;
  }

  public void setLastName(String lastName) {
    if (lastName != null) {
      put(ParseEntities.PROPERTY_LAST_NAME, lastName);
    } else {
      remove(ParseEntities.PROPERTY_LAST_NAME);
    }
  }

  public User.Gender getGender() {
    return User.Gender.fromCode(getString(ParseEntities.PROPERTY_GENDER));
  }

  public void setGender(User.Gender gender) {
    // Stores the gender's code string, or null when gender is null. getGender maps the stored code
    // back through User.Gender.fromCode.
    put(ParseEntities.PROPERTY_GENDER, gender != null ? gender.getCode() : null);
  }

  public void setCountry(String country) {
    put(ParseEntities.PROPERTY_COUNTRY, country);
  }

  public String getAdditionalNotificationEmail() {
    return getString(ParseEntities.PROPERTY_ADDITIONAL_NOTIFICATION_EMAIL);
  }

  public Date getBirthDate() {
    return getDate(ParseEntities.PROPERTY_BIRTH_DATE);
  }

  public void setBirthDate(Date birthDate) {
    put(ParseEntities.PROPERTY_BIRTH_DATE, birthDate);
  }

  public String getProfileImage() {
    return getString(ParseEntities.PROPERTY_PROFILE_IMAGE);
  }

  public String getCountry() {
    return getString(ParseEntities.PROPERTY_COUNTRY);
  }

  public ParseUserPerformanceState getPerformanceState() {
    // The cast works because ParseEntities.init registers ParseUserPerformanceState as a subclass,
    // so Parse builds that type for this pointer.
    return (ParseUserPerformanceState) getParseObject(ParseEntities
        .PROPERTY_PERFORMANCE_STATE);
  }

  public void setPerformanceState(ParseUserPerformanceState state) {
    put(ParseEntities.PROPERTY_PERFORMANCE_STATE, state);
  }

  public ParseUserStatistics getStatistics() {
    return (ParseUserStatistics) getParseObject(ParseEntities.PROPERTY_STATISTICS);
  }

  public ParseUserPreferences getPreferences() {
    return (ParseUserPreferences) getParseObject(ParseEntities.PROPERTY_PREFERENCES);
  }

  public ParseUserPlan getCurrentPlan() {
    // Unlike the statistics and preferences getters, this checks has() first, so a user without a
    // plan gets null.
    return has(ParseEntities.PROPERTY_PLAN) ?
        (ParseUserPlan) getParseObject(ParseEntities.PROPERTY_PLAN) : null;
  }

}
