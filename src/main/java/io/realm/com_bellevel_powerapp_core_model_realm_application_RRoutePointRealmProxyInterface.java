/*
 * Accessors Realm uses for one point on a route: latitude, longitude, distance and elevation as
 * required doubles, and gradient as a nullable Double.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxyInterface {

    public double realmGet$distance();
    public double realmGet$elevation();
    public Double realmGet$gradient();
    public double realmGet$latitude();
    public double realmGet$longitude();
    public void realmSet$distance(double value);
    public void realmSet$elevation(double value);
    public void realmSet$gradient(Double value);
    public void realmSet$latitude(double value);
    public void realmSet$longitude(double value);
}
