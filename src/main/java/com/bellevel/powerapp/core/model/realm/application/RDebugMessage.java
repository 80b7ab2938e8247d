package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Realm implementation of a {@code DebugMessage}.
 */
public class RDebugMessage extends RealmObject implements RealmEntity,
        com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxyInterface {

    /**
     * Field names for use in Realm queries. They must stay identical to the private field names
     * below, because queries match fields by name.
     */
    public static final String FIELD_BIKE_SERIAL_NUMBER = "bikeSerialNumber";
    public static final String FIELD_SERIAL_NUMBER = "serialNumber";
    public static final String FIELD_MESSAGE_TYPE = "messageType";
    public static final String FIELD_MESSAGE_FORMAT = "messageFormat";
    public static final String FIELD_MESSAGE = "message";
    public static final String FIELD_DATE_RECEIVED = "dateReceived";

    /**
     * This class has no primary key, so nothing here stops two rows that carry the same bike
     * serial and message serial.
     */
    private String bikeSerialNumber;

    /**
     * Numbered per bike, so a message is identified by bikeSerialNumber together with this value,
     * not by this value alone.
     */
    private int serialNumber;

    private int messageType;

    private int messageFormat;

    private String message;

    private Date dateReceived;

    /**
     * Required by Realm for obscure implementation reasons.
     */
    public RDebugMessage() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Constructs a new {@code RDebugMessage}.
     *
     * @param bikeSerialNumber The serial number of the Bellevel that sent the message.
     * @param serialNumber The serial number of the message for a particular Bellevel.
     * @param messageType The type of the message.
     * @param messageFormat the format of the message contents.
     * @param message The textual content of the message.
     * @param dateReceived The date/time when the message was received.
     */
    public RDebugMessage(
            String bikeSerialNumber,
            int serialNumber,
            int messageType,
            int messageFormat,
            String message,
            Date dateReceived) {
        // The context is injected before any realmSet$ call, because on a proxy those calls write
        // through it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Values are written straight through realmSet$ because there are no public setters.
        // Through the public API the message is fixed once constructed.
        realmSet$bikeSerialNumber(bikeSerialNumber);
        realmSet$serialNumber(serialNumber);
        realmSet$messageType(messageType);
        realmSet$messageFormat(messageFormat);
        realmSet$message(message);
        realmSet$dateReceived(dateReceived);
    }

    /**
     * Gets the serial number of the Bellevel that sent the message.
     *
     * @return The serial number of the Bellevel that sent the message.
     */
    public String getBikeSerialNumber() {
        return realmGet$bikeSerialNumber();
    }

    /**
     * Gets the serial number of the message for a particular Bellevel.
     *
     * @return The serial number of the message for a particular Bellevel.
     */
    public int getSerialNumber() {
        return realmGet$serialNumber();
    }

    /**
     * Gets the type of the message.
     *
     * @return The type of the message.
     */
    public int getMessageType() {
        return realmGet$messageType();
    }

    /**
     * Gets the numeric data format identifier.
     *
     * @return The numeric data format identifier.
     */
    public int getMessageFormat() {
        return realmGet$messageFormat();
    }

    /**
     * Gets the textual content of the message.
     *
     * @return The textual content of the message.
     */
    public String getMessage() {
        return realmGet$message();
    }

    /**
     * Gets the date/time when the message was received.
     * @return The date/time when the message was received.
     */
    public Date getDateReceived() {
        return realmGet$dateReceived();
    }

    /**
     * The getters read through these methods so that a managed proxy can override them to use the
     * database instead of the plain fields.
     */
    @Override
    public String realmGet$bikeSerialNumber() {
        return bikeSerialNumber;
    }

    @Override
    public Date realmGet$dateReceived() {
        return dateReceived;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public int realmGet$messageFormat() {
        return messageFormat;
    }

    @Override
    public int realmGet$messageType() {
        return messageType;
    }

    @Override
    public int realmGet$serialNumber() {
        return serialNumber;
    }

    @Override
    public void realmSet$bikeSerialNumber(String bikeSerialNumber) {
        this.bikeSerialNumber = bikeSerialNumber;
    }

    @Override
    public void realmSet$dateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$messageFormat(int messageFormat) {
        this.messageFormat = messageFormat;
    }

    @Override
    public void realmSet$messageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public void realmSet$serialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
}
