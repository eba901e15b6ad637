/*
 * Turns a stream of probe states for one serial number into alarm start and stop calls on the
 * shared SoundManager by comparing each state with the previous one. Overheating plays on a
 * false-to-true change and stops on a true-to-false change. Cook-ready does the same with
 * isPredictionComplete. A disconnected state clears the history.
 */
package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.isPredictionComplete
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.repositories.SettingsRepository
import inc.combustion.framework.LOG_TAG
import inc.combustion.framework.service.DeviceConnectionState
import inc.combustion.framework.service.Probe

class SoundChecker(
    private val serialNumber: String,
    private val soundManager: SoundManager,
    private val settings: SettingsRepository,
    private val devicesRepository: DevicesRepository) {

    //**** Alarms ****//

    // State tracking to determine when an alarm is "triggered"
    private var isPlayingCookReadySound = false
    /**
     * Guards against repeated play calls. Cleared by the silence methods and by resetState.
     */
    private var isPlayingOverheatingSound = false

    // Previous state used for edge detection
    private var lastState : Probe? = null

    private fun isDisconnected(probe: Probe) =
         probe.connectionState == DeviceConnectionState.DISCONNECTED


    /**
     * Pass the new probe state to this method to determine if sound
     * should be scheduled
     */
    fun handleProbeStateUpdate(probeState: Probe){
        // After a reset, lastState is null. On the first state after reconnecting, cook-ready
        // cannot fire, but overheating is compared with false and plays if the probe already
        // overheats.
        if(isDisconnected(probeState)){
            resetState()
            return
        }

        // Check for changes in alarm states
        checkForOverheating(probeState.isOverheating,  lastState?.isOverheating ?: false)
        checkForCookReady(probeState,  lastState)

        lastState = probeState
    }

    /**
     * Silences any active alarms
     */
    fun destroy(){
        // Silences every alarm in SoundManager, not only this probe's.
        soundManager.silenceAlarms()
    }

    private fun checkForCookReady(currentState: Probe, lastState: Probe?) {
        // Example: previous false, current true plays the sound. Previous true, current false
        // silences it. Two equal states, or no previous state, do nothing.
        if (currentState.isPredictionComplete && lastState != null && !lastState.isPredictionComplete) {
            Log.d(LOG_TAG, "SoundChecker: S/N: ${this.serialNumber} isPredictionComplete: true, " +
                    "playSound CookReady")
            playCookReadySound()
        } else if (lastState != null && lastState.isPredictionComplete && !currentState.isPredictionComplete) {
            Log.d(LOG_TAG, "SoundChecker: S/N: ${this.serialNumber} stop sound CookReady")
            silenceCookReady()
        }
    }


    private fun checkForOverheating(
        currentOverHeating: Boolean,
        lastOverheating: Boolean){

            if(currentOverHeating && !lastOverheating){
                // Overheating started
                playOverheatingSound()
            }else if(!currentOverHeating && lastOverheating){
                // Overheating ended
                silenceOverheatingSound()
            }
    }

    fun silenceCookReady(){
        // SoundManager stops the sound only when no other probe is cook-ready and overheating is
        // not playing.
        soundManager.silenceCookReadyFor(this.serialNumber)
        isPlayingCookReadySound = false
    }

    fun silenceOverheatingSound(){
        soundManager.silenceOverheatingFor(this.serialNumber, devicesRepository)
        isPlayingOverheatingSound = false
    }

    private fun playOverheatingSound(){
        // already playing
        if (isPlayingOverheatingSound) return


        isPlayingOverheatingSound = true
        soundManager.playOverheating()
    }

    private fun playCookReadySound(){
        // Skipped when sounds are turned off in settings; overheating has no such check.
        if (!settings.shouldPlaySounds) return
        if (isPlayingCookReadySound) return

        isPlayingCookReadySound = true
        soundManager.playCookReadFor(this.serialNumber)
    }

    private fun resetState(){
        lastState = null
        isPlayingCookReadySound = false
        isPlayingOverheatingSound = false
    }
}
