// Stands in for the cloud HTTP API that cloud/logdata calls with ktor (the routes of HttpRoutes):
// a small server on 127.0.0.1 that keeps posted session data and probe status per user, probe
// serial and session, answers the session ranges and pages of data it holds, and registers things
// for WiFi provisioning. The user is the one the bearer token names. Like the backend, it writes each
// posted probe status into the Firestore stand-in's status document of that user's probe.
package inc.combustion.cloudapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import inc.combustion.app.cloud.logdata.CloudErrorResponse
import inc.combustion.app.cloud.logdata.CloudGetSessionDataRequest
import inc.combustion.app.cloud.logdata.CloudGetSessionDataResponse
import inc.combustion.app.cloud.logdata.CloudGetSessionRequest
import inc.combustion.app.cloud.logdata.CloudGetSessionResponse
import inc.combustion.app.cloud.logdata.CloudPostProbeStatusRequest
import inc.combustion.app.cloud.logdata.CloudPostProbeStatusResponse
import inc.combustion.app.cloud.logdata.CloudPostSessionDataRequest
import inc.combustion.app.cloud.logdata.CloudPostSessionDataResponse
import inc.combustion.app.cloud.logdata.HttpRoutes
import inc.combustion.app.cloud.logdata.RegisterDeviceRequest
import inc.combustion.app.cloud.logdata.RegisterDeviceResponse
import inc.combustion.app.cloud.logdata.asInt
import inc.combustion.app.cloud.logdata.asSensorIndex
import inc.combustion.app.cloud.toFirestore
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.Device
import inc.combustion.framework.service.FirmwareVersion
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbeBatteryStatus
import inc.combustion.framework.service.ProbeColor
import inc.combustion.framework.service.ProbeID
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbePredictionType
import inc.combustion.framework.service.ProbeTemperatures
import inc.combustion.framework.service.ProbeVirtualSensors
import inc.combustion.framework.service.SessionInformation
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.Signature
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Base64
import java.util.TreeMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * [port] 0 takes any free port; [baseUrl] is what the app's `combustion.cloudApiBaseUrl` setting
 * takes. [userOfToken] names the user a bearer token signs in, or null to refuse it.
 */
class CloudApiStandIn(
    port: Int = 0,
    private val pageSize: Int = 1000,
    private val userOfToken: (String) -> String? = { it },
) : Closeable {

    private class BadRequest(message: String) : Exception(message)

    private class Session(val createdAt: String) {
        val points = TreeMap<UInt, CloudPostSessionDataRequest.DataPoint>()
    }

    private val json = Json { encodeDefaults = true }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val sessions = HashMap<List<String>, Session>()
    private val probeStatus = HashMap<List<String>, JsonObject>()
    private val thingOwners = HashMap<String, String>()
    private val rootKeys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://${server.address.address.hostAddress}:$port/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    /** The last probe status the user posted for the probe's session. */
    @Synchronized
    fun probeStatus(user: String, serialNumber: String, sessionId: String): JsonObject? =
        probeStatus[listOf(user, serialNumber, sessionId)]

    /** The user a thing (a WiFi node, by serial number) was last registered for. */
    @Synchronized
    fun thingOwner(serialNumber: String): String? = thingOwners[serialNumber]

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val text = exchange.requestBody.readBytes().decodeToString()
        val token = exchange.requestHeaders.getFirst("Authorization")
            ?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        val user = token?.takeIf { it.isNotEmpty() }?.let(userOfToken)
        if (user == null) {
            // No body: the JDK's HttpURLConnection drops the body of a 401 to a streamed POST.
            exchange.responseHeaders.add("WWW-Authenticate", "Bearer")
            return exchange.sendResponseHeaders(401, -1)
        }
        val route = exchange.requestURI.path.removePrefix("/")
        val query = query(exchange.requestURI.rawQuery)
        val (status, body) = try {
            when (exchange.requestMethod to route) {
                "GET" to HttpRoutes.SESSION -> getSession(user, query)
                "GET" to HttpRoutes.SESSION_DATA -> getSessionData(user, query)
                "POST" to HttpRoutes.SESSION_DATA -> postSessionData(user, text)
                "POST" to HttpRoutes.PROBE_STATUS -> postProbeStatus(user, readObject(text))
                "POST" to HttpRoutes.REGISTER_DEVICE -> registerThing(user, text)
                else -> 404 to error("No route ${exchange.requestMethod} /$route")
            }
        } catch (e: BadRequest) {
            400 to error(e.message)
        } catch (e: IllegalArgumentException) { // kotlinx.serialization's decoding errors
            400 to error(e.message)
        }
        reply(exchange, status, body)
    }

    private fun getSession(user: String, query: Map<String, String>): Pair<Int, String> {
        val request = CloudGetSessionRequest(
            query.need("uid"), query.need("device_serial_number"), query.need("device_type").toIntOrBad(),
            query.need("device_session_id"), query["reference_timestamp"]
        )
        val key = listOf(user, request.serialNumber, request.deviceType.toString(), request.sessionId)
        val session = sessions[key] ?: return 404 to error("Session not found")
        val ranges = mutableListOf<MutableList<Int>>()
        for (sequence in session.points.keys.map { it.toInt() }) {
            if (ranges.lastOrNull()?.let { it[1] + 1 == sequence } == true) ranges.last()[1] = sequence
            else ranges.add(mutableListOf(sequence, sequence))
        }
        return 200 to json.encodeToString(
            CloudGetSessionResponse(
                request.uid, request.serialNumber, request.deviceType, request.sessionId,
                startedAt(session), session.createdAt, ranges
            )
        )
    }

    private fun getSessionData(user: String, query: Map<String, String>): Pair<Int, String> {
        val bounds = Regex("\\d+").findAll(query.need("sequence_number_ranges")).map { it.value.toUInt() }.toList()
        if (bounds.size % 2 != 0) throw BadRequest("sequence_number_ranges must hold pairs")
        val request = CloudGetSessionDataRequest(
            query.need("uid"), query.need("device_serial_number"), query.need("device_type").toIntOrBad(),
            query.need("device_session_id"), query["reference_timestamp"], bounds.chunked(2),
            query.need("page").toIntOrBad()
        )
        val key = listOf(user, request.serialNumber, request.deviceType.toString(), request.sessionId)
        val session = sessions[key] ?: return 404 to error("Session not found")
        val selected = session.points.filterKeys { sequence ->
            request.sequenceNumberRanges.any { (first, last) -> sequence in first..last }
        }.entries.toList()
        val totalPages = maxOf(1, (selected.size + pageSize - 1) / pageSize)
        if (request.page !in 1..totalPages) throw BadRequest("page must be in 1..$totalPages")
        val data = selected.drop((request.page - 1) * pageSize).take(pageSize).associate { (sequence, point) ->
            sequence.toInt() to with(point) {
                CloudGetSessionDataResponse.DataPoint(
                    sequence, sampledAt, t1, t2, t3, t4, t5, t6, t7, t8, virtualCoreSensor, virtualSurfaceSensor,
                    virtualAmbientSensor, virtualCore, virtualSurface, virtualAmbient, predictionState, predictionMode,
                    predictionType, predictionSetPoint, predictionValueSeconds, estimatedCoreTemperature
                )
            }
        }
        return 200 to json.encodeToString(
            CloudGetSessionDataResponse(
                request.uid, request.serialNumber, request.deviceType, request.sessionId,
                request.referenceTimestamp ?: startedAt(session), startedAt(session),
                request.sequenceNumberRanges.map { range -> range.map { it.toInt() } }, request.page, totalPages, data
            )
        )
    }

    private fun postSessionData(user: String, body: String): Pair<Int, String> {
        val request = json.decodeFromString<CloudPostSessionDataRequest>(body)
        val key = listOf(user, request.serialNumber, request.deviceType.toString(), request.sessionId)
        sessions.getOrPut(key) { Session(Instant.now().toString()) }.points.putAll(request.data)
        return 200 to json.encodeToString(
            CloudPostSessionDataResponse("Stored ${request.data.size} points", request.uid, request.serialNumber, request.sessionId)
        )
    }

    private fun postProbeStatus(user: String, body: JsonObject): Pair<Int, String> {
        val serialNumber = body.string("device_serial_number")
        probeStatus[listOf(user, serialNumber, body.string("device_session_id"))] = body
        writeStatusDocument(user, json.decodeFromJsonElement(CloudPostProbeStatusRequest.serializer(), body))
        return 200 to json.encodeToString(
            CloudPostProbeStatusResponse(body.string("uid"), serialNumber, "Probe status stored")
        )
    }

    /**
     * The backend's part: the status goes into the Firestore status document of the user's probe
     * (probes/<key>/probe_status/current), with the server's timestamp.
     */
    private fun writeStatusDocument(user: String, status: CloudPostProbeStatusRequest) = with(status) {
        val probes = FirebaseFirestore.instance.find("probes", mapOf("serial_number" to serialNumber, "owner_id" to user))
        val foodSafe = foodSafeData.let { data ->
            val serving = FoodSafeData.Serving.entries[data.serving]
            val criteria = FoodSafeData.Integrated.CompletionCriteria(data.selectedThresholdRefTemp.toDouble(),
                data.zValue.toDouble(), data.referenceTemperature.toDouble(), data.dValueAtRt.toDouble(),
                data.targetLogReduction.toDouble())
            val candidates = when (FoodSafeData.Mode.entries[data.mode]) {
                FoodSafeData.Mode.Simplified -> FoodSafeData.Simplified.Product.entries.map { FoodSafeData.Simplified(it, serving) }
                FoodSafeData.Mode.Integrated -> FoodSafeData.Integrated.Product.entries.map { FoodSafeData.Integrated(it, serving, criteria) }
            }
            candidates.first { with(CloudPostProbeStatusRequest.FoodSafeData) { it.toCloud }.productType == data.productType }
        }
        val probe = Probe(
            Device(serialNumber, mac ?: "", firmwareVersion?.let(FirmwareVersion::fromString), hardwareRevision,
                productType = CombustionProductType.entries[deviceType]),
            sessionInfo = SessionInformation(sessionId.toUInt(), samplePeriod.toUInt()),
            temperaturesCelsius = ProbeTemperatures(listOf(t1, t2, t3, t4, t5, t6, t7, t8).map { it.toDouble() }),
            minSequence = minSequenceNumber.toUInt(),
            maxSequence = maxSequenceNumber.toUInt(),
            id = ProbeID.entries[id],
            color = ProbeColor.entries[color],
            batteryStatus = ProbeBatteryStatus.entries[batteryStatus],
            virtualSensors = ProbeVirtualSensors(
                ProbeVirtualSensors.VirtualCoreSensor.entries.first { it.asSensorIndex == virtualCoreSensor },
                ProbeVirtualSensors.VirtualSurfaceSensor.entries.first { it.asSensorIndex == virtualSurfaceSensor },
                ProbeVirtualSensors.VirtualAmbientSensor.entries.first { it.asSensorIndex == virtualAmbientSensor },
            ),
            predictionState = ProbePredictionState.entries.first { it.asInt == predictionState },
            predictionMode = ProbePredictionMode.entries.first { it.asInt == predictionMode },
            predictionType = ProbePredictionType.entries.first { it.asInt == predictionType },
            setPointTemperatureCelsius = predictionSetPoint.toDouble(),
            heatStartTemperatureCelsius = heatStartTemperature.toDouble(),
            rawPredictionSeconds = predictionValueSeconds.toUInt(),
            estimatedCoreCelsius = estimatedCoreTemperature.toDouble(),
            foodSafeData = foodSafe,
            foodSafeStatus = FoodSafeStatus(FoodSafeStatus.State.entries[foodSafeStatus.state], foodSafeStatus.logReduction,
                foodSafeStatus.secondsAboveThreshold.toUInt(), foodSafeStatus.sequenceNumber.toUInt()),
            overheatingSensors = (0 until Int.SIZE_BITS).filter { overheatingSensors shr it and 1 == 1 },
        )
        val document = probe.toFirestore().copy(ownerId = user)
            .toFirestore(OffsetDateTime.parse(sampledAt).toInstant().toEpochMilli())
        probes.forEach { FirebaseFirestore.instance.collection("$it/probe_status").document("current").set(document, SetOptions.merge()) }
    }

    /** Makes the thing a key pair and a certificate signed by this server's root key. */
    private fun registerThing(user: String, body: String): Pair<Int, String> {
        val request = json.decodeFromString<RegisterDeviceRequest>(body)
        thingOwners[request.deviceSerialNumber] = user
        val thingKeys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val subject = "CN=${request.deviceSerialNumber},mcu=${request.mcuId}".encodeToByteArray() + thingKeys.public.encoded
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(rootKeys.private)
            update(subject)
            sign()
        }
        return 200 to json.encodeToString(
            RegisterDeviceResponse(
                message = "Thing ${request.deviceSerialNumber} registered",
                endpointAddress = server.address.address.hostAddress,
                certificatePem = pem("CERTIFICATE", subject + signature),
                keyPair = mapOf(
                    "publicKey" to pem("PUBLIC KEY", thingKeys.public.encoded),
                    "privateKey" to pem("PRIVATE KEY", thingKeys.private.encoded),
                ),
                amazonRootCA1 = pem("PUBLIC KEY", rootKeys.public.encoded),
            )
        )
    }

    private fun startedAt(session: Session): String =
        session.points.firstEntry()?.value?.sampledAt ?: session.createdAt

    private fun readObject(body: String): JsonObject = json.parseToJsonElement(body).jsonObject

    private fun JsonObject.string(name: String): String =
        (this[name] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: throw BadRequest("$name must be a string")

    private fun Map<String, String>.need(name: String): String = this[name] ?: throw BadRequest("$name is missing")

    private fun String.toIntOrBad(): Int = toIntOrNull() ?: throw BadRequest("$this is not a number")

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val (name, value) = (pair.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    private fun error(message: String?) = json.encodeToString(CloudErrorResponse(message = message))

    private fun pem(label: String, bytes: ByteArray) =
        "-----BEGIN $label-----\n${Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(bytes)}\n-----END $label-----\n"

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
