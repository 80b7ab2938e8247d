/*
 * Declares session-level control for a connected monitor: starting, stopping, pausing, resuming
 * and lapping a session, changing gear, grade and ergo mode, and applying user data. Rx
 * observables report readiness, monitor and session state, and the current gear, grade, ergo mode
 * and revolutions. Incoming packages enter through processReceivedPackage. The Factory builds the
 * single implementation from an existing MonitorManager.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.communication.gearing.GearSelection;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.communication.manager.model.SessionState;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;

import java.util.Date;

import rx.Observable;

public interface MonitorSessionManager {

	boolean DEFAULT_ACTUAL_ERG_MODE_STABILISATION = false;
	/**
	 * Default ergo mode is disabled with a target power of 100. It is one shared instance, and its
	 * fields are final.
	 */
	MonitorManager.ErgoMode DEFAULT_ERGO_MODE = new MonitorManager.ErgoMode(false, 100);
	float DEFAULT_GRADE = 0.0f;

	boolean canSendCommands();

	Observable<Boolean> getMonitorReadyObservable();

	Observable<MonitorManager.MonitorState> getMonitorStateObservable();

	Observable<MonitorManager.PTStartSession> getRideWorkoutChangedObservable();

	Monitor getMonitor();

	Monitor.BellevelType getMonitorType();

	SessionState getSessionState();

	Observable<SessionState> getSessionStateObservable();

	Observable<GearSelection> getActualGearObservable();

	Observable<Float> getActualGradeObservable();

	Observable<MonitorManager.ErgoMode> getActualErgoModeObservable();

	Observable<Boolean> getErgStabilisationEnabledObservable();

	Boolean getErgStabilisationEnabled();

	GearingManager getGearingManager();

	SensorManager getSensorManager();

	HrBeltManager getHrBeltManager();

	boolean isCurrentlyConnected();

	boolean isInSession();

	void applyUserData(double weight, int mhr, int mmp);

	void start(MonitorManager.SessionRideType rideType, String fit, Date date, boolean ignoreReadyFlag);

	void stop();

	void pause();

	void resume();

	void forceStop();

	void lap();

	Observable<Boolean> getLapTriggeredObservable();

	void changeGear(int gear, boolean immediate);

	void changeGrade(float grade, boolean immediate);

	void changeErgoMode(MonitorManager.ErgoMode ergMode);

	void processReceivedPackage(MonitorPackage monitorPackage);

	Observable<RawRevolution> getRevolutionObservable();

	void applyErgModeStabilisation(boolean enabled);

	void sendGetErgModeStabilisationCommand();

	final class Factory {

		private Factory() {
			// NOP
		}

		/**
		 * getMonitor() must return a non-null monitor, since its type is read right away. USB, BLE
		 * and TEST all share MonitorSessionManagerImpl, built from the given manager; any other
		 * type yields null without a log entry.
		 */
		public static MonitorSessionManager create(final MonitorManager monitorManager) {
			final Monitor monitor = monitorManager.getMonitor();
			final MonitorSessionManagerImpl monitorSessionManager;

			switch (monitor.getType()) {
				case USB:
				case BLE:
				case TEST:
					monitorSessionManager = new MonitorSessionManagerImpl(monitorManager);
					break;
				default:
					monitorSessionManager = null;
					break;
			}

			return monitorSessionManager;
		}
	}
}
