package inc.combustion.app.repositories

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.app.managers.AppNotificationManager
import java.util.EnumMap
import java.util.EnumSet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for settings information (notifications, keep screen on, play sounds, etc).
 */
@Singleton
class SettingsRepository @Inject constructor(
    private val preferencesRepository: PreferencesRepository
){
    /**
     * Override to open an email app when the user asks for support,
     * this may be defined in the activity class.
     */
    lateinit var sendEmailFromActivity: ((toEmailAddress: String) -> Unit)

    /**
     * Override to open a view for the other link types, this may be defined in the activity class.
     */
    lateinit var viewLinkFromActivity: ((viewURL: String) -> Unit)

    /**
     * Override to open app settings directly, this may be defined in the activity class.
     */
    lateinit var openAppSettingsFromActivity: (() -> Unit)

    /**
     * Override to handle setting keeping the screen on, this may be defined in the activity class.
     */
    lateinit var setKeepScreenOnWindowFlags: ((shouldKeepScreenOn: Boolean) -> Unit)

    /**
     * The set of notifications that are enabled in this app (Loaded from preferences).
     */
    val notifications: EnumSet<AppNotificationManager.Type> = preferencesRepository.notifications

    /**
     * Boolean for keeping the screen on
     */
    var shouldKeepScreenOn = preferencesRepository.shouldKeepScreenOn()
        set(value) {
            // The value is stored and persisted before the window flags are applied, so if
            // setKeepScreenOnWindowFlags was never assigned, the lateinit access throws after the
            // new value is already saved.
            field = value
            preferencesRepository.setShouldKeepScreenOn(value)
            setKeepScreenOnWindowFlags(value)
        }

    /**
     * Boolean for playing sounds
     */
    var shouldPlaySounds = preferencesRepository.shouldPlaySounds()
        set(value) {
            field = value
            preferencesRepository.setShouldPlaySounds(value)
        }

    /**
     * Accessors to check if a notification is enabled in the app
     */
    fun isNotificationEnabled(type: AppNotificationManager.Type) = notifications.contains(type)

    /**
     * Accessors to set if a notification is enabled or disabled in the app
     */
    fun setNotificationEnabled(type: AppNotificationManager.Type, enabled: Boolean) {
        Log.i(LOG_TAG, "Setting notification $type to $enabled")

        // Adding a type already present, or removing one that is absent, leaves the set unchanged
        // but still rewrites the preferences.
        if (enabled) {
            notifications.add(type)
        } else {
            notifications.remove(type)
        }

        Log.i(LOG_TAG, "Notifications now $notifications")
        // The whole set is persisted after every change, keeping preferences in step with the
        // in-memory set.
        preferencesRepository.notifications = notifications
    }

    enum class LinkTypes {
        GET_STARTED,
        SHOP,
        REDDIT
    }

    /**
     * A LinkTypes constant with no entry here makes viewLink do nothing for it.
     */
    private val linkLocations = EnumMap(
        mapOf<LinkTypes, String>(
            Pair(LinkTypes.GET_STARTED, "https://vendor.example/start"),
            Pair(LinkTypes.SHOP, "https://vendor.example/shop"),
            Pair(LinkTypes.REDDIT, "https://www.reddit.com/r/example_vendor/")
        )
    )

    /**
     * Sends a support email to the support email address.
     */
    fun sendSupportEmail() {
        // sendEmailFromActivity must be assigned first, or this throws
        // UninitializedPropertyAccessException.
        sendEmailFromActivity.invoke(SUPPORT_EMAIL_ADDRESS)
    }

    /**
     * Views the link.
     */
    fun viewLink(linkType: LinkTypes) {
        linkLocations[linkType]?.let { viewURL ->
            viewLinkFromActivity.invoke(viewURL)
        }
    }

    /**
     * Opens the app settings from the activity
     */
    fun openAppSettings() {
        // openAppSettingsFromActivity must be assigned before this is called, or the lateinit
        // access throws.
        openAppSettingsFromActivity.invoke()
    }

    companion object {
        private const val SUPPORT_EMAIL_ADDRESS = "help@vendor.example"
    }
}
