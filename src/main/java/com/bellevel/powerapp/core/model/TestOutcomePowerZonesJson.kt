/*
 * Plain four-value shape that toJson in TestOutcomePowerZones emits.
 */
package com.bellevel.powerapp.core.model

data class TestOutcomePowerZonesJson(
  val ftp: Int?,
  val mmp: Int?,
  val thr: Int?,
  val mhr: Int?
)
