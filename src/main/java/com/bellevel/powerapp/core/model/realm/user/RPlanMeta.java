/*
 * Stores per-plan user data in Realm, keyed by plan id, holding a favourite flag.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class RPlanMeta extends RealmObject implements RealmEntity {

	@PrimaryKey
	@Required
	private String	planId;
	private boolean	favourite;

	@SuppressWarnings("UnusedDeclaration") public RPlanMeta() {
		//Required empty public
	}

	public RPlanMeta(final String planId, final boolean favourite) {
		setPlanId(planId);
		setFavourite(favourite);
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(final String planId) {
		this.planId = planId;
	}

	public boolean isFavourite() {
		return favourite;
	}

	public void setFavourite(final boolean favourite) {
		this.favourite = favourite;
	}
}
