/*
 * Keeps the set of linked probe serials consistent across local preferences, an observable
 * StateFlow and, while signed in, the cloud user document. The init block follows auth state. On
 * sign-in it gets a users manager for the uid and listens to that user's document, passing it a
 * document built from local preferences. Each document that arrives then overwrites the local
 * linked probes and the disclaimer flag. Local adds and removes write locally first and then push
 * probe associations to the cloud. Sort order is stored only locally and is applied every time the
 * list is emitted.
 */
package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.cloud.CloudFirestoreManager
import inc.combustion.app.cloud.CloudFirestoreManager.Companion.ProbeKey
import inc.combustion.app.cloud.CloudFirestoreManager.Companion.UserKey
import inc.combustion.app.cloud.CloudUserDocument
import inc.combustion.app.cloud.CloudUserDocument.Association
import inc.combustion.app.cloud.CloudUserDocument.Association.Type.PROBE
import inc.combustion.app.cloud.CloudUserDocument.Preferences
import inc.combustion.app.cloud.CloudUsersManager
import inc.combustion.app.cloud.LOG_TAG
import inc.combustion.app.data.AuthState
import inc.combustion.app.repositories.PreferencesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Manager that runs at the`MainScope()` level which handles telling the cloud which
 * probes we've added and received from the cloud which ones are linked,
 * as well as saving sort order.
 */
@Singleton
class UserSyncManager @Inject constructor(
    private val localPreferences: PreferencesRepository,
    private val authManager: AuthManager
) {
    data class PreferencesData(
        val linkedProbes: List<String>?
    )

    /**
     * Null while signed out, so every cloud write below is skipped and changes stay local only.
     */
    private var cloudUserManager: CloudUsersManager? = null

    /**
     * Seeded from local preferences at construction and sorted by the stored sort order, so
     * observers have a value before any cloud document arrives.
     */
    private val _preferencesFlow = MutableStateFlow(
        // fill initial values with local data
        PreferencesData(
            linkedProbes = localPreferences.linkedProbes()?.inPreferredSortOrder()
        )
    )
    val preferencesFlow = _preferencesFlow.asStateFlow()

    fun isFoodSafeDisclaimerAcknowledged(): Boolean {
        return localPreferences.isFoodSafeDisclaimerAcknowledged
    }

    fun setIsFoodSafeDisclaimerAcknowledged(value: Boolean) {
        localPreferences.setIsFoodSafeDisclaimerAcknowledged(value)
        // The local flag is always written; the cloud copy is written only when a user is signed
        // in.
        cloudUserManager?.let {
            it.setFoodSafeAcknowledged(value)
        }
    }

    fun setIsFoodSafeDisclaimerAcknowledgedUpdateCallback(callback: () -> Unit) {
        localPreferences.setIsFoodSafeDisclaimerAcknowledgedUpdateCallback(callback)
    }

    init {
        MainScope().launch {
            authManager.state.onEach {
                // start listening for user document changes when we get a uid
                cloudUserManager = when (it) {
                    is AuthState.SignedIn -> {
                        CloudFirestoreManager.getUsersManager(it.uid)
                    }
                    is AuthState.SignedOut -> {
                        // Removes the previous user's manager before the reference is cleared,
                        // because the when expression replaces it with null.
                        cloudUserManager?.remove()
                        null
                    }
                }
                cloudUserManager?.let {
                    // Every document the listener emits, apart from null ones, overwrites local
                    // state through syncCloudUserDocument.
                    it.listen(localPreferences.toFirestore(it.uid))
                        .onEach { cud ->
                            cud?.let {
                                syncCloudUserDocument(it)
                            }
                        }
                        .launchIn(MainScope())
                }
            }.launchIn(MainScope())
        }
    }

    /**
     * Helpers that pull the linked probes and sort them into preferred order.
     */
    fun linkedProbes(): List<String>? {
        return _preferencesFlow.value.linkedProbes?.inPreferredSortOrder()
    }

    fun addLinkedProbe(serialNumber: String) {
        // Copying into a set means that adding a serial that is already linked leaves a single
        // copy, and a null list starts from empty.
        val currentLinkedProbes = linkedProbes()?.toMutableSet() ?: mutableSetOf()
        currentLinkedProbes.add(serialNumber)
        setLinkedProbes(currentLinkedProbes)
    }

    fun removeLinkedProbe(serialNumber: String) {
        val currentLinkedProbes = linkedProbes()?.toMutableSet() ?: mutableSetOf()
        currentLinkedProbes.remove(serialNumber)
        setLinkedProbes(currentLinkedProbes)
    }

    /**
     * Sets the set of linked probes
     *
     * @param serialNumbers: Set<String> - the set of linked probes
     */
    private fun setLinkedProbes(serialNumbers: Set<String>) {
        // This must be read before setLocalLinkedProbes overwrites local storage, otherwise the
        // removal delta would be computed against the new set.
        val existingServerLinkedProbes =
            localPreferences.linkedProbes() ?: setOf()

        setLocalLinkedProbes(serialNumbers)
        // keep server in sync with current list by computing deltas:
        cloudUserManager?.let {
            // Example: stored {A, B} and new {B, C} give remove = {A}. Additions are all of the
            // new set {B, C}, not only C.
            val remove = existingServerLinkedProbes.subtract(serialNumbers)
            val additions = serialNumbers.toCloudAssociation(it.key)
            val deletions = remove.toCloudAssociation(it.key)
            it.addProbeAssociations(additions)
            it.removeProbeAssociations(deletions)
        }
    }

    /**
     * Sets the list of sort ordered Probes
     *
     * @param probes: List<String> - sorted list of the probes
     */
    fun setProbeSortOrder(probes: List<String>) {
        // Replaces the emitted list with the given order as it is. Linked probes in storage are
        // neither re-sorted nor checked against it.
        Log.i(LOG_TAG, "Setting probe sort order to: $probes")
        // write to local only
        localPreferences.setProbeSortOrder(probes)

        _preferencesFlow.update { current ->
            current.copy(
                linkedProbes = probes
            )
        }
    }

    internal fun syncCloudUserDocument(userDocument: CloudUserDocument) {
        Log.d(
            "$LOG_TAG.Cloud",
            "SYNC__(USER:${userDocument.key}): ${userDocument.uid} ${userDocument.associations}"
        )
        // Only PROBE associations count. A document with null associations yields an empty set,
        // which clears the local linked probes.
        setLocalLinkedProbes(userDocument.associations.toLocalPreferences())
        userDocument.preferences?.let { preferences ->
            localPreferences.setIsFoodSafeDisclaimerAcknowledged(preferences.usdaSafeOptIn)
        }
    }

    private fun setLocalLinkedProbes(serialNumbers: Set<String>) {
        if (_preferencesFlow.value.linkedProbes != serialNumbers) {
            localPreferences.setLinkedProbes(serialNumbers)
            // The emitted list is re-sorted by the stored order, while storage keeps the unordered
            // set.
            _preferencesFlow.value = _preferencesFlow.value.copy(
                linkedProbes = serialNumbers.inPreferredSortOrder()
            )
        }
    }

    private fun List<Association>?.toLocalPreferences(): Set<String> {
        return this?.filter {
            it.type == PROBE
        }?.map { it.serialNumber }?.toSet() ?: setOf()
    }

    /**
     * Each serial becomes a PROBE association whose device key combines the user key and the
     * serial.
     */
    private fun Set<String>.toCloudAssociation(userKey: String): List<Association> =
        map {
            Association(
                deviceKey = ProbeKey(userKey, it),
                serialNumber = it,
                type = PROBE
            )
        }

    private fun PreferencesRepository.toFirestore(uid: String): CloudUserDocument {
        val userKey = UserKey(uid)
        // Built from the current local preferences. It is the document handed to listen when a
        // user signs in.
        return CloudUserDocument(
            key = userKey,
            uid = uid,

            preferences = Preferences(
                usdaSafeOptIn = isFoodSafeDisclaimerAcknowledged()
            ),

            /* migrate local prefs up to cloud */
            associations = linkedProbes()?.toCloudAssociation(userKey = userKey)
        )
    }

    private fun Set<String>.inPreferredSortOrder(): List<String> =
        this.toList().inPreferredSortOrder()

    private fun List<String>.inPreferredSortOrder(): List<String> =
        localPreferences.getProbeSortOrder()?.let { sortOrder ->
            this.sortedBy {
                // indexOf gives -1 for serials missing from the stored order, so they sort first.
                // Example: order [B, A] and list [A, C, B] become [C, B, A]. A null stored order
                // returns the list unchanged.
                sortOrder.indexOf(it)
            }
        } ?: this
}
