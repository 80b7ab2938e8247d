/*
 * Accessors Realm uses for one segment of a workout. A segment has int start and end values, a
 * double duration, int cadence and hr, an index and a lap flag. String ids tie it to a workout and
 * a block.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface {

    public String realmGet$blockId();
    public String realmGet$blockType();
    public int realmGet$cadence();
    public String realmGet$compositeId();
    public double realmGet$duration();
    public int realmGet$end();
    public String realmGet$flashNote();
    /**
     * flashNoteOffset and manuallyEdited are boxed, so each can be null; the other numeric and
     * flag fields are primitives and cannot.
     */
    public Integer realmGet$flashNoteOffset();
    public int realmGet$hr();
    public int realmGet$index();
    public boolean realmGet$lap();
    public Boolean realmGet$manuallyEdited();
    public int realmGet$start();
    public String realmGet$type();
    public String realmGet$workoutId();
    public void realmSet$blockId(String value);
    public void realmSet$blockType(String value);
    public void realmSet$cadence(int value);
    public void realmSet$compositeId(String value);
    public void realmSet$duration(double value);
    public void realmSet$end(int value);
    public void realmSet$flashNote(String value);
    public void realmSet$flashNoteOffset(Integer value);
    public void realmSet$hr(int value);
    public void realmSet$index(int value);
    public void realmSet$lap(boolean value);
    public void realmSet$manuallyEdited(Boolean value);
    public void realmSet$start(int value);
    public void realmSet$type(String value);
    public void realmSet$workoutId(String value);
}
