/*
 * Accessors Realm uses for a training plan record. It holds author fields, descriptive text and
 * media strings, hidden and isPremium flags, two day counts and an updatedAt timestamp.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxyInterface {

    public String realmGet$authorDisplayName();
    public String realmGet$authorId();
    /**
     * daysActive and daysTotal are primitive ints, so they cannot be null and read as zero until
     * set.
     */
    public int realmGet$daysActive();
    public int realmGet$daysTotal();
    public String realmGet$furtherReading();
    /**
     * hidden and isPremium are primitive booleans and are never null.
     */
    public boolean realmGet$hidden();
    public String realmGet$id();
    public String realmGet$image();
    public String realmGet$intro();
    public boolean realmGet$isPremium();
    public String realmGet$mainCategory();
    public String realmGet$notes();
    public String realmGet$title();
    public String realmGet$type();
    public Date realmGet$updatedAt();
    public String realmGet$video();
    public void realmSet$authorDisplayName(String value);
    public void realmSet$authorId(String value);
    public void realmSet$daysActive(int value);
    public void realmSet$daysTotal(int value);
    public void realmSet$furtherReading(String value);
    public void realmSet$hidden(boolean value);
    public void realmSet$id(String value);
    public void realmSet$image(String value);
    public void realmSet$intro(String value);
    public void realmSet$isPremium(boolean value);
    public void realmSet$mainCategory(String value);
    public void realmSet$notes(String value);
    public void realmSet$title(String value);
    public void realmSet$type(String value);
    public void realmSet$updatedAt(Date value);
    public void realmSet$video(String value);
}
