/*
 * Stores one summary record per session in Realm, keyed by the session id. Beside ride totals,
 * averages and maxima, it holds user profile values, test details, left and right pedal
 * coefficients and peak-force angle averages. Every accessor reads or writes one field without
 * checks. The single derived getter builds a pedal effectiveness score only when both coefficients
 * are present.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RSessionSummary extends RealmObject implements RealmEntity {

	@PrimaryKey
	@Required
	private String sessionId;

	/**
	 * Boxed fields like this one, the power-per-kg and the heart-rate values can be stored as
	 * null, which keeps an unset value apart from zero. The primitive fields that follow default
	 * to 0 and can never be null.
	 */
	private Double weight;
	private int revolutions;
	private int time;
	private double distance;
	private double powerAvg;
	private double powerMax;
	private Double powerKgAvg;
	private Double powerKgMax;
	private double energy;
	private double cadenceAvg;
	private double cadenceMax;
	private double balanceAvg;
	private double speedAvg;
	private double speedMax;
	private Double hrAvg;
	private Double hrMax;
	private String workoutType;

	// information about user
	private Integer userPower;
	private Integer userMhr;
	private Double userWeight;
	private String userGender;
	private Date userDob;

	// information about test
	private String testTitle;
	private String testOutcomes;

	// information about pedal effectiveness
	private Double pesLeftCoefficient;
	/**
	 * Both coefficients must be non-null for getPedalEffectivenessScore to return a score. If
	 * either is null, that method returns null.
	 */
	private Double pesRightCoefficient;

	// information about angle peak force
	private Double anglePeakForceLeftAvg;
	/**
	 * Each side keeps its angle average as a Double and its Newtons average as an Integer, set by
	 * separate setters, so one of the pair can be null while the other is present.
	 */
	private Integer anglePeakForceLeftNewtonsAvg;
	private Double anglePeakForceRightAvg;
	private Integer anglePeakForceRightNewtonsAvg;

	/**
	 * Realm needs this no-argument constructor to create instances. It leaves every field at its
	 * default.
	 */
	public RSessionSummary() {
	}

	/**
	 * Copies only the session's id, so every metric stays at 0 or null until its setter runs. A
	 * null session throws NullPointerException here.
	 */
	public RSessionSummary(RSession session) {
		this.sessionId = session.getId();
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Realm rejects a change to the primary key of an object it already manages, so call this only
	 * before the summary is stored.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public int getRevolutions() {
		return revolutions;
	}

	public void setRevolutions(int revolutions) {
		this.revolutions = revolutions;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getPowerAvg() {
		return powerAvg;
	}

	public void setPowerAvg(double powerAvg) {
		this.powerAvg = powerAvg;
	}

	public double getPowerMax() {
		return powerMax;
	}

	public void setPowerMax(double powerMax) {
		this.powerMax = powerMax;
	}

	public Double getPowerKgAvg() {
		return powerKgAvg;
	}

	public void setPowerKgAvg(Double powerKgAvg) {
		this.powerKgAvg = powerKgAvg;
	}

	public Double getPowerKgMax() {
		return powerKgMax;
	}

	public void setPowerKgMax(Double powerKgMax) {
		this.powerKgMax = powerKgMax;
	}

	public double getEnergy() {
		return energy;
	}

	public void setEnergy(double energy) {
		this.energy = energy;
	}

	public double getCadenceAvg() {
		return cadenceAvg;
	}

	public void setCadenceAvg(double cadenceAvg) {
		this.cadenceAvg = cadenceAvg;
	}

	public double getCadenceMax() {
		return cadenceMax;
	}

	public void setCadenceMax(double cadenceMax) {
		this.cadenceMax = cadenceMax;
	}

	public double getBalanceAvg() {
		return balanceAvg;
	}

	public void setBalanceAvg(double balanceAvg) {
		this.balanceAvg = balanceAvg;
	}

	public double getSpeedAvg() {
		return speedAvg;
	}

	public void setSpeedAvg(double speedAvg) {
		this.speedAvg = speedAvg;
	}

	public double getSpeedMax() {
		return speedMax;
	}

	public void setSpeedMax(double speedMax) {
		this.speedMax = speedMax;
	}

	public Double getHrAvg() {
		return hrAvg;
	}

	public void setHrAvg(Double hrAvg) {
		this.hrAvg = hrAvg;
	}

	public Double getHrMax() {
		return hrMax;
	}

	public void setHrMax(Double hrMax) {
		this.hrMax = hrMax;
	}

	public String getWorkoutType() {
		return workoutType;
	}

	public void setWorkoutType(String workoutType) {
		this.workoutType = workoutType;
	}

	public Integer getUserPower() {
		return userPower;
	}

	public void setUserPower(Integer userPower) {
		this.userPower = userPower;
	}

	public Integer getUserMhr() {
		return userMhr;
	}

	public void setUserMhr(Integer userMhr) {
		this.userMhr = userMhr;
	}

	public Double getUserWeight() {
		return userWeight;
	}

	public void setUserWeight(Double userWeight) {
		this.userWeight = userWeight;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public Date getUserDob() {
		return userDob;
	}

	public void setUserDob(Date userDob) {
		this.userDob = userDob;
	}

	public String getTestTitle() {
		return testTitle;
	}

	public void setTestTitle(String testTitle) {
		this.testTitle = testTitle;
	}

	public String getTestOutcomes() {
		return testOutcomes;
	}

	public void setTestOutcomes(String testOutcomes) {
		this.testOutcomes = testOutcomes;
	}

	public Double getPesLeftCoefficient() {
		return pesLeftCoefficient;
	}

	public void setPesLeftCoefficient(Double pesLeftCoefficient) {
		this.pesLeftCoefficient = pesLeftCoefficient;
	}

	public Double getPesRightCoefficient() {
		return pesRightCoefficient;
	}

	public void setPesRightCoefficient(Double pesRightCoefficient) {
		this.pesRightCoefficient = pesRightCoefficient;
	}

	/**
	 * Passes left then right to the score constructor, but only when both are non-null. For
	 * example, left 0.42 with right null returns null, while 0.42 and 0.38 yield a new score
	 * object on each call.
	 */
	public RawRevolution.PedalEffectivenessScore getPedalEffectivenessScore() {
		// Reads through the getters rather than the fields, because on a managed Realm object the
		// stored values are reached through the generated accessors.
		Double l = getPesLeftCoefficient();
		Double r = getPesRightCoefficient();
		if(l != null && r != null) {
			return new RawRevolution.PedalEffectivenessScore(l, r);
		} else {
			return null;
		}
	}

	public Double getAnglePeakForceLeftAvg() {
		return anglePeakForceLeftAvg;
	}

	public void setAnglePeakForceLeftAvg(Double anglePeakForceLeftAvg) {
		this.anglePeakForceLeftAvg = anglePeakForceLeftAvg;
	}

	public Integer getAnglePeakForceLeftNewtonsAvg() {
		return anglePeakForceLeftNewtonsAvg;
	}

	public void setAnglePeakForceLeftNewtonsAvg(Integer anglePeakForceLeftNewtonsAvg) {
		this.anglePeakForceLeftNewtonsAvg = anglePeakForceLeftNewtonsAvg;
	}

	public Double getAnglePeakForceRightAvg() {
		return anglePeakForceRightAvg;
	}

	public void setAnglePeakForceRightAvg(Double anglePeakForceRightAvg) {
		this.anglePeakForceRightAvg = anglePeakForceRightAvg;
	}

	public Integer getAnglePeakForceRightNewtonsAvg() {
		return anglePeakForceRightNewtonsAvg;
	}

	public void setAnglePeakForceRightNewtonsAvg(Integer anglePeakForceRightNewtonsAvg) {
		this.anglePeakForceRightNewtonsAvg = anglePeakForceRightNewtonsAvg;
	}
}
