package inc.combustion.app.cloud.logdata

import inc.combustion.cloudapi.CloudApiStandIn
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cloud routes of HttpRoutes with the app's request/response classes, over the ktor Android
 * engine the app uses. CloudApiServiceImpl and CloudLogDataManager join once AuthManager and the
 * device framework compile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudApiRoutesTest {
    private val cloud = CloudApiStandIn(pageSize = 2)
    private val client = HttpClient(Android) {
        defaultRequest { url(cloud.baseUrl) }
        install(ContentNegotiation) { json() }
    }

    @After
    fun stop() = cloud.close()

    private fun point(sequence: Int) = buildJsonObject {
        put("sampled_at", "2024-05-01T14:03:${10 + sequence}-07:00")
        (1..8).forEach { put("t$it", 20.5f + it + sequence) }
        put("virtual_core_sensor", 1)
        put("prediction_value_seconds", 600 - sequence)
    }

    @Test
    fun postedSessionPointsComeBack() = runBlocking {
        val posted = listOf(0, 1, 2, 5, 6).associateWith(::point)
        client.post(HttpRoutes.SESSION_DATA) {
            bearerAuth("token-ann")
            contentType(ContentType.Application.Json)
            setBody(buildJsonObject {
                put("uid", "ann"); put("device_serial_number", "10005205"); put("device_type", 1)
                put("device_session_id", "7"); put("sample_period", 5000); put("sample_count", posted.size)
                putJsonObject("data") { posted.forEach { (sequence, point) -> put(sequence.toString(), point) } }
            })
        }.body<CloudPostSessionDataResponse>()

        val session = client.get(HttpRoutes.SESSION) {
            bearerAuth("token-ann")
            parameter("uid", "ann"); parameter("device_serial_number", "10005205")
            parameter("device_type", 1); parameter("device_session_id", "7")
        }.body<CloudGetSessionResponse>()
        assertEquals(listOf(listOf(0, 2), listOf(5, 6)), session.sequenceNumberRanges)

        val read = mutableMapOf<Int, JsonObject>()
        var page = 1
        do {
            val response = client.get(HttpRoutes.SESSION_DATA) {
                bearerAuth("token-ann")
                parameter("uid", "ann"); parameter("device_serial_number", "10005205")
                parameter("device_type", 1); parameter("device_session_id", "7")
                parameter("reference_timestamp", session.startedAt)
                parameter("sequence_number_ranges", session.sequenceNumberRanges.map { range -> range.map { it.toUInt() } })
                parameter("page", page)
            }.body<JsonObject>()
            response.getValue("data").jsonObject.forEach { (sequence, point) -> read[sequence.toInt()] = point.jsonObject }
        } while (page++ < (response.getValue("total_pages") as JsonPrimitive).content.toInt())

        assertEquals(3, page - 1)
        assertEquals(posted.mapValues { (sequence, point) -> JsonObject(point + ("sequence_number" to JsonPrimitive(sequence))) }, read)
    }

    @Test
    fun callWithoutTokenIsRefused() = runBlocking {
        val response = client.post(HttpRoutes.REGISTER_DEVICE) {
            contentType(ContentType.Application.Json)
            setBody(RegisterDeviceRequest("ann", "10005205", "mcu-1"))
        }

        assertEquals(401, response.status.value)
    }

    @Test
    fun registeredThingGetsItsKeys() = runBlocking {
        val thing = client.post(HttpRoutes.REGISTER_DEVICE) {
            bearerAuth("token-ann")
            contentType(ContentType.Application.Json)
            setBody(RegisterDeviceRequest("ann", "10005205", "mcu-1"))
        }.body<RegisterDeviceResponse>()

        assertTrue(thing.publicKey.startsWith("-----BEGIN PUBLIC KEY-----"))
        assertTrue(thing.privateKey.startsWith("-----BEGIN PRIVATE KEY-----"))
        assertTrue(thing.certificatePem.startsWith("-----BEGIN CERTIFICATE-----"))
    }
}
