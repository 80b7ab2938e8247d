/*
 * Flattens an AboutYou profile into an embedded Realm record, storing each field's value beside a
 * string form of its service so both persist as plain columns. Gender and unit are stored by their
 * code, country is copied as is with no service column, and a missing field leaves both its value
 * and service null.
 */
package com.bellevel.powerapp.core.model.realm.application

import com.bellevel.powerapp.core.model.realm.RealmEntity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Embedded, so Realm stores this only inside a parent object; it has no primary key of its own.
 */
@RealmClass(embedded = true)
open class RAboutYou(
      var firstName: String? = null,
      var firstNameService: String? = null,
      var lastName: String? = null,
      var lastNameService: String? = null,
      var dob: String? = null,
      var dobService: String? = null,
      var gender: String? = null,
      var genderService: String? = null,
      var country: String? = null,
      var unit: String? = null,
      var unitService: String? = null,
      var weight: Double? = null,
      var weightService: String? = null,
      var height: Double? = null,
      var heightService: String? = null) : RealmObject(), RealmEntity {

  /**
   * Starts from this() so every property is null, then each safe-call chain gives null for both
   * value and service when the source field is absent.
   */
  constructor(aboutYou: AboutYou) : this() {
    firstName = aboutYou.firstName?.data
    firstNameService = aboutYou.firstName?.service?.toString()
    lastName = aboutYou.lastName?.data
    lastNameService = aboutYou.lastName?.service?.toString()

    dob = aboutYou.dob?.data
    dobService = aboutYou.dob?.service?.toString()

    gender = aboutYou.gender?.data?.code
    genderService = aboutYou.gender?.service?.toString()

    country = aboutYou.country

    unit = aboutYou.unit?.data?.code
    unitService = aboutYou.unit?.service?.toString()


    weight = aboutYou.weight?.data
    weightService = aboutYou.weight?.service?.toString()

    height = aboutYou.height?.data
    heightService = aboutYou.height?.service?.toString()
  }

}
