/*
 * Describes which monitor devices a chooser may offer, and carries that rule through a Parcel. A
 * Builder collects an optional information text and two lists of accepted types and sub types. The
 * constructor copies each list without its nulls and makes it unmodifiable. matches tests a
 * scanned device against the type list first and the sub type list second. writeToParcel and the
 * Parcel constructor write and read the same fields in the same order, so the filter survives
 * being parcelled.
 */
package com.bellevel.powerapp.ui.main.ride;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.Monitor.SubType;
import com.bellevel.powerapp.communication.monitor.Monitor.BellevelType;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parcelable device filter. A device passes if its bellevel type or its sub type is in the
 * compatible lists.
 */
public class ChooseBellevelFilter implements Parcelable {
	public static class Builder {
		/**
		 * Stays null unless set; it is written to the Parcel even when null and returned as is by
		 * getFilterInformation.
		 */
		private String filterInformation = null;
		/**
		 * Both lists default to empty, so a filter built with no setters matches no device. A list
		 * passed to a setter must not be null, because the constructor walks it.
		 */
		private List<BellevelType> compatibleTypes = Collections.emptyList();
		private List<SubType.Type> compatibleSubTypes = Collections.emptyList();

		public Builder () {
		}

		public Builder setFilterInformation(final String filterInformation) {
			this.filterInformation = filterInformation;
			return this;
		}

		/**
		 * Only the reference is kept here; the copy is made when build runs the constructor.
		 */
		public Builder setCompatibleTypes(final List<BellevelType> compatibleTypes) {
			this.compatibleTypes = compatibleTypes;
			return this;
		}

		public Builder setCompatibleSubTypes(final List<SubType.Type> compatibleSubTypes) {
			this.compatibleSubTypes = compatibleSubTypes;
			return this;
		}

		public ChooseBellevelFilter build() {
			return new ChooseBellevelFilter(this);
		}
	}

	private final String filterInformation;
	private final List<BellevelType> compatibleTypes;
	private final List<SubType.Type> compatibleSubTypes;

	public ChooseBellevelFilter (final Builder builder) {
		this.filterInformation = builder.filterInformation;
		// Copying into a new list means later changes to the list the caller passed do not reach
		// the filter, and dropping nulls keeps null out of the lists that matches checks.
		this.compatibleTypes = Collections.unmodifiableList(filterNullValues(builder.compatibleTypes));
		this.compatibleSubTypes = Collections.unmodifiableList(filterNullValues(builder.compatibleSubTypes));
	}

	protected ChooseBellevelFilter(Parcel in) {
		filterInformation = in.readString();

		// Read compatible types
		int size = in.readInt();
		// The count comes first, then one type code per entry, mirroring writeToParcel; reading in
		// any other order would misread every later field.
		List<BellevelType> compatibleTypes = new ArrayList<>(size);
		for(int i=0; i<size; i++) {
			String bellevelTypeCode = in.readString();
			BellevelType bellevelType = ValidationUtils.notNull(BellevelType.fromCode(bellevelTypeCode), "Unexpected Error reading bellevel type from parcel");
			compatibleTypes.add(bellevelType);
		}
		this.compatibleTypes = Collections.unmodifiableList(compatibleTypes);

		// Read compatible sub types
		int subTypesSize = in.readInt();
		List<SubType.Type> compatibleSubTypes = new ArrayList<>(subTypesSize);
		for (int i=0; i<subTypesSize; i++) {
			// Sub types travel as enum names, while types travel as their codes.
			String subTypeName = in.readString();
			SubType.Type subType = ValidationUtils.notNull(SubType.Type.valueOf(subTypeName), "Unexpected Error reading bellevel sub type from parcel");
			compatibleSubTypes.add(subType);
		}
		this.compatibleSubTypes = Collections.unmodifiableList(compatibleSubTypes);
	}

	public boolean matches(final EnrichedMonitorDevice device) {
		if (device != null) {
			Monitor monitor = device.getMonitor();

			//Filter base on bellevel types
			final BellevelType type = monitor.getBellevelType();
			// A device whose type is listed passes at once, whatever its sub type.
			if (compatibleTypes.contains(type)) {
				return true;
			}

			//Filter base on bellevel subTypes
			final Monitor.SubType subType = monitor.getSubType();
			// A monitor without a sub type gives null here, and since neither list can hold null,
			// such a device fails unless its type matched.
			final Monitor.SubType.Type bellevelSubTypes = subType != null ? subType.getType() : null;
			return compatibleSubTypes.contains(bellevelSubTypes);
		}

		// A null device never matches.
		return false;
	}

	public String getFilterInformation() {
		return filterInformation;
	}

	public static final Creator<ChooseBellevelFilter> CREATOR = new Creator<ChooseBellevelFilter>() {
		@Override
		public ChooseBellevelFilter createFromParcel(Parcel source) {
			return new ChooseBellevelFilter(source);
		}

		@Override
		public ChooseBellevelFilter[] newArray(int size) {
			return new ChooseBellevelFilter[size];
		}
	};

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// For types [X, Y] and no sub types the parcel holds: the text, 2, the code of X, the code
		// of Y, 0.
		dest.writeString(filterInformation);

		// Save compatible types
		dest.writeInt(compatibleTypes.size());
		for (BellevelType bellevelType : compatibleTypes) {
			dest.writeString(bellevelType.getCode());
		}

		// Save compatible sub types
		dest.writeInt(compatibleSubTypes.size());
		for (SubType.Type subType : compatibleSubTypes) {
			dest.writeString(subType.name());
		}
	}

	/**
	 * Filter not nullable values
	 *
	 * @param list - initial list
	 * @param <T> - some type
	 * @return - new list without null values
	 */
	private <T> ArrayList<T> filterNullValues(List<T> list) {
		ArrayList<T> result = new ArrayList<>(list.size());
		for (T item : list) {
			if (item != null) {
				result.add(item);
			}
		}

		// With three items of which one is null, the list was sized for three and is trimmed to
		// two.
		result.trimToSize();

		return result;
	}
}
