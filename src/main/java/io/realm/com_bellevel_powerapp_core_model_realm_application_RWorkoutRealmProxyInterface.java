/*
 * Accessors Realm uses for a workout record. Alongside descriptive strings and flags, a workout
 * links to one RWorkoutDynamicTest object and holds an ordered RealmList of RRoutePoint. Route
 * data and test settings are therefore stored as separate Realm objects reached through these
 * accessors. Summary and training attribute values are numbers, and a coached workout script is
 * kept as a String with a separate checksum string.
 */
package io.realm;

import com.bellevel.powerapp.core.model.realm.application.RRoutePoint;
import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface {

    public String realmGet$authorDisplayName();
    public String realmGet$authorId();
    /**
     * The script and its checksum are stored as two separate String fields.
     */
    public String realmGet$coachedWorkoutScript();
    public String realmGet$coachedWorkoutScriptChecksum();
    public String realmGet$control();
    /**
     * dynamicTest is a link and may be null when no test object is attached.
     */
    public RWorkoutDynamicTest realmGet$dynamicTest();
    /**
     * endOnDisconnect, hidden, isFeatured, isPremium and isRecommendable are primitive booleans
     * and are never null.
     */
    public boolean realmGet$endOnDisconnect();
    public String realmGet$furtherReading();
    public boolean realmGet$hidden();
    public String realmGet$id();
    public String realmGet$image();
    public String realmGet$intro();
    public boolean realmGet$isFeatured();
    public boolean realmGet$isPremium();
    public boolean realmGet$isRecommendable();
    public String realmGet$mainCategory();
    public String realmGet$metric();
    public String realmGet$notes();
    /**
     * route returns the stored points in order; on a managed workout, edits to this list inside a
     * write transaction change the stored route.
     */
    public RealmList<RRoutePoint> realmGet$route();
    public String realmGet$startType();
    public String realmGet$summaryCategory();
    /**
     * summaryElevation and summaryGradient are nullable Double, while summaryTotal is a primitive
     * double that always holds a number.
     */
    public Double realmGet$summaryElevation();
    public Double realmGet$summaryGradient();
    public double realmGet$summaryTotal();
    public String realmGet$test();
    public String realmGet$title();
    /**
     * All seven trainingAttributes values are nullable Double, so an unset attribute reads as null
     * rather than zero.
     */
    public Double realmGet$trainingAttributesAerobicThreshold();
    public Double realmGet$trainingAttributesAnWorkCap();
    public Double realmGet$trainingAttributesFtp();
    public Double realmGet$trainingAttributesHighTorque();
    public Double realmGet$trainingAttributesMaxAerobicPower();
    public Double realmGet$trainingAttributesPeakPower();
    public Double realmGet$trainingAttributesTechnique();
    public String realmGet$type();
    public Date realmGet$updatedAt();
    public String realmGet$video();
    public void realmSet$authorDisplayName(String value);
    public void realmSet$authorId(String value);
    public void realmSet$coachedWorkoutScript(String value);
    public void realmSet$coachedWorkoutScriptChecksum(String value);
    public void realmSet$control(String value);
    public void realmSet$dynamicTest(RWorkoutDynamicTest value);
    public void realmSet$endOnDisconnect(boolean value);
    public void realmSet$furtherReading(String value);
    public void realmSet$hidden(boolean value);
    public void realmSet$id(String value);
    public void realmSet$image(String value);
    public void realmSet$intro(String value);
    public void realmSet$isFeatured(boolean value);
    public void realmSet$isPremium(boolean value);
    public void realmSet$isRecommendable(boolean value);
    public void realmSet$mainCategory(String value);
    public void realmSet$metric(String value);
    public void realmSet$notes(String value);
    /**
     * The route setter takes a whole RealmList; on a managed object Realm replaces the stored
     * list's contents with the given elements.
     */
    public void realmSet$route(RealmList<RRoutePoint> value);
    public void realmSet$startType(String value);
    public void realmSet$summaryCategory(String value);
    public void realmSet$summaryElevation(Double value);
    public void realmSet$summaryGradient(Double value);
    public void realmSet$summaryTotal(double value);
    public void realmSet$test(String value);
    public void realmSet$title(String value);
    public void realmSet$trainingAttributesAerobicThreshold(Double value);
    public void realmSet$trainingAttributesAnWorkCap(Double value);
    public void realmSet$trainingAttributesFtp(Double value);
    public void realmSet$trainingAttributesHighTorque(Double value);
    public void realmSet$trainingAttributesMaxAerobicPower(Double value);
    public void realmSet$trainingAttributesPeakPower(Double value);
    public void realmSet$trainingAttributesTechnique(Double value);
    public void realmSet$type(String value);
    public void realmSet$updatedAt(Date value);
    public void realmSet$video(String value);
}
