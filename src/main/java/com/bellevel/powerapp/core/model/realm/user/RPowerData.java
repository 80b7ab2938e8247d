/*
 * Persists one set of power readings in Realm: gradient, watts and the chainwheel and cassette
 * gears. The static from method copies each value out of a PowerData through the constructor's
 * setters.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.PowerData;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;

public class RPowerData extends RealmObject implements RealmEntity {

	/**
	 * Each key must equal the name of its field below, or queries built from it will not match.
	 */
	public static final String GRADIENT_KEY = "gradient";
	public static final String WATTS_KEY = "watts";
	public static final String CHAINWHEEL_GEAR_KEY = "chainwheelGear";
	public static final String CASSETTE_GEAR_KEY = "cassetteGear";

	/**
	 * All four fields are boxed, so any of them can be stored as null; callers unboxing a getter
	 * result must check for null first.
	 */
	private Double gradient;
	private Integer watts;
	private Integer chainwheelGear;
	private Integer cassetteGear;

	@SuppressWarnings("UnusedDeclaration") public RPowerData() {
		//Required empty public constructor
	}

	public RPowerData(final Double gradient, final Integer watts, final Integer chainwheelGear,
			final Integer cassetteGear) {
		setGradient(gradient);
		setWatts(watts);
		setChainwheelGear(chainwheelGear);
		setCassetteGear(cassetteGear);
	}

	public Double getGradient() {
		return gradient;
	}

	public void setGradient(final Double gradient) {
		this.gradient = gradient;
	}

	public Integer getWatts() {
		return watts;
	}

	public void setWatts(final Integer watts) {
		this.watts = watts;
	}

	public Integer getChainwheelGear() {
		return chainwheelGear;
	}

	public void setChainwheelGear(final Integer chainwheelGear) {
		this.chainwheelGear = chainwheelGear;
	}

	public Integer getCassetteGear() {
		return cassetteGear;
	}

	public void setCassetteGear(final Integer cassetteGear) {
		this.cassetteGear = cassetteGear;
	}

	/**
	 * A null powerData throws NullPointerException; null values inside it are copied as null.
	 */
	public static RPowerData from(final PowerData powerData) {
		return new RPowerData(powerData.getGradient(), powerData.getWatts(), powerData.getChainwheelGear(),
				powerData.getCassetteGear());
	}
}
