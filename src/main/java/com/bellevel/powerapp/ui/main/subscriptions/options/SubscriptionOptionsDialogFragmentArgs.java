package com.bellevel.powerapp.ui.main.subscriptions.options;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments for the subscription options sheet. It holds one required, non-null
 * SubscriptionsOptionsDialogData stored under the key "dialogData" in bundles, saved state and the
 * internal map.
 */
public class SubscriptionOptionsDialogFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SubscriptionOptionsDialogFragmentArgs() {
  }

  private SubscriptionOptionsDialogFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static SubscriptionOptionsDialogFragmentArgs fromBundle(Bundle bundle) {
    SubscriptionOptionsDialogFragmentArgs __result = new SubscriptionOptionsDialogFragmentArgs();
    // The class loader is set before reading so that a Parcelable SubscriptionsOptionsDialogData in the bundle can be
    // resolved to its class.
    bundle.setClassLoader(SubscriptionOptionsDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("dialogData")) {
      // The check is on the class, not the value, so its answer never changes. A SubscriptionsOptionsDialogData that is
      // neither Parcelable nor Serializable would fail on every call.
      if (Parcelable.class.isAssignableFrom(SubscriptionsOptionsDialogData.class) || Serializable.class.isAssignableFrom(SubscriptionsOptionsDialogData.class)) {
        SubscriptionsOptionsDialogData dialogData = (SubscriptionsOptionsDialogData) bundle.get("dialogData");
        // A key that is present but holds null is rejected, just like a missing key.
        if (dialogData == null) {
          throw new IllegalArgumentException("Argument \"dialogData\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("dialogData", dialogData);
      } else {
        throw new UnsupportedOperationException(SubscriptionsOptionsDialogData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"dialogData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static SubscriptionOptionsDialogFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    SubscriptionOptionsDialogFragmentArgs __result = new SubscriptionOptionsDialogFragmentArgs();
    // There is no class loader or type check here. A missing key or a null value throws, the same
    // as in fromBundle.
    if (savedStateHandle.contains("dialogData")) {
      SubscriptionsOptionsDialogData dialogData = (SubscriptionsOptionsDialogData) savedStateHandle.get("dialogData");
      if (dialogData == null) {
        throw new IllegalArgumentException("Argument \"dialogData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dialogData", dialogData);
    } else {
      throw new IllegalArgumentException("Required argument \"dialogData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public SubscriptionsOptionsDialogData getDialogData() {
    // Every public way to create these args sets "dialogData" to a non-null value, so this does not
    // return null for such instances.
    return (SubscriptionsOptionsDialogData) arguments.get("dialogData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("dialogData")) {
      SubscriptionsOptionsDialogData dialogData = (SubscriptionsOptionsDialogData) arguments.get("dialogData");
      // Parcelable wins when SubscriptionsOptionsDialogData supports both. A null value goes through putParcelable, so
      // it never reaches the exception branch.
      if (Parcelable.class.isAssignableFrom(SubscriptionsOptionsDialogData.class) || dialogData == null) {
        __result.putParcelable("dialogData", (Parcelable) Parcelable.class.cast(dialogData));
      } else if (Serializable.class.isAssignableFrom(SubscriptionsOptionsDialogData.class)) {
        __result.putSerializable("dialogData", (Serializable) Serializable.class.cast(dialogData));
      } else {
        throw new UnsupportedOperationException(SubscriptionsOptionsDialogData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("dialogData")) {
      SubscriptionsOptionsDialogData dialogData = (SubscriptionsOptionsDialogData) arguments.get("dialogData");
      if (Parcelable.class.isAssignableFrom(SubscriptionsOptionsDialogData.class) || dialogData == null) {
        __result.set("dialogData", (Parcelable) Parcelable.class.cast(dialogData));
      } else if (Serializable.class.isAssignableFrom(SubscriptionsOptionsDialogData.class)) {
        __result.set("dialogData", (Serializable) Serializable.class.cast(dialogData));
      } else {
        throw new UnsupportedOperationException(SubscriptionsOptionsDialogData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SubscriptionOptionsDialogFragmentArgs that = (SubscriptionOptionsDialogFragmentArgs) object;
    if (arguments.containsKey("dialogData") != that.arguments.containsKey("dialogData")) {
      return false;
    }
    // Equality depends only on "dialogData". hashCode uses the same value, so equal args hash equally.
    if (getDialogData() != null ? !getDialogData().equals(that.getDialogData()) : that.getDialogData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with no dialogData the hash is 31 * 1 + 0 = 31.
    result = 31 * result + (getDialogData() != null ? getDialogData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SubscriptionOptionsDialogFragmentArgs{"
        + "dialogData=" + getDialogData()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so later setDialogData calls leave the original unchanged.
     */
    public Builder(@NonNull SubscriptionOptionsDialogFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull SubscriptionsOptionsDialogData dialogData) {
      if (dialogData == null) {
        throw new IllegalArgumentException("Argument \"dialogData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dialogData", dialogData);
    }

    @NonNull
    public SubscriptionOptionsDialogFragmentArgs build() {
      // The builder's map is copied, so reusing the builder after build() does not change args
      // already built.
      SubscriptionOptionsDialogFragmentArgs result = new SubscriptionOptionsDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDialogData(@NonNull SubscriptionsOptionsDialogData dialogData) {
      if (dialogData == null) {
        throw new IllegalArgumentException("Argument \"dialogData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dialogData", dialogData);
      return this;
    }

    @NonNull
    public SubscriptionsOptionsDialogData getDialogData() {
      return (SubscriptionsOptionsDialogData) arguments.get("dialogData");
    }
  }
}
