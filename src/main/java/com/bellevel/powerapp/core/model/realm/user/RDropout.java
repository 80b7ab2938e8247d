/*
 * Holds one connection dropout as a Realm object, with a primitive disconnect time and a reconnect
 * time that may be null. fromDropouts maps a list of Dropout values one by one through fromDropout
 * into an unmanaged RealmList, keeping their order.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.communication.Dropout;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class RDropout extends RealmObject implements RealmEntity {

	public static final String DISCONNECT_TIME = "disconnectTime";
	public static final String RECONNECT_TIME = "reconnectTime";

	private int disconnectTime;
	/**
	 * Boxed so a dropout can be saved with no reconnect time, unlike disconnectTime, which is
	 * primitive and never null.
	 */
	private Integer reconnectTime;

	@SuppressWarnings("UnusedDeclaration") public RDropout() {
		//Required empty public
	}

	public RDropout(final int disconnectTime, final Integer reconnectTime) {
		setDisconnectTime(disconnectTime);
		setReconnectTime(reconnectTime);
	}

	public int getDisconnectTime() {
		return disconnectTime;
	}

	public void setDisconnectTime(final int disconnectTime) {
		this.disconnectTime = disconnectTime;
	}

	public Integer getReconnectTime() {
		return reconnectTime;
	}

	public void setReconnectTime(final Integer reconnectTime) {
		this.reconnectTime = reconnectTime;
	}

	public static RealmList<RDropout> fromDropouts(final List<Dropout> dropouts) {
		RealmList<RDropout> result = new RealmList<>();
		for (Dropout dropout : dropouts) {
			result.add(fromDropout(dropout));
		}
		return result;
	}

	/**
	 * Both times are copied as they are; the Integer reconnect time is passed through without
	 * unboxing, so a null value survives.
	 */
	private static RDropout fromDropout(final Dropout dropout) {
		return new RDropout(dropout.getDisconnectTime(),
				dropout.getReconnectTime());
	}
}
