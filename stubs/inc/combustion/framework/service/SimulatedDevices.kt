// Stands in for the radios and devices the Combustion device framework talks to: the probes and repeater
// nodes it "sees" are read from the JSON file named by the system property combustion.simulatedDevices.
package inc.combustion.framework.service

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.File
import java.security.KeyPairGenerator
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec

@Serializable
internal data class SimulatedDevices(
    val periodMs: Long = 1000,
    val probes: List<SimulatedProbe> = emptyList(),
    val nodes: List<SimulatedNode> = emptyList(),
) {
    companion object {
        const val PROPERTY = "combustion.simulatedDevices"

        fun load(): SimulatedDevices =
            System.getProperty(PROPERTY)?.let { Json { ignoreUnknownKeys = true }.decodeFromString(serializer(), File(it).readText()) }
                ?: SimulatedDevices()
    }
}

@Serializable
internal data class SimulatedProbe(
    val serial: String,
    val mac: String = "",
    val firmware: String = "v1.0.0",
    val hardware: String = "v1",
    val sku: String = "0",
    val lot: String = "0",
    val id: Int = 1,
    val color: Int = 1,
    val battery: String = "OK",
    val rssi: Double = -50.0,
    /**
     * RSSI per sample period from the start, connected or not (the probe is moved); the last value holds.
     * A null step takes the probe out of range: from then on it is not heard.
     */
    val rssiSteps: List<Double?> = emptyList(),
    val sessionId: Long = 1,
    /** One row of T1..T8 in Celsius per sample period; the last row holds. */
    val temperatures: List<List<Double>>,
)

@Serializable
internal data class SimulatedNetwork(
    val ssid: String,
    val rssi: Int = -50,
    val wpa2: Boolean = true,
    val wpa3: Boolean = false,
    val open: Boolean = false,
)

@Serializable
internal data class SimulatedNode(
    val serial: String,
    /** DISPLAY or CHARGER. */
    val type: String = "DISPLAY",
    val mac: String = "00:00:00:00:00:00",
    val firmware: String = "v1.0.0",
    val hardware: String = "v1",
    /** The top nibble of a SKU names the product: 0x2000 a display, 0x3000 a charger. */
    val sku: Long = CombustionProductType.valueOf(type).ordinal.toLong() shl 12,
    val lot: Long = 0,
    val deviceId: Long = 0,
    val networks: List<SimulatedNetwork> = emptyList(),
    val connectedTo: String? = null,
    val ip: String = "",
    val country: String = "US",
)

/** A node's firmware: answers framed requests by their message type byte. */
internal class NodeDevice(var settings: SimulatedNode) {
    private var connectedTo = settings.connectedTo
    private var provisioned = settings.connectedTo != null
    private var enabled = true
    private var country = settings.country
    private var broker: String? = null
    private var certificatesComplete = false
    val publicKey: ByteArray by lazy {
        val pair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val point = (pair.public as ECPublicKey).w
        byteArrayOf(4) + point.affineX.toFixed32() + point.affineY.toFixed32()
    }
    val productType get() = CombustionProductType.valueOf(settings.type)

    /** Returns (success, body) for a request body, or null for a message type the node does not know. */
    fun answer(type: Int, body: UByteArray): Pair<Boolean, UByteArray>? = when (type) {
        WIFI_SCAN -> true to UByteArray(0)
        READ_MANUFACTURING_INFO -> true to manufacturingInfo()
        WIFI_SET_COUNTRY_CODE -> { country = body.text(0, 2); true to UByteArray(0) }
        WIFI_CONNECT -> {
            val ssid = body.text(0, body[32].toInt().coerceAtMost(32))
            val hidden = body[body.size - 1].toInt() != 0
            val found = hidden || settings.networks.any { it.ssid == ssid }
            if (found) { connectedTo = ssid; provisioned = true }
            found to UByteArray(0)
        }
        WIFI_DISCONNECT -> { connectedTo = null; true to UByteArray(0) }
        WIFI_STATUS -> true to status()
        AWS_BROKER -> { broker = body.text(0, body[100].toInt().coerceAtMost(100)); true to UByteArray(0) }
        AWS_CERT -> {
            val complete = body[3].toInt() == 255
            if (complete) certificatesComplete = true
            true to ubyteArrayOf(body[0], if (complete) 6u else 1u)
        }
        KEY_EXCHANGE -> true to (serialBytes() + publicKey.asUByteArray())
        WIFI_ENABLE -> { enabled = body[10].toInt() != 0; true to UByteArray(0) }
        else -> null
    }

    /** Bodies of the "network found" messages the node sends after a scan. */
    fun scanResults(): List<UByteArray> = settings.networks.map { network ->
        val body = UByteArray(47)
        serialBytes().copyInto(body)
        val ssid = network.ssid.toByteArray().take(32)
        ssid.forEachIndexed { i, b -> body[10 + i] = b.toUByte() }
        body[42] = ssid.size.toUByte()
        body[43] = if (network.wpa2) 1u else 0u
        body[44] = if (network.wpa3) 1u else 0u
        body[45] = network.rssi.toByte().toUByte()
        body[46] = if (network.open) 1u else 0u
        body
    }

    fun status(): UByteArray {
        val state = when {
            !enabled -> 0
            connectedTo != null && broker != null && certificatesComplete -> 5
            connectedTo != null -> 4
            provisioned -> 2
            else -> 1
        }
        val status = UByteArray(80)
        connectedTo?.toByteArray()?.take(32)?.let { ssid ->
            ssid.forEachIndexed { i, b -> status[i] = b.toUByte() }
            status[32] = ssid.size.toUByte()
            val ip = settings.ip.toByteArray().take(39)
            ip.forEachIndexed { i, b -> status[33 + i] = b.toUByte() }
            status[72] = ip.size.toUByte()
            status[73] = (settings.networks.firstOrNull { it.ssid == connectedTo }?.rssi ?: 0).toByte().toUByte()
        }
        status[74] = if (provisioned) 1u else 0u
        country.toByteArray().take(2).forEachIndexed { i, b -> status[78 + i] = b.toUByte() }
        return serialBytes() + ubyteArrayOf(state.toUByte()) + status
    }

    private fun manufacturingInfo(): UByteArray {
        val body = UByteArray(74)
        serialBytes().copyInto(body)
        for (i in 0 until 4) body[10 + i] = (settings.sku shr (8 * i)).toUByte()
        for (i in 0 until 4) body[14 + i] = (settings.lot shr (8 * i)).toUByte()
        body[18] = productType.ordinal.toUByte()
        settings.mac.split(':').take(6).forEachIndexed { i, part -> body[19 + i] = part.toInt(16).toUByte() }
        for (i in 0 until 8) body[25 + i] = (settings.deviceId shr (8 * i)).toUByte()
        settings.hardware.toByteArray().take(16).forEachIndexed { i, b -> body[33 + i] = b.toUByte() }
        settings.firmware.toByteArray().take(25).forEachIndexed { i, b -> body[49 + i] = b.toUByte() }
        return body
    }

    private fun serialBytes(): UByteArray = UByteArray(10).also { out ->
        settings.serial.toByteArray().take(10).forEachIndexed { i, b -> out[i] = b.toUByte() }
    }

    private fun UByteArray.text(from: Int, length: Int) = String(copyOfRange(from, from + length).asByteArray())

    private fun java.math.BigInteger.toFixed32(): ByteArray =
        toByteArray().let { if (it.size > 32) it.copyOfRange(it.size - 32, it.size) else ByteArray(32 - it.size) + it }

    companion object {
        const val WIFI_SCAN = 0x4C
        const val WIFI_NETWORK_FOUND = 0x4D
        const val READ_MANUFACTURING_INFO = 0x4E
        const val WIFI_SET_COUNTRY_CODE = 0x4F
        const val WIFI_CONNECT = 0x50
        const val WIFI_DISCONNECT = 0x51
        const val WIFI_STATUS = 0x52
        const val AWS_BROKER = 0x53
        const val AWS_CERT = 0x54
        const val KEY_EXCHANGE = 0x55
        const val WIFI_ENABLE = 0x56
    }
}
