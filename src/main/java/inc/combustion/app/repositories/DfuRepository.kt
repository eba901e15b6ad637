/*
 * Tracks firmware update state for DFU-capable devices by pairing a fixed table of bundled
 * firmware packages (version, asset URI, critical flag) per product type with live DFU device data
 * from the framework's DeviceManager. At construction it fills repositoryState with the newest
 * bundled version for probe, display and charger and an empty device set. Once the
 * NetworkRepository callback fires, the DFU system state flow is collected, and the device set in
 * repositoryState is refreshed on clear and discover events. Device lookups, update checks and DFU
 * launches all go through the companion's ascending sorted bundle lists, whose last entry counts
 * as the newest.
 */
package inc.combustion.app.repositories

import android.net.Uri
import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.app.getDfuProductInfo
import inc.combustion.app.data.DfuRepositoryState
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.DeviceManager
import inc.combustion.framework.service.FirmwareVersion
import inc.combustion.framework.service.dfu.DfuState
import inc.combustion.framework.service.dfu.DfuSystemState
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Handles DFU of firmware for combustion devices
 */
class DfuRepository @Inject constructor(
    networkRepository: NetworkRepository
) {

    /**
     * Object used to store firmware bundle asset uri and version of firmware bundle
     */
    data class FirmwareBundle(val version: FirmwareVersion, val uri: Uri, val critical: Boolean = false)

    /**
     * Holds the newest bundled version for the three known product types, each read from the last
     * entry of its sorted bundle list; UNKNOWN is not a key here.
     */
    private val currentFirmwareVersions: HashMap<CombustionProductType, FirmwareVersion> = hashMapOf(
        CombustionProductType.PROBE to mostRecentVersion(CombustionProductType.PROBE),
        CombustionProductType.DISPLAY to mostRecentVersion(CombustionProductType.DISPLAY),
        CombustionProductType.CHARGER to mostRecentVersion(CombustionProductType.CHARGER)
    )
    /**
     * Starts with an empty DFU device set, which stays empty until collectDfuSystemState runs and
     * a DevicesCleared or DeviceDiscovered event arrives.
     */
    private val _repositoryState =
        MutableStateFlow(DfuRepositoryState(currentFirmwareVersions, setOf()))

    // State of repository, used to inform ViewModels
    val repositoryState = _repositoryState.asStateFlow()


    // initialization
    init {
        /**
         * Collection of DFU events is deferred until the network repository reports it is bound;
         * each time this callback runs, collectDfuSystemState launches one more collector.
         */
        networkRepository.registerOnBoundInitializationCallback {
            collectDfuSystemState()
        }
    }


    private fun collectDfuSystemState() {
        // Copies the current state and replaces only dfuDevices, so the firmware version map stays
        // intact; it reads the whole device set again from DeviceManager rather than applying the
        // single event.
        val setDevicesForStateFlow: () -> Unit = {
            _repositoryState.value = repositoryState.value.copy(
                dfuDevices = DeviceManager.instance.dfuDevices
            )
        }

        // Observe Dfu System updates from framework so we can manage state of repository for viewModels
        Log.i(LOG_TAG, "Subscribing to dfu system state flow")
        // launchIn(MainScope()) collects on the main dispatcher in a scope that is not kept
        // anywhere, so nothing in this class can cancel this collection.
        DeviceManager.instance.dfuSystemStateFlow.onEach { state ->
            Log.i(LOG_TAG, "Caught DFU system state update $state")
            // Only DevicesCleared and DeviceDiscovered change repository state; DFU mode on and
            // off are just logged, and any other state subtype falls through with no effect.
            when {
                state is DfuSystemState.DfuModeOn -> {
                    Log.i(LOG_TAG, "Entered DFU mode")
                }
                state is DfuSystemState.DfuModeOff -> {
                    Log.i(LOG_TAG, "Exited DFU mode")
                }
                state is DfuSystemState.DevicesCleared -> {
                    Log.i(LOG_TAG, "DFU devices cleared")
                    setDevicesForStateFlow()
                }
                state is DfuSystemState.DeviceDiscovered -> {
                    setDevicesForStateFlow()
                }
            }
        }.launchIn(MainScope())
    }

    /**
     * Function to get product type for specified device
     */
    fun productTypeForDevice(id: String): CombustionProductType {
        // Yields UNKNOWN when the framework has no DFU flow for this id, so callers never get an
        // exception for an unrecognised device.
        val device = deviceStateFlow(id)?.value?.device ?: return CombustionProductType.UNKNOWN

        // The first element of the product info pair is the product type; a null there also maps
        // to UNKNOWN.
        return device.getDfuProductInfo().first ?: CombustionProductType.UNKNOWN
    }

    /**
     * Convenience function for performing DFU process
     */
    fun performDfu(id: String): Boolean {
        // Returns false without contacting the framework when no DFU flow exists for the id.
        val device = deviceStateFlow(id)?.value?.device ?: return false

        // A null product type aborts with false, but a non-null UNKNOWN continues and is sent the
        // UNKNOWN entry's URI.
        val product = device.getDfuProductInfo().first ?: return false

        // The asset is always the newest bundle for the product, never an intermediate one;
        // success means only that the framework returned a non-null result for the request.
        return DeviceManager.instance.performDfuForDevice(device.id, mostRecentAsset(product)) != null
    }

    /**
     * Thin pass-through to the framework; null means DeviceManager has no DFU flow for this id.
     */
    fun deviceStateFlow(id: String): StateFlow<DfuState>? {
        return DeviceManager.instance.dfuFlowForDevice(id)
    }

    /**
     * Static firmware tables and lookups, used both by the instance at construction and directly
     * by callers that only have a product type and version.
     */
    companion object {

        /**
         * Return bool to indicate if update is available for product
         */
        fun deviceNeedsUpdate(
            productType: CombustionProductType,
            version: FirmwareVersion
        ): Boolean {
            // UNKNOWN is rejected here, because its only bundle carries FirmwareVersion.INVALID
            // and a comparison against it would mean nothing.
            if (productType == CombustionProductType.UNKNOWN) {
                Log.e(LOG_TAG, "Unknown product type")
                return false
            }
            // Compares with the newest bundled version; for example a probe on v1.6.1 compares
            // with v2.1.1 and returns true, and a probe already on v2.1.1 returns false.
            return version < mostRecentVersion(productType)
        }

        /**
         * Return the most up to date version for a product supplied
         */
        private fun mostRecentVersion(product: CombustionProductType): FirmwareVersion {
            // Newest is defined by the ascending sort, not by the order the bundles are written
            // in.
            return mostRecentBundle(product).version
        }

        /**
         * Return asset uri for the most recent version for a product supplied
         */
        private fun mostRecentAsset(product: CombustionProductType): Uri {
            // The URI points into the app's bundled assets; performDfu passes it on to the
            // framework as the package to flash.
            return mostRecentBundle(product).uri
        }

        /**
         * The when is used as an expression with no else branch, so adding a CombustionProductType
         * constant will not compile until it gets a bundle list here.
         */
        private fun getProductBundles(product: CombustionProductType): List<FirmwareBundle> {
            return when(product) {
                CombustionProductType.PROBE -> probeFirmwareBundles
                CombustionProductType.DISPLAY -> displayFirmwareBundles
                CombustionProductType.CHARGER -> chargerFirmwareBundles
                CombustionProductType.UNKNOWN -> unknownFirmwareBundles
            }
        }

        /**
         * Return the most recent version bundle for the product supplied
         */
        private fun mostRecentBundle(product: CombustionProductType): FirmwareBundle {
            // last() throws on an empty list, so every product list, UNKNOWN included, must keep
            // at least one bundle.
            return getProductBundles(product).last()
        }

        /**
         * Return true if any bundle newer than the supplied version is marked critical
         */
        fun isUpdateCritical(productType: CombustionProductType, version: FirmwareVersion): Boolean {
            // Considers every newer bundle, not just the newest: a probe on v1.5.0 sees v1.5.1 to
            // v2.1.1 and returns true because v2.1.1 is critical; a display on v2.2.0 has no newer
            // bundle, so the empty filter gives false.
            return getProductBundles(productType).filter { it.version > version }.any { it.critical }
        }


        // --------------------------------------//
        //          FIRMWARE BUNDLES             //
        // --------------------------------------//

        /**
         * Firmware bundles for probe
         */
        private val probeFirmwareBundles = listOf(
            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.1.0"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.1.0.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v1.2.1"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.2.1.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v1.3.0"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.3.0.zip")
            ),FirmwareBundle(
                version = FirmwareVersion.fromString("v1.4.2"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.4.2.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v1.5.0"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.5.0.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v1.5.1"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.5.1.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v1.5.3"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.5.3.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v1.5.4"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.5.4.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v1.6.0"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.6.0.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v1.6.1"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v1.6.1.zip")
            ), FirmwareBundle(
                version = FirmwareVersion.fromString("v2.1.1"),
                uri = Uri.parse("file:///android_asset/combustion_probe_Release_ota_bl_sd_app_v2.1.1.zip"),
                critical = true
            )
        ).sortedBy {
            // Sorting by version makes the declaration order irrelevant and gives mostRecentBundle
            // and currentFirmwareVersions the highest version as the last element.
            it.version
        }

        /**
         * Firmware bundles for display
         */
        private val displayFirmwareBundles = listOf(
            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.1.0"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.1.0.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.2.1"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.2.1.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.3.1"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.3.1.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.4.0"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.4.0.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.5.0"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.5.0.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.6.1"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.6.1.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.6.2"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.6.2.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.6.3"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.6.3.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.6.4"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.6.4.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.6.5"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v1.6.5.zip")
            ),
            FirmwareBundle(
                version = FirmwareVersion.fromString("v2.2.0"),
                uri = Uri.parse("file:///android_asset/combustion_timer_Release_ota_bl_sd_app_v2.2.0.zip"),
                critical = true
            )
        ).sortedBy {
            // The display assets share the timer file prefix; the same ascending sort keeps
            // v2.2.0, the critical release, last.
            it.version
        }

        /**
         * Firmware bundles for charger
         */
        private val chargerFirmwareBundles = listOf(
            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.0.3"),
                uri = Uri.parse("file:///android_asset/combustion_charger_Release_ota_bl_sd_app_v1.0.3.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.1.1"),
                uri = Uri.parse("file:///android_asset/combustion_charger_Release_ota_bl_sd_app_v1.1.1.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.2.0"),
                uri = Uri.parse("file:///android_asset/combustion_charger_Release_ota_bl_sd_app_v1.2.0.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.3.0"),
                uri = Uri.parse("file:///android_asset/combustion_charger_Release_ota_bl_sd_app_v1.3.0.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v1.4.1"),
                uri = Uri.parse("file:///android_asset/combustion_charger_Release_ota_bl_sd_app_v1.4.1.zip")
            ),

            FirmwareBundle(
                version = FirmwareVersion.fromString("v2.2.0"),
                uri = Uri.parse("file:///android_asset/combustion_charger_Release_ota_bl_sd_app_v2.2.0.zip"),
                critical = true
            )
        ).sortedBy {
            // The charger list has six entries ending in critical v2.2.0, so isUpdateCritical is
            // true for any charger version below it.
            it.version
        }

        /**
         * This single entry gives getProductBundles and mostRecentBundle an element for UNKNOWN;
         * it pairs FirmwareVersion.INVALID with Uri.EMPTY and is not marked critical.
         */
        private val unknownFirmwareBundles = listOf(
            FirmwareBundle(
                version = FirmwareVersion.INVALID,
                uri = Uri.EMPTY
            )
        ).sortedBy {
            it.version
        }
    }

}
