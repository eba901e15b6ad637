package inc.combustion.app.cloud.logdata

import inc.combustion.app.cloud.logdata.CloudPostSessionDataRequest.DataPoint.Companion.toCloudPostSessionDataRequestDataPoint
import inc.combustion.cloudapi.CloudApiStandIn
import inc.combustion.framework.service.LoggedProbeDataPoint
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbePredictionType
import inc.combustion.framework.service.ProbeTemperatures
import inc.combustion.framework.service.ProbeVirtualSensors
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.util.Date
import kotlinx.coroutines.runBlocking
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
 * app's LOG_TAG (Extensions.kt) compile.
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

    private fun point(sequence: UInt) = LoggedProbeDataPoint(
        7u, sequence, Date(1_700_000_000_000L + sequence.toLong() * 5000),
        ProbeTemperatures(List(8) { 20.5 + it + sequence.toInt() }),
        ProbeVirtualSensors.VirtualCoreSensor.T2, ProbeVirtualSensors.VirtualSurfaceSensor.T5,
        ProbeVirtualSensors.VirtualAmbientSensor.T8, ProbePredictionState.COOKING,
        ProbePredictionMode.TIME_TO_REMOVAL, ProbePredictionType.REMOVAL, 63.0, 600u - sequence, 41.5
    )

    private fun HttpRequestBuilder.session() {
        bearerAuth("token-ann")
        parameter("uid", "ann"); parameter("device_serial_number", "10005205")
        parameter("device_type", 1); parameter("device_session_id", "7")
    }

    @Test
    fun postedSessionPointsComeBack() = runBlocking {
        val posted = listOf(0u, 1u, 2u, 5u, 6u).map(::point)
        client.post(HttpRoutes.SESSION_DATA) {
            bearerAuth("token-ann")
            contentType(ContentType.Application.Json)
            setBody(CloudPostSessionDataRequest("ann", "10005205", 1, "7", 5000, posted.size,
                posted.associate { it.sequenceNumber to it.toCloudPostSessionDataRequestDataPoint }))
        }.body<CloudPostSessionDataResponse>()

        val session = client.get(HttpRoutes.SESSION) { session() }.body<CloudGetSessionResponse>()
        assertEquals(listOf(listOf(0, 2), listOf(5, 6)), session.sequenceNumberRanges)

        val pages = mutableListOf<CloudGetSessionDataResponse>()
        do {
            pages += client.get(HttpRoutes.SESSION_DATA) {
                session()
                parameter("reference_timestamp", session.startedAt)
                parameter("sequence_number_ranges", session.sequenceNumberRanges.map { range -> range.map { it.toUInt() } })
                parameter("page", pages.size + 1)
            }.body<CloudGetSessionDataResponse>()
        } while (pages.last().page < pages.last().totalPages)

        assertEquals(3, pages.size)
        assertEquals(posted, pages.flatMap { it.data.values }.map { it.toLoggedProbeDataPoint(7u) })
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
