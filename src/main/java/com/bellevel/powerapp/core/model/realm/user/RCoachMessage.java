/*
 * Persists a coach message as a Realm object. The constructor turns a CoachMessageDisplayType into
 * its string form and copies the other values. fromMessages builds a RealmList from CoachMessage
 * values by asking each one to produce its own RCoachMessage. After construction, the fields can
 * only be read through getters.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.coach.model.CoachMessage;
import com.bellevel.powerapp.core.coach.model.CoachMessageDisplayType;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class RCoachMessage extends RealmObject implements RealmEntity {

	/**
	 * Each constant repeats the exact name of one persisted field below, so renaming a field needs
	 * the matching constant changed too, or queries built from it will name a missing field.
	 */
	public static final String FIELD_TITLE = "title";
	public static final String FIELD_MESSAGE = "message";
	public static final String FIELD_ID = "id";
	public static final String FIELD_DISPLAY_TYPE = "displayType";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_UI_COMPONENT_FOCUS = "uiComponentFocus";
	public static final String FIELD_COLOR = "color";
	public static final String FIELD_TIME_OFFSET = "timeOffset";
	public static final String FIELD_GRAPHIC = "graphic";
	public static final String FIELD_SHOWN = "shown";

	private String	id;
	private String	displayType;
	private String	type;
	private String	title;
	private String	message;
	private String	uiComponentFocus;
	private String	color;
	private int		timeOffset;
	private String	graphic;
	private boolean	shown;

	/**
	 * Realm needs a public no-argument constructor to create instances itself; objects made this
	 * way hold null strings, zero timeOffset and false shown.
	 */
	@SuppressWarnings("UnusedDeclaration") public RCoachMessage() {
	}

	public RCoachMessage(final String id, final CoachMessageDisplayType displayType, final String type,
			final String title, final String message, final String uiComponentFocus, final String color,
			final String graphic,
			final int timeOffset, final boolean shown) {
		this.id = id;
		// The enum is stored by its toString value, which is why getDisplayType returns a String;
		// a null displayType throws NullPointerException here.
		this.displayType = displayType.toString();
		this.type = type;
		this.title = title;
		this.message = message;
		this.uiComponentFocus = uiComponentFocus;
		this.color = color;
		this.timeOffset = timeOffset;
		this.graphic = graphic;
		this.shown = shown;
	}

	/**
	 * Each element converts itself through toRealmCoachMessage; the new RealmList is unmanaged,
	 * keeps input order, and is empty for an empty input.
	 */
	public static RealmList<RCoachMessage> fromMessages(final List<CoachMessage> messages) {
		RealmList<RCoachMessage> realmMessages = new RealmList<>();
		for (CoachMessage message : messages) {
			realmMessages.add(message.toRealmCoachMessage());
		}
		return realmMessages;
	}

	public String getId() {
		return id;
	}

	public String getDisplayType() {
		return displayType;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getUiComponentFocus() {
		return uiComponentFocus;
	}

	public String getColor() {
		return color;
	}

	public String getGraphic() {
		return graphic;
	}

	public int getTimeOffset() {
		return timeOffset;
	}

	public boolean isShown() {
		return shown;
	}
}
