/*
 * Persists a recently used sensor in Realm, keyed by a string id. RRecentSensorBuilder collects
 * the values, and build checks that every field except name was set before calling the
 * package-private constructor. A builder can also be seeded from an existing RRecentSensor to make
 * a changed copy.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RRecentSensor extends RealmObject implements RealmEntity {

	/**
	 * Primary key, so each id stands for a single stored sensor, and Realm rejects null.
	 */
	@PrimaryKey
	@Required
	private String id;
	private int channel;
	private int type;

	/**
	 * Realm rejects a null address; build also checks it before construction.
	 */
	@Required
	private byte[] address;
	private int    manufacturer;
	private String name;
	private Date   lastUsed;

	public RRecentSensor() {
		//Required empty constructor for realm
	}

	/**
	 * build calls this after its null checks, so unboxing the builder's Integer fields cannot fail
	 * there; a builder with an unset Integer field would throw NullPointerException here.
	 */
	RRecentSensor(RRecentSensorBuilder builder) {
		setId(builder.id);
		setChannel(builder.channel);
		setType(builder.type);
		setAddress(builder.address);
		setManufacturer(builder.manufacturer);
		setName(builder.name);
		setLastUsed(builder.lastUsed);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public byte[] getAddress() {
		return address;
	}

	public void setAddress(byte[] address) {
		this.address = address;
	}

	public int getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(int manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getLastUsed() {
		return lastUsed;
	}

	public void setLastUsed(Date lastUsed) {
		this.lastUsed = lastUsed;
	}

	/**
	 * Fields are boxed so build can tell an unset value (null) from a set zero.
	 */
	public static class RRecentSensorBuilder {

		private String id;
		private Integer channel;
		private Integer type;
		private byte[]  address;
		private Integer manufacturer;
		private String  name;
		private Date    lastUsed;

		public RRecentSensorBuilder() {
		}

		/**
		 * The address array is shared, not cloned, and a source with a null lastUsed makes build
		 * throw.
		 */
		public RRecentSensorBuilder(RRecentSensor RRecentSensor) {
			setId(RRecentSensor.getId());
			setChannel(RRecentSensor.getChannel());
			setType(RRecentSensor.getType());
			setAddress(RRecentSensor.getAddress());
			setManufacturer(RRecentSensor.getManufacturer());
			setName(RRecentSensor.getName());
			setLastUsed(RRecentSensor.getLastUsed());
		}

		public RRecentSensorBuilder setId(String id) {
			this.id = id;
			return this;
		}

		public RRecentSensorBuilder setChannel(int channel) {
			this.channel = channel;
			return this;
		}

		public RRecentSensorBuilder setType(int type) {
			this.type = type;
			return this;
		}

		public RRecentSensorBuilder setAddress(byte[] address) {
			this.address = address;
			return this;
		}

		public RRecentSensorBuilder setManufacturer(int manufacturer) {
			this.manufacturer = manufacturer;
			return this;
		}

		public RRecentSensorBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public RRecentSensorBuilder setLastUsed(Date lastUsed) {
			this.lastUsed = lastUsed;
			return this;
		}

		/**
		 * name is not checked, so a sensor may be built with a null name; a builder given
		 * everything except lastUsed throws IllegalStateException here.
		 */
		public RRecentSensor build() {
			if (null == id || null == channel ||
					null == type || null == address ||
					null == manufacturer || null == lastUsed) {
				throw new IllegalStateException("One or more fields have not been initiated");
			}

			return new RRecentSensor(this);
		}

	}
}
