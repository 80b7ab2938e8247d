/*
 * Carries the one required navigation argument of a tooltip dialog, a TooltipDialogInfo stored
 * under the key "tooltipDialog" in a private HashMap. Instances come from a Bundle or a
 * SavedStateHandle, both of which reject a missing or null value, or from Builder. toBundle and
 * toSavedStateHandle write the value back under the same key, as a Parcelable when
 * TooltipDialogInfo implements Parcelable and otherwise as a Serializable. equals, hashCode and
 * toString look only at that argument.
 */
package com.bellevel.powerapp.ui.main.workouts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class TooltipDialogFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Every method uses the same "tooltipDialog" string, so changing
   * it in one place breaks the round trip.
   */
  private final HashMap arguments = new HashMap();

  private TooltipDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TooltipDialogFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this object's own map, so later Builder changes don't
    // reach it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TooltipDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TooltipDialogFragmentArgs __result = new TooltipDialogFragmentArgs();
    // Lets the Bundle rebuild a TooltipDialogInfo from parcelled data using the app's own classes.
    bundle.setClassLoader(TooltipDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tooltipDialog")) {
      // The check depends only on the TooltipDialogInfo class. If that type is neither Parcelable
      // nor Serializable, every call ends in the exception below.
      if (Parcelable.class.isAssignableFrom(TooltipDialogInfo.class) || Serializable.class.isAssignableFrom(TooltipDialogInfo.class)) {
        TooltipDialogInfo tooltipDialog = (TooltipDialogInfo) bundle.get("tooltipDialog");
        if (tooltipDialog == null) {
          throw new IllegalArgumentException("Argument \"tooltipDialog\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("tooltipDialog", tooltipDialog);
      } else {
        throw new UnsupportedOperationException(TooltipDialogInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"tooltipDialog\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TooltipDialogFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TooltipDialogFragmentArgs __result = new TooltipDialogFragmentArgs();
    // Unlike fromBundle, this needs no class loader or type check, because the handle returns the
    // stored object and the assignment casts it.
    if (savedStateHandle.contains("tooltipDialog")) {
      TooltipDialogInfo tooltipDialog = savedStateHandle.get("tooltipDialog");
      if (tooltipDialog == null) {
        throw new IllegalArgumentException("Argument \"tooltipDialog\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tooltipDialog", tooltipDialog);
    } else {
      throw new IllegalArgumentException("Required argument \"tooltipDialog\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TooltipDialogInfo getTooltipDialog() {
    // Returns null only when the key is absent, which the factory methods and Builder never allow.
    return (TooltipDialogInfo) arguments.get("tooltipDialog");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tooltipDialog")) {
      TooltipDialogInfo tooltipDialog = (TooltipDialogInfo) arguments.get("tooltipDialog");
      // The null test sends a null value down the Parcelable branch, so putParcelable stores null
      // instead of reaching the exception.
      if (Parcelable.class.isAssignableFrom(TooltipDialogInfo.class) || tooltipDialog == null) {
        __result.putParcelable("tooltipDialog", Parcelable.class.cast(tooltipDialog));
      } else if (Serializable.class.isAssignableFrom(TooltipDialogInfo.class)) {
        __result.putSerializable("tooltipDialog", Serializable.class.cast(tooltipDialog));
      } else {
        throw new UnsupportedOperationException(TooltipDialogInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("tooltipDialog")) {
      TooltipDialogInfo tooltipDialog = (TooltipDialogInfo) arguments.get("tooltipDialog");
      if (Parcelable.class.isAssignableFrom(TooltipDialogInfo.class) || tooltipDialog == null) {
        __result.set("tooltipDialog", Parcelable.class.cast(tooltipDialog));
      } else if (Serializable.class.isAssignableFrom(TooltipDialogInfo.class)) {
        __result.set("tooltipDialog", Serializable.class.cast(tooltipDialog));
      } else {
        throw new UnsupportedOperationException(TooltipDialogInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TooltipDialogFragmentArgs that = (TooltipDialogFragmentArgs) object;
    // Key presence is compared first, so an instance lacking the argument never equals one holding
    // it, even though getTooltipDialog would give null for a missing key.
    if (arguments.containsKey("tooltipDialog") != that.arguments.containsKey("tooltipDialog")) {
      return false;
    }
    if (getTooltipDialog() != null ? !getTooltipDialog().equals(that.getTooltipDialog()) : that.getTooltipDialog() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the same single value as equals, so equal objects hash alike; a null value gives 31 * 1
    // + 0 = 31.
    result = 31 * result + (getTooltipDialog() != null ? getTooltipDialog().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TooltipDialogFragmentArgs{"
        + "tooltipDialog=" + getTooltipDialog()
        + "}";
  }

  /**
   * Mutable counterpart for creating or editing the arguments. build copies its map, so one
   * Builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull TooltipDialogFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TooltipDialogInfo tooltipDialog) {
      // Explicit check, because @NonNull is not enforced at run time.
      if (tooltipDialog == null) {
        throw new IllegalArgumentException("Argument \"tooltipDialog\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tooltipDialog", tooltipDialog);
    }

    @NonNull
    public TooltipDialogFragmentArgs build() {
      TooltipDialogFragmentArgs result = new TooltipDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTooltipDialog(@NonNull TooltipDialogInfo tooltipDialog) {
      if (tooltipDialog == null) {
        throw new IllegalArgumentException("Argument \"tooltipDialog\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tooltipDialog", tooltipDialog);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TooltipDialogInfo getTooltipDialog() {
      return (TooltipDialogInfo) arguments.get("tooltipDialog");
    }
  }
}
