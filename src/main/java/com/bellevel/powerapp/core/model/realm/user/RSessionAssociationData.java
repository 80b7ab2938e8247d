/*
 * Realm record keyed by hub session id that pairs that id with a session start date and title, all
 * three required non-null by Realm; the no-argument constructor serves Realm, and the
 * three-argument one fills every field through its setters.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RSessionAssociationData extends RealmObject implements RealmEntity {

	@PrimaryKey
	@Required
	private String hubSessionId;
	@Required
	private Date startDate;
	@Required
	private String title;

	public RSessionAssociationData() {
	}

	public RSessionAssociationData(String hubSessionId, Date startDate, String title) {
		this.setHubSessionId(hubSessionId);
		this.setStartDate(startDate);
		this.setTitle(title);
	}
	public String getHubSessionId() {
		return hubSessionId;
	}
	public void setHubSessionId(String hubSessionId) {
		this.hubSessionId = hubSessionId;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}


}
