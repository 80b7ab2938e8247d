/*
 * Defines the contract for driving one connected monitor: connecting and disconnecting, sending
 * commands, and exposing Rx observables for monitor state, sent and received packages, debug
 * messages and eco-design state. It also holds the broadcast action and extra-key strings, the
 * integer connection-state codes, and small serializable value types with code-to-enum lookups
 * used by implementations and listeners. The nested Factory first builds a CommunicationManager
 * for the monitor. It then picks a concrete manager by monitor type and hands the same
 * collaborators and beta flag to each.
 */
package com.bellevel.powerapp.communication.manager;

import android.content.Context;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.commands.Command;
import com.bellevel.powerapp.communication.commands.EcoDesignState;
import com.bellevel.powerapp.communication.manager.command.DebugMessageCommand;
import com.bellevel.powerapp.communication.manager.gearing.CommandDispatcher;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.TestMonitor;
import com.bellevel.powerapp.communication.monitor.UsbMonitor;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import rx.Observable;

public interface MonitorManager extends CommandDispatcher {

	/**
	 * Each key is built with String.format and ends in MonitorManager's fully qualified class
	 * name, so the value is "BROADCAST:CONNECTION:STATE:" followed by that name; receivers must
	 * match the full string, not the prefix alone.
	 */
	String BROADCAST_CONNECTION_STATE = String.format("BROADCAST:CONNECTION:STATE:%s", MonitorManager.class.getName());

	String BROADCAST_SERVICES_DISCOVERED = String.format("BROADCAST:SERVICES:DISCOVERED:%s", MonitorManager.class.getName());

	String BROADCAST_DEVICE_READY = String.format("DEVICE:READY:%s", MonitorManager.class.getName());

	String BROADCAST_ERROR = String.format("BROADCAST:ERROR:%s", MonitorManager.class.getName());

	String PARAM_CONNECTION_STATE = String.format("PARAM:CONNECTION:STATE:%s", MonitorManager.class.getName());

	String PARAM_MONITOR_DEVICE = String.format("PARAM:MONITOR:DEVICE:%s", MonitorManager.class.getName());

	String PARAM_ERROR_MESSAGE = String.format("PARAM:ERROR:MESSAGE:%s", MonitorManager.class.getName());

	String PARAM_ERROR_CODE = String.format("PARAM:ERROR:CODE:%s", MonitorManager.class.getName());

	String PARAM_MISSING_SENSOR = String.format("PARAM:SENSOR:STATE:%s", MonitorManager.class.getName());

	/**
	 * Connection-state codes; link loss is the only negative value, which keeps it apart from an
	 * ordinary disconnect (0).
	 */
	int STATE_LINK_LOSS = -1;
	int STATE_DISCONNECTED = 0;
	int STATE_CONNECTED = 1;
	int STATE_CONNECTING = 2;
	int STATE_DISCONNECTING = 3;

	Monitor.BellevelType getMonitorType();

	Monitor.BellevelUpdateType getMonitorUpdateType();

	Observable<WpmInfo> getWpmInfoObservable();

	Monitor getMonitor();

	DiagnosticsManager getDiagnosticsManager();

	MonitorSessionManager getMonitorSessionManager();

	boolean connect();

	void disconnect();

	GearingManager getGearingManager();

	Observable<Monitor.SensorBoardResult> getMonitorSubTypeObservable();

	/**
	 * Overrides the CommandDispatcher method for plain Command objects; the two overloads below
	 * take a BellevelCommand, without a payload or with a raw byte payload.
	 */
	@Override
	void sendCommand(Command command);

	void sendCommand(BellevelCommand command);

	void sendCommand(BellevelCommand command, byte[] data);

	Observable<MonitorState> getMonitorStateObservable();

	MonitorState getMonitorState();

	Observable<DebugMessageCommand> getDebugMessageObservable();

	Observable<MonitorPackage> getReceivedMessagesObservable();

	Observable<MonitorPackage> getSentMessagesObservable();

	DataSavingsManager getDataSavingsManager();

	Observable<EcoDesignState> getEcoDesignStateObservable();

	void onSensorMissing();

	void switchEcoDesignMode();

	void setErgModeStabilisation(boolean enabled);

	void getErgModeStabilisation();

	void postponeFirmwareUpdate(Monitor monitor, Date toDate);

	/**
	 * Session state codes 0 to 2. fromCode scans values() linearly and returns null for any code
	 * not listed, so fromCode(2) gives InSessionPaused while fromCode(5) gives null and callers
	 * must check for it.
	 */
	enum BellevelState {
		NotInSession(0),
		InSession(1),
		InSessionPaused(2);

		private final int code;

		BellevelState(int code) {
			this.code = code;
		}

		public static BellevelState fromCode(int code) {
			for (BellevelState c : BellevelState.values()) {
				if (c.getCode() == code) {
					return c;
				}
			}
			return null;
		}

		public int getCode() {
			return this.code;
		}
	}

	/**
	 * Sources are coded 1 to 4; there is no entry for 0, so fromCode(0) returns null.
	 */
	enum TriggerSource {
		Monitor(1), Desktop(2), Mobile(3), Zwift(4);

		private final int code;

		TriggerSource(int code) {
			this.code = code;
		}

		public static TriggerSource fromCode(int code) {
			for (TriggerSource c : TriggerSource.values()) {
				if (c.getCode() == code) {
					return c;
				}
			}
			return null;
		}

		public int getCode() {
			return this.code;
		}
	}

	/**
	 * Codes are written in hex, so the last three are 17, 18 and 19 in decimal. fromCode(0x12)
	 * yields WB_SESSION_TYPE_WORKOUT_ERGO_MODE_ONLY, and an unlisted value such as 4 yields null.
	 */
	enum SessionRideType {
		WB_SESSION_TYPE_JUST_RIDE(0x0000001),
		WB_SESSION_TYPE_WORKOUT_ERGO_AND_GEAR_MODE(0x0000002),
		WB_SESSION_TYPE_CLIMB(0x0000003),
		WB_SESSION_TYPE_WORKOUT_GEAR_MODE_ONLY(0x0000011),
		WB_SESSION_TYPE_WORKOUT_ERGO_MODE_ONLY(0x0000012),
		WB_SESSION_TYPE_WORKOUT_THIRD_PARTY(0x0000013);


		private final int code;

		SessionRideType(int code) {
			this.code = code;
		}

		public static SessionRideType fromCode(int code) {
			for (SessionRideType r : SessionRideType.values()) {
				if (r.getCode() == code) {
					return r;
				}
			}
			return null;
		}

		public int getCode() {
			return this.code;
		}
	}

	final class Factory {

		private Factory() {
			// NOP
		}

		/**
		 * Returns null for monitor types with no branch below. Callers must handle that, since the
		 * method only logs a warning in that case.
		 */
		public static MonitorManager create(final Context context, final Monitor monitor, final GearingManager gearingManager, final DfuModeManager dfuModeManager,
											final RecentMonitorManager recentMonitorManager, final boolean isUseBeta) {

			final CommunicationManager communicationManager = CommunicationManager.Factory.create(monitor);
			// The communication manager is checked before any concrete manager is built, so each
			// branch below receives the value that passed this check, with the monitor named in
			// the message.
			ValidationUtils.notNull(communicationManager, "Could not create communication manager for monitor: " + monitor);

			final BaseMonitorManager monitorManager;

			// Each branch casts the monitor to the class matching its type, so getType() must
			// agree with the runtime class; a mismatch fails with ClassCastException.
			switch (monitor.getType()) {
				case USB:
					monitorManager = new UsbMonitorManager(context, communicationManager, gearingManager, dfuModeManager, recentMonitorManager, (UsbMonitor) monitor, isUseBeta);
					break;
				case BLE:
					monitorManager = new BleMonitorManager(context, communicationManager, gearingManager, dfuModeManager, recentMonitorManager, (BleMonitor) monitor, isUseBeta);
					break;
				case TEST:
					monitorManager = new TestMonitorManager(context, communicationManager, gearingManager, dfuModeManager, recentMonitorManager, (TestMonitor) monitor, isUseBeta);
					break;
				default:
					monitorManager = null;
					break;
			}

			if (monitorManager == null) {
				TLog.w("Could not create monitor manager for monitor: {0}", monitor);
			}

			return monitorManager;
		}
	}

	/**
	 * Both fields are required non-null through ValidationUtils.notNull. equals compares
	 * getClass(), so a plain StartSession never equals a PTStartSession with the same source and
	 * ride type; the enum fields are compared by identity.
	 */
	class StartSession implements Serializable {
		private final TriggerSource source;
		private final SessionRideType rideType;

		StartSession(TriggerSource source, SessionRideType rideType) {
			this.source = ValidationUtils.notNull(source);
			this.rideType = ValidationUtils.notNull(rideType);
		}

		public TriggerSource getSource() {
			return source;
		}

		public SessionRideType getRideType() {
			return rideType;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			StartSession that = (StartSession) o;
			return source == that.source &&
				   rideType == that.rideType;
		}

		@Override
		public int hashCode() {
			return Objects
					.hash(source, rideType);
		}

		@Override
		public String toString() {
			return "StartSession{" +
				   "source=" + source +
				   ", rideType=" + rideType +
				   '}';
		}
	}

	/**
	 * Pairs a session state with the source that triggered it; both are required non-null.
	 * Equality is by enum identity and exact class.
	 */
	class WpmInfo implements Serializable {

		private final BellevelState state;
		private final TriggerSource source;

		WpmInfo(BellevelState state, TriggerSource source) {
			this.state = ValidationUtils.notNull(state);
			this.source = ValidationUtils.notNull(source);
		}

		public BellevelState getState() {
			return state;
		}

		public TriggerSource getSource() {
			return source;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			WpmInfo wpmInfo = (WpmInfo) o;
			return state == wpmInfo.state &&
				   source == wpmInfo.source;
		}

		@Override
		public int hashCode() {
			return Objects.hash(state, source);
		}

		@Override
		public String toString() {
			return "WpmInfo{" +
				   "state=" + state +
				   ", source=" + source +
				   '}';
		}
	}

	/**
	 * Adds a workout id, which may be null, and a start time to the inherited source and ride
	 * type.
	 */
	final class PTStartSession extends StartSession {
		public final String workoutId;
		public final long startDateTime;

		PTStartSession(String workoutId, TriggerSource source, SessionRideType rideType, long startDateTime) {
			super(source, rideType);
			this.workoutId = workoutId;
			this.startDateTime = startDateTime;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			// The instanceof test is followed by super.equals, whose getClass() check together
			// with this class being final means only two PTStartSession instances can be equal.
			if (!(o instanceof PTStartSession)) {
				return false;
			}
			if (!super.equals(o)) {
				return false;
			}
			PTStartSession that = (PTStartSession) o;
			if (startDateTime != that.startDateTime) {
				return false;
			}
			return workoutId != null ? workoutId.equals(that.workoutId) : that.workoutId == null;
		}

		@Override
		public int hashCode() {
			int result = super.hashCode();
			result = 31 * result + (workoutId != null ? workoutId.hashCode() : 0);
			// Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, the same
			// result as Long.hashCode.
			result = 31 * result + (int) (startDateTime ^ (startDateTime >>> 32));
			return result;
		}
	}

	enum MonitorState {Unknown, Connect, CannotConnectUnsupportedFirmware, CannotConnectUnsupportedModuleFirmware, UnsupportedBleDevice, Disconnect;}

	class ErgoMode implements Serializable {

		/**
		 * Byte flags for the ergo parameter: 0x01 for disabled and 0x02 for enabled. They are
		 * static but not final and are visible only within this package.
		 */
		static byte PARAM_DISABLED = (byte) 0x01;
		static byte PARAM_ENABLED = (byte) 0x02;
		private final boolean enabled;
		private final int targetPower;

		public ErgoMode(final boolean enabled, final int targetPower) {
			// A target power of zero is accepted; a negative value fails ValidationUtils.isTrue
			// before any field is set.
			ValidationUtils.isTrue(targetPower >= 0);

			this.enabled = enabled;
			this.targetPower = targetPower;
		}

		public boolean isEnabled() {
			return this.enabled;
		}

		public int getTargetPower() {
			return this.targetPower;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			ErgoMode that = (ErgoMode) o;

			if (enabled != that.enabled) {
				return false;
			}
			return targetPower == that.targetPower;

		}

		@Override
		public int hashCode() {
			// For example, ErgoMode(true, 100) hashes to 31 * 1 + 100 = 131, while ErgoMode(false,
			// 100) gives 100.
			int result = (enabled ? 1 : 0);
			result = 31 * result + targetPower;
			return result;
		}

		@Override
		public String toString() {
			return "ErgoMode{" +
				   "enabled=" + enabled +
				   ", targetPower=" + targetPower +
				   '}';
		}
	}

	class AppButtonEvent implements Serializable {
		private final Button button;
		private final Action action;

		public AppButtonEvent(Button button, Action action) {
			this.button = ValidationUtils.notNull(button);
			this.action = ValidationUtils.notNull(action);
		}

		public Button getButton() {
			return button;
		}

		public Action getAction() {
			return action;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			AppButtonEvent that = (AppButtonEvent) o;
			return button == that.button &&
				   action == that.action;
		}

		@Override
		public int hashCode() {
			return Objects.hash(button, action);
		}

		@Override
		public String toString() {
			return "AppButtonEvent{" +
				   "button=" + button +
				   ", action=" + action +
				   '}';
		}

		/**
		 * Button codes are 1, 2 and 4, but fromCode matches exact values only, so a combined value
		 * such as 3 returns null.
		 */
		public enum Button {
			ACTION(1), PLUS(2), MINUS(4);

			private final int code;

			Button(int code) {
				this.code = code;
			}

			public int getCode() {
				return code;
			}

			public static Button fromCode(int code) {
				for (Button b : Button.values()) {
					if (b.getCode() == code) {
						return b;
					}
				}
				return null;
			}
		}

		/**
		 * Same lookup as Button: codes 1, 2 and 4, and any other value, including combinations,
		 * returns null.
		 */
		public enum Action {
			CLICK(1), DOUBLE_CLICK(2), LONG_CLICK(4);

			private final int code;

			Action(int code) {
				this.code = code;
			}

			public int getCode() {
				return code;
			}

			public static Action fromCode(int code) {
				for (Action a : Action.values()) {
					if (a.getCode() == code) {
						return a;
					}
				}
				return null;
			}
		}
	}
}
