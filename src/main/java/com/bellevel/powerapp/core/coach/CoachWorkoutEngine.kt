/*
 * Drives one ride's coaching script. initInBackground stores the session tracker and filter
 * settings. For a ride with a coachWorkout, it fills the static value holders and loads the script
 * on the engine's scope, and startScript then evaluates it and keeps an onRevolution handle in
 * engineJs. Until that handle exists, onRevolution ignores revolutions. After that, each
 * revolution refreshes the holders, calls the script, and advances the windows, all under the
 * instance lock. The script answers through the CoachEventParser methods, which record every
 * message and emit the shown ones on the flows. close clears the handle and cancels the scope.
 */
package com.bellevel.powerapp.core.coach

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.coach.model.CoachEngineJs
import com.bellevel.powerapp.core.coach.model.CoachEventParser
import com.bellevel.powerapp.core.coach.model.CoachMessage
import com.bellevel.powerapp.core.coach.model.CoachTechValuesImpl
import com.bellevel.powerapp.core.coach.model.CoachTechValuesUpdater
import com.bellevel.powerapp.core.coach.model.CoachUserValuesImpl
import com.bellevel.powerapp.core.coach.model.CoachUserValuesUpdater
import com.bellevel.powerapp.core.coach.model.CoachValuesUpdater
import com.bellevel.powerapp.core.coach.model.CoachWorkoutImpl
import com.bellevel.powerapp.core.coach.model.CoachWorkoutUpdater
import com.bellevel.powerapp.core.coach.model.ride.BestRollingValuesUpdater
import com.bellevel.powerapp.core.coach.model.ride.CoachInstantValuesImpl
import com.bellevel.powerapp.core.coach.model.ride.CoachInstantValuesUpdater
import com.bellevel.powerapp.core.coach.model.ride.CoachLapValuesImpl
import com.bellevel.powerapp.core.coach.model.ride.CoachLapValuesUpdater
import com.bellevel.powerapp.core.coach.model.ride.CoachNextLapValuesImpl
import com.bellevel.powerapp.core.coach.model.ride.CoachNextLapValuesUpdater
import com.bellevel.powerapp.core.coach.model.ride.CoachNextSegmentValuesImpl
import com.bellevel.powerapp.core.coach.model.ride.CoachNextSegmentValuesUpdater
import com.bellevel.powerapp.core.coach.model.ride.CoachSegmentValuesImpl
import com.bellevel.powerapp.core.coach.model.ride.CoachSegmentValuesUpdater
import com.bellevel.powerapp.core.coach.model.ride.RollingValuesImpl
import com.bellevel.powerapp.core.coach.model.ride.RollingValuesUpdater
import com.bellevel.powerapp.core.coach.model.ride.TotalValuesImpl
import com.bellevel.powerapp.core.coach.model.ride.TotalValuesUpdater
import com.bellevel.powerapp.core.communication.manager.training.SessionStateTracker
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData
import com.bellevel.powerapp.core.model.Ride
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.mozilla.javascript.Context
import org.mozilla.javascript.ContextFactory
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

/**
 * Runs the coached-workout script of a ride (Rhino, interpreted as Android needs).
 *
 * The script sees these globals, all read-only values refreshed on each revolution: `user`,
 * `workout`, `tech`, `instant`, `lap`, `nextLap`, `segment`, `nextSegment`, `total`, the rolling
 * windows `rolling30s`, `rolling1min`, `rolling3min`, `lapRolling30s`, `segmentRolling30s` and the
 * best windows `best30s`, `best1min`, `best3min`; and `coach`, the [CoachEventParser] through
 * which it shows toasts, drawers and debug lines. The script's `onRevolution()` runs after every
 * update and before every postUpdate, so best and peak values still hold the previous revolution.
 */
class CoachWorkoutEngine @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val coachedWorkoutsDownloader: CoachedWorkoutsDownloader,
) : CoachEventParser {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; close() cancels it, and
     * with it any script load still running.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val filter = CoachWorkoutFilter()
    /**
     * Every message published this session, shown or not; reads and writes go through
     * synchronized(messages), since script calls and getMessages may come from different threads.
     */
    private val messages = mutableListOf<CoachMessage>()

    /**
     * No replay and a buffer of MESSAGE_BUFFER: tryEmit never suspends. When 16 messages wait for
     * a slow collector, it fails and that message reaches only the messages list. With no
     * collector, the emission is simply dropped.
     */
    private val _toast = MutableSharedFlow<CoachMessage.ToastMessage>(extraBufferCapacity = MESSAGE_BUFFER)
    private val _drawer = MutableSharedFlow<CoachMessage.DrawerMessage?>(extraBufferCapacity = MESSAGE_BUFFER)
    private val _debug = MutableSharedFlow<CoachMessage.DebugMessage?>(extraBufferCapacity = MESSAGE_BUFFER)

    val toast: Flow<CoachMessage.ToastMessage> = _toast
    val drawer: Flow<CoachMessage.DrawerMessage?> = _drawer
    val debug: Flow<CoachMessage.DebugMessage?> = _debug

    /**
     * Each holder is one object for the engine's whole life. The script's globals wrap these same
     * instances and the updaters write into them in place, so the script reads fresh values
     * without being re-bound.
     */
    private val user = CoachUserValuesImpl()
    private val workout = CoachWorkoutImpl()
    private val tech = CoachTechValuesImpl()
    private val instant = CoachInstantValuesImpl()
    private val lap = CoachLapValuesImpl()
    private val nextLap = CoachNextLapValuesImpl()
    private val segment = CoachSegmentValuesImpl()
    private val nextSegment = CoachNextSegmentValuesImpl()
    private val total = TotalValuesImpl()
    private val rolling30s = RollingValuesImpl()
    private val rolling1min = RollingValuesImpl()
    private val rolling3min = RollingValuesImpl()
    private val lapRolling30s = RollingValuesImpl()
    private val segmentRolling30s = RollingValuesImpl()
    private val best30s = RollingValuesImpl()
    private val best1min = RollingValuesImpl()
    private val best3min = RollingValuesImpl()

    /**
     * update and postUpdate both walk this list in order. Each best updater gets its window length
     * in seconds, e.g. 30 with the 30-second aggregation, 180 with the 3-minute one.
     */
    private val updaters: List<CoachValuesUpdater> = listOf(
        CoachInstantValuesUpdater(instant),
        CoachLapValuesUpdater(lap, workout),
        CoachNextLapValuesUpdater(nextLap, workout),
        CoachSegmentValuesUpdater(segment, workout),
        CoachNextSegmentValuesUpdater(nextSegment, workout),
        TotalValuesUpdater(total, workout),
        RollingValuesUpdater(rolling30s) { it.rolling30SecAggregation },
        RollingValuesUpdater(rolling1min) { it.rolling1MinAggregation },
        RollingValuesUpdater(rolling3min) { it.rolling3MinAggregation },
        RollingValuesUpdater(lapRolling30s) { it.rolling30SecondsLapAggregation },
        RollingValuesUpdater(segmentRolling30s) { it.rolling30SecondsSegmentAggregation },
        BestRollingValuesUpdater(best30s, 30) { it.rolling30SecAggregation },
        BestRollingValuesUpdater(best1min, 60) { it.rolling1MinAggregation },
        BestRollingValuesUpdater(best3min, 180) { it.rolling3MinAggregation },
    )

    /**
     * Interpreted mode, as on Android; Java strings and numbers reach the script as JS values.
     */
    private val contextFactory = object : ContextFactory() {
        // makeContext runs for every contextFactory.call below, so both the load and each
        // per-revolution call get these settings.
        override fun makeContext(): Context = super.makeContext().apply {
            optimizationLevel = -1
            languageVersion = Context.VERSION_ES6
            wrapFactory.isJavaPrimitiveWrap = false
        }
    }

    /**
     * Set by initInBackground; while it is null, timeOffset gives 0.
     */
    private var sessionStateTracker: SessionStateTracker? = null

    /**
     * Written on the scope's dispatcher, read on the revolution caller's thread and cleared by
     * close, hence volatile. It stays null when no script started, so coaching is simply off.
     */
    @Volatile
    private var engineJs: CoachEngineJs? = null

    /**
     * Fills the static values and, for a coached workout, loads its script on the engine's
     * dispatcher. A script that is not on the device (or fails its checksum) is asked for again and
     * the ride goes on without coaching.
     */
    fun initInBackground(
        bikeCode: String?,
        ride: Ride,
        sessionStateTracker: SessionStateTracker,
        advice: Boolean,
        milestone: Boolean,
        isDev: Boolean,
    ) {
        this.sessionStateTracker = sessionStateTracker
        filter.updateFilter(advice, milestone)
        filter.showDebug(isDev)

        // A ride without a coached workout stops here: the static holders stay unfilled and
        // engineJs stays null, so every onRevolution returns at once.
        val script = ride.coachWorkout ?: return
        scope.launch {
            // Static values are filled before the script is evaluated, so its top-level code can
            // already read tech, workout and user. A missing bike code becomes an empty string.
            CoachTechValuesUpdater(tech).update(bikeCode ?: "")
            CoachWorkoutUpdater(workout).update(ride)
            CoachUserValuesUpdater(user).update(ride.userData)

            // On BadCheckSum or NoFile a download is requested, but nothing here starts the script
            // afterwards; engineJs stays null for this ride.
            when (val result = coachedWorkoutsDownloader.load(script)) {
                is LoadScriptResult.Success -> engineJs = startScript(script.path, result.script)
                is LoadScriptResult.BadCheckSum -> {
                    TLog.w("Coached workout script {0} has checksum {1}, expected {2}", script.path, result.result, result.expected)
                    coachedWorkoutsDownloader.download(script)
                }
                LoadScriptResult.NoFile -> {
                    TLog.w("Coached workout script {0} is not downloaded", script.path)
                    coachedWorkoutsDownloader.download(script)
                }
            }
        }
    }

    /**
     * Any exception while evaluating, such as a syntax error, is logged and gives null, leaving
     * the ride uncoached.
     */
    private fun startScript(name: String, source: String): CoachEngineJs? = try {
        // call enters a Rhino Context bound to the current thread and exits it when the lambda
        // returns, so each later onRevolution enters its own Context.
        contextFactory.call { cx ->
            val jsScope = cx.initSafeStandardObjects()
            // The engine itself, so script calls such as coach.showToast land in the overrides
            // below.
            put(jsScope, "coach", this)
            put(jsScope, "user", user)
            put(jsScope, "workout", workout)
            put(jsScope, "tech", tech)
            put(jsScope, "instant", instant)
            put(jsScope, "lap", lap)
            put(jsScope, "nextLap", nextLap)
            put(jsScope, "segment", segment)
            put(jsScope, "nextSegment", nextSegment)
            put(jsScope, "total", total)
            put(jsScope, "rolling30s", rolling30s)
            put(jsScope, "rolling1min", rolling1min)
            put(jsScope, "rolling3min", rolling3min)
            put(jsScope, "lapRolling30s", lapRolling30s)
            put(jsScope, "segmentRolling30s", segmentRolling30s)
            put(jsScope, "best30s", best30s)
            put(jsScope, "best1min", best1min)
            put(jsScope, "best3min", best3min)
            // Runs the script's top-level code once; it has to define a global onRevolution
            // function. Error messages count lines from 1.
            cx.evaluateString(jsScope, source, name, 1, null)
            TLog.i("Coached workout script {0} started", name)
            // The handle captures jsScope, so top-level script variables keep their values from
            // one revolution to the next.
            object : CoachEngineJs {
                override fun onRevolution() {
                    // callMethod throws when the script defines no onRevolution; onRevolution
                    // below catches and logs that.
                    contextFactory.call { callCx ->
                        ScriptableObject.callMethod(callCx, jsScope, "onRevolution", emptyArray())
                    }
                }
            }
        }
    } catch (e: Exception) {
        TLog.e(e, "Coached workout script {0} could not start", name)
        null
    }

    private fun put(jsScope: Scriptable, name: String, value: Any) {
        // javaToJS wraps the object with the context's wrap factory, so the script calls its
        // public members directly.
        ScriptableObject.putProperty(jsScope, name, Context.javaToJS(value, jsScope))
    }

    /**
     * The lock keeps two revolutions from interleaving their updates, script call and postUpdate
     * on the shared holders.
     */
    @Synchronized
    fun onRevolution(revolutionModel: RevolutionModel, sessionData: SessionData, segmentData: SegmentData) {
        // Read once into a local, so a close() in the middle of a call does not stop the
        // revolution already running.
        val js = engineJs ?: return
        updaters.forEach { it.update(revolutionModel, sessionData, segmentData) }
        try {
            js.onRevolution()
        } catch (e: Exception) {
            // A failing script is only logged; postUpdate still runs, so the best and peak windows
            // keep advancing.
            TLog.e(e, "Coached workout script failed on a revolution")
        }
        updaters.forEach { it.postUpdate(revolutionModel, sessionData) }
    }

    /**
     * Applies to messages published after this call; those already recorded keep their shown flag.
     */
    fun updateSettings(advice: Boolean, feedback: Boolean) {
        filter.updateFilter(advice, feedback)
    }

    /**
     * A copy taken under the lock, so callers can iterate while the script keeps adding.
     */
    fun getMessages(): List<CoachMessage> = synchronized(messages) { messages.toList() }

    /**
     * After this, onRevolution returns at once. A later initInBackground would launch into the
     * cancelled scope and load nothing.
     */
    fun close() {
        engineJs = null
        scope.cancel()
    }

    override fun showDebug(message: String) {
        // Built with shown true, then copied with the filter's verdict, so the filter judges the
        // message as built.
        val debugMessage = CoachMessage.DebugMessage(message, timeOffset(), true)
        publish(debugMessage.copy(shown = filter.shouldShow(debugMessage)), _debug)
    }

    override fun showDrawer(
        id: String,
        type: String,
        title: String,
        message: String,
        uiComponentFocus: String,
        color: String,
        graphic: String,
    ) {
        val drawerMessage = CoachMessage.DrawerMessage.fromStrings(
            id, type, title, message, uiComponentFocus, color, graphic, timeOffset(), true
        )
        publish(drawerMessage.copy(shown = filter.shouldShow(drawerMessage)), _drawer)
    }

    override fun showToast(id: String, type: String, message: String) {
        val toastMessage = CoachMessage.ToastMessage.fromStrings(id, type, message, timeOffset(), true)
        publish(toastMessage.copy(shown = filter.shouldShow(toastMessage)), _toast)
    }

    /**
     * Keeps every message for the session record; only those the filter lets through are shown.
     */
    private fun <T : CoachMessage> publish(message: T, flow: MutableSharedFlow<in T>) {
        synchronized(messages) { messages.add(message) }
        // shown is read per subtype; any other CoachMessage counts as hidden.
        val shown = when (message) {
            is CoachMessage.DebugMessage -> message.shown
            is CoachMessage.DrawerMessage -> message.shown
            is CoachMessage.ToastMessage -> message.shown
            else -> false
        }
        // The tryEmit result is ignored: a message dropped because the buffer is full still stays
        // in messages.
        if (shown) flow.tryEmit(message)
    }

    /**
     * Seconds since the session started; 0 before it has.
     */
    private fun timeOffset(): Int = ((sessionStateTracker?.timeNow() ?: 0L) / 1000).toInt()

    companion object {
        private const val MESSAGE_BUFFER = 16
    }
}
