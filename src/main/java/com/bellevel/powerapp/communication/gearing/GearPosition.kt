/*
 * Holds the tooth counts of one chainring and one cassette sprocket.
 */
package com.bellevel.powerapp.communication.gearing

data class GearPosition(val chainRing: Int, val cassette: Int)
