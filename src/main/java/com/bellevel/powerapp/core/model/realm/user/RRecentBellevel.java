/*
 * Stores a record of a recently used device in Realm and creates it through a nested builder.
 * Callers fill an RRecentBellevelBuilder, either empty or copied from an existing record, then
 * call build(). build() rejects missing values before the record constructor copies each builder
 * value through the record's setters. To change a stored record, a caller copies it into a
 * builder, sets new values and builds again. The record's own getters and setters do no checking.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RRecentBellevel extends RealmObject implements RealmEntity {

  /**
   * Primary key, so ids must be unique among stored RRecentBellevel objects.
   */
  @PrimaryKey
  @Required
  private String id;
  @Required
  private String deviceId;
  @Required
  private String type;
  @Required
  private String title;
  /**
   * Both dates may be null in storage, but the builder still demands lastUsed and leaves only
   * lastUpdatePrompt optional.
   */
  private Date lastUsed;
  private Date lastUpdatePrompt;

  @Required
  private String bellevelType;
  @Required
  private String serialNumber;

  /**
   * The boxed Integers can be absent in storage. crankLength is a primitive double and reads as
   * 0.0 when never set.
   */
  private Integer moduleFirmware;
  private Integer firmware;
  private double crankLength;

  /**
   * Realm needs a public no-argument constructor to create instances itself.
   */
  public RRecentBellevel() {
  }

  /**
   * Expects a builder that has passed build(). Given a fresh builder, the null crankLength would
   * throw a NullPointerException when unboxed for setCrankLength.
   */
  public RRecentBellevel(RRecentBellevelBuilder builder) {
    setId(builder.id);
    setDeviceId(builder.deviceId);
    setType(builder.type);
    setTitle(builder.title);
    setLastUsed(builder.lastUsed);
    setLastUpdatePrompt(builder.lastUpdatePrompt);
    setBellevelType(builder.bellevelType);
    setSerialNumber(builder.serialNumber);
    setModuleFirmware(builder.moduleFirmware);
    setFirmware(builder.firmware);
    setCrankLength(builder.crankLength);
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Date getLastUsed() {
    return lastUsed;
  }

  public void setLastUsed(Date lastUsed) {
    this.lastUsed = lastUsed;
  }

  public Date getLastUpdatePrompt() {
    return lastUpdatePrompt;
  }

  public void setLastUpdatePrompt(Date lastUpdatePrompt) {
    this.lastUpdatePrompt = lastUpdatePrompt;
  }

  public String getBellevelType() {
    return bellevelType;
  }

  public void setBellevelType(String bellevelType) {
    this.bellevelType = bellevelType;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public Integer getModuleFirmware() {
    return moduleFirmware;
  }

  public void setModuleFirmware(Integer moduleFirmware) {
    this.moduleFirmware = moduleFirmware;
  }

  public Integer getFirmware() {
    return firmware;
  }

  public void setFirmware(Integer firmware) {
    this.firmware = firmware;
  }

  public double getCrankLength() {
    return crankLength;
  }

  public void setCrankLength(double crankLength) {
    this.crankLength = crankLength;
  }

  /**
   * Holds a record's values until build() checks them all at once. Each setter returns the
   * builder, so calls can be chained.
   */
  public static class RRecentBellevelBuilder {
    private String id;
    private String deviceId;
    private String type;
    private String title;
    private Date lastUsed;
    private Date lastUpdatePrompt;
    private String bellevelType;
    private String serialNumber;
    private Integer moduleFirmware;
    private Integer firmware;
    /**
     * Boxed Double, unlike the record's primitive field, so build() can tell an unset crank length
     * (null) from 0.0.
     */
    private Double crankLength;

    public RRecentBellevelBuilder() {
    }

    /**
     * Copies an existing record so a caller can change some values and build a new one. The
     * record's crank length is primitive, so the copy always has a value there, for example 0.0. A
     * record with a null lastUsed or firmware still makes build() fail.
     */
    public RRecentBellevelBuilder(RRecentBellevel bellevel) {
      setId(bellevel.getId());
      setDeviceId(bellevel.getDeviceId());
      setType(bellevel.getType());
      setTitle(bellevel.getTitle());
      setLastUsed(bellevel.getLastUsed());
      setLastUpdatePrompt(bellevel.getLastUpdatePrompt());
      setBellevelType(bellevel.getBellevelType());
      setSerialNumber(bellevel.getSerialNumber());
      setModuleFirmware(bellevel.getModuleFirmware());
      setFirmware(bellevel.getFirmware());
      setCrankLength(bellevel.getCrankLength());
    }

    public RRecentBellevelBuilder setId(String id) {
      this.id = id;
      return this;
    }

    public RRecentBellevelBuilder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public RRecentBellevelBuilder setType(String type) {
      this.type = type;
      return this;
    }

    public RRecentBellevelBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    public RRecentBellevelBuilder setLastUsed(Date lastUsed) {
      this.lastUsed = lastUsed;
      return this;
    }

    public RRecentBellevelBuilder setLastUpdatePrompt(Date lastUpdatePrompt) {
      this.lastUpdatePrompt = lastUpdatePrompt;
      return this;
    }

    public RRecentBellevelBuilder setBellevelType(String bellevelType) {
      this.bellevelType = bellevelType;
      return this;
    }

    public RRecentBellevelBuilder setSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
      return this;
    }

    public RRecentBellevelBuilder setModuleFirmware(Integer moduleFirmware) {
      this.moduleFirmware = moduleFirmware;
      return this;
    }

    public RRecentBellevelBuilder setFirmware(Integer firmware) {
      this.firmware = firmware;
      return this;
    }

    /**
     * Autoboxes the primitive argument, so after this call crankLength can no longer be null.
     */
    public RRecentBellevelBuilder setCrankLength(double crankLength) {
      this.crankLength = crankLength;
      return this;
    }

    /**
     * Checks ten fields for null. A builder with everything set except firmware throws here, while
     * one lacking only lastUpdatePrompt builds. Strings are not checked for emptiness.
     */
    public RRecentBellevel build() {
      // Test if each parameter has been initiated excluding lastUpdatePrompt, which is optional.
      if (this.id == null ||
          this.deviceId == null ||
          this.type == null ||
          this.title == null ||
          this.lastUsed == null ||
          this.bellevelType == null ||
          this.serialNumber == null ||
          this.moduleFirmware == null ||
          this.firmware == null ||
          this.crankLength == null) {
        throw new IllegalStateException("One or more fields have not been initiated");
      }

      return new RRecentBellevel(this);
    }
  }
}
