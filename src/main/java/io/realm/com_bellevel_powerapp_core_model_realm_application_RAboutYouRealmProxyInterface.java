/*
 * Declares the getters and setters Realm uses to read and write the stored fields of an RAboutYou
 * object through its proxy. Each profile value, such as firstName, dob, height or weight, has a
 * second String accessor with the same name plus Service. Each value and its companion are
 * separate stored fields with their own getter and setter.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxyInterface {

    public String realmGet$country();
    public String realmGet$dob();
    public String realmGet$dobService();
    public String realmGet$firstName();
    public String realmGet$firstNameService();
    public String realmGet$gender();
    public String realmGet$genderService();
    /**
     * height and weight are boxed Double, so null is a legal value distinct from zero; callers
     * must check before unboxing.
     */
    public Double realmGet$height();
    public String realmGet$heightService();
    public String realmGet$lastName();
    public String realmGet$lastNameService();
    public String realmGet$unit();
    public String realmGet$unitService();
    public Double realmGet$weight();
    public String realmGet$weightService();
    public void realmSet$country(String value);
    public void realmSet$dob(String value);
    public void realmSet$dobService(String value);
    public void realmSet$firstName(String value);
    public void realmSet$firstNameService(String value);
    public void realmSet$gender(String value);
    public void realmSet$genderService(String value);
    public void realmSet$height(Double value);
    public void realmSet$heightService(String value);
    public void realmSet$lastName(String value);
    public void realmSet$lastNameService(String value);
    public void realmSet$unit(String value);
    public void realmSet$unitService(String value);
    public void realmSet$weight(Double value);
    public void realmSet$weightService(String value);
}
