/*
 * Converts a power reading or a heart rate into a zone number.
 */
package com.bellevel.powerapp.communication.manager.model;

public interface ZoneCalculator {

    int getPowerToZone(int power);

    int getHrToZone(int heartRate);
}
