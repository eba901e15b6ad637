/*
 * Plays repeating alert sounds through a single MediaPlayer, with overheating taking priority over
 * cook-ready. Cook-ready requests are tracked per serial in cookReadyProbeList, while overheating
 * is requested directly. playSound replaces any current player, and a Timer restarts playback
 * every SOUND_REPEAT_MS once the player is prepared. pause keeps the current alert so resume can
 * rebuild the player. Playback starts only while the app is in the foreground.
 */
package inc.combustion.app.managers

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import dagger.hilt.android.qualifiers.ApplicationContext
import inc.combustion.app.LOG_TAG
import inc.combustion.app.R
import inc.combustion.app.isAppOnForeground
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.repositories.SettingsRepository
import java.util.EnumMap
import java.util.Timer
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.timerTask

@Singleton
class SoundManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settings: SettingsRepository) {

    private var mediaPlayer: MediaPlayer? = null
    private var timer: Timer? = null

    /**
     * The alert meant to be sounding. It can be set while no player exists, such as after pause or
     * when playSound runs in the background.
     */
    private var currentAlert = AlertType.None

    // Maps an alert type to a sound raw resource
    private val audioForLevel = EnumMap<AlertType, Int>(
        mapOf(
            AlertType.CookReady to R.raw.default_alert,
            AlertType.Overheating to R.raw.overheat_fast,
        )
    )

    enum class AlertType {
        None,
        CookReady,
        Overheating,
    }


    private val isPlayingOverheating get() : Boolean {
        return currentAlert == AlertType.Overheating
    }

    /**
     * Stops any playing sound. When [pause] is true, the current alert is kept
     * so it can be resumed.
     */
    @Synchronized
    fun silenceAlarms(pause: Boolean = false){
        Log.i(LOG_TAG, "Silencing alarms")

        // Stop playing
        timer?.cancel()
        timer = null
        // A playing player is stopped first, then reset and released. Clearing the field below
        // makes isPlaying false.
        mediaPlayer?.apply {
            when (isPlaying) {
                true -> stop().also { reset().also { release() } }
                false -> reset().also { release() }
            }
        }

        mediaPlayer = null

        // With pause true, currentAlert survives so resume can replay it.
        if (!pause)
            currentAlert = AlertType.None
    }

    private fun playSound(level: AlertType){
        if (isPlaying) silenceAlarms()

        // Set before the foreground check, so a request made in the background is remembered for
        // resume.
        currentAlert = level

        if(!ProcessLifecycleOwner.get().isAppOnForeground) return

        mediaPlayer = MediaPlayer().apply{

            // The task runs with no delay and then every SOUND_REPEAT_MS. The identity check under
            // the manager's lock keeps a player that is no longer current from being started.
            setOnPreparedListener { mp ->
                // Schedule playback when available
                timer = Timer().also { t ->
                    t.schedule(
                        timerTask {
                            synchronized(this@SoundManager) {
                                if(mediaPlayer === mp && ProcessLifecycleOwner.get().isAppOnForeground) {
                                    mp.start()
                                }
                            }
                        }, 0, SOUND_REPEAT_MS
                    )
                }
            }

            // Silences everything and clears currentAlert. Returning false leaves the error
            // unhandled, so MediaPlayer also calls the completion listener.
            setOnErrorListener { _, what, extra ->
                Log.e(LOG_TAG, "Media player failure: what: $what; extra: $extra")
                silenceAlarms()
                false
            }

            setOnCompletionListener {
                Log.i(LOG_TAG, "Playing sound at level $level is complete")
            }

            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .build())

            // None has no entry, so no data source is set for it.
            val audioUri = audioForLevel[level]
            if (audioUri != null) {
                context.resources.openRawResourceFd(audioUri).use { setDataSource(it) }
            }
            prepareAsync()
        }
    }

    fun pause(){
        Log.i(LOG_TAG, "Pausing sound")
        this.silenceAlarms(true)
    }

    fun resume(){
        Log.i(LOG_TAG, "Resuming sound")
        // After pause the player is null, so the alert is rebuilt from scratch. Otherwise start is
        // called on the existing player, if any.
        if(mediaPlayer == null && currentAlert != AlertType.None){
            this.playSound(currentAlert)
        }else{
            mediaPlayer?.start()
        }
    }

    fun playOverheating(){
        playSound(AlertType.Overheating)
    }

    // Serial numbers of probes with an active cook-ready alert
    private var cookReadyProbeList = ArrayList<String>()

    fun silenceCookReadyFor(serialNumber: String) {

        cookReadyProbeList.remove(serialNumber)

        // Sound stops only when the cook-ready list is empty and overheating is not the current
        // alert.
        if (cookReadyProbeList.isEmpty() && !isPlayingOverheating){
            silenceAlarms()
        }
    }

    fun playCookReadFor(serialNumber: String){
        // Duplicate serials are ignored. While overheating plays, the serial is recorded but the
        // cook-ready sound is not started.
        if (cookReadyProbeList.contains(serialNumber)) return

        cookReadyProbeList.add(serialNumber)
        if (!isPlayingOverheating){
            playSound(AlertType.CookReady)
        }
    }

    fun silenceOverheatingFor(serialNumber: String, devicesRepository: DevicesRepository) {
        // there are other devices overheating still. return before silencing
        var otherProbesActive = false
        // Example: if the repository reports A and B overheating and A is silenced, B keeps the
        // alarm going. If it reports only A, the alert falls back to cook-ready when the list has
        // any probe, and otherwise all sound stops.
        devicesRepository.getOverheatingProbes().forEach { sn ->
            if (sn != serialNumber) {
                otherProbesActive = true
            }
        }
        if (otherProbesActive) return

        if(cookReadyProbeList.isEmpty()) silenceAlarms()
        else playSound(AlertType.CookReady)
    }

    /**
     * True whenever a player exists, including one still preparing or waiting for its next timer
     * tick.
     */
    private val isPlaying get() : Boolean {
        return mediaPlayer != null
    }

    private companion object Constants {
        /**
         * Period of the Timer that restarts playback, in milliseconds.
         */
        const val SOUND_REPEAT_MS = 1000L
    }
}
