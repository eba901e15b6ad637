/*
 * Builds the single shared Ktor HTTP client for the cloud data API and gives it to the service
 * implementation through Dagger. Every request sent through this client gets the base URL, a JSON
 * content type and serializer, a bearer token taken from AuthManager, traffic logging and retries
 * on server errors. The extension at the end drops the cached token, so the next request asks
 * AuthManager again.
 */
package inc.combustion.app.cloud.logdata

import android.util.Log
import dagger.Module
import dagger.Provides
import inc.combustion.app.managers.AuthManager
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import javax.inject.Singleton

@Module
object CloudApiModule {
    @Provides
    @Singleton
    fun provideHttpClient(authManager: AuthManager): HttpClient = HttpClient(Android) {
        // Configure logging
        install(Logging) {
            // ALL logs headers and bodies of requests and responses, and only the Authorization
            // header is masked.
            level = LogLevel.ALL
            // Keep bearer tokens out of the log
            sanitizeHeader { header -> header == HttpHeaders.Authorization }
            logger = object : Logger {
                override fun log(message: String) {
                    Log.v("AWS_TRAFFIC", message)
                }
            }
        }

        // Configure default request
        install(DefaultRequest) {
            // The property is read once, when the singleton client is built, so setting it later
            // has no effect. Request paths resolve against this base.
            url(System.getProperty("combustion.cloudApiBaseUrl") ?: "https://data-api.example/")
            header(HttpHeaders.ContentType, ContentType.Application.Json)
        }

        // Configure JSON serialization
        install(ContentNegotiation) {
            json()
        }

        // Configure authentication
        install(Auth) {
            bearer {
                // Ktor calls this only when it holds no cached tokens. If getIdToken returns null,
                // a fixed placeholder string is sent as the token.
                loadTokens {
                    BearerTokens(
                        accessToken = authManager.getIdToken() ?: "unexpected_access",
                        refreshToken = "unexpected_refresh"
                    )
                }
            }
        }

        // Configure retry behavior
        install(HttpRequestRetry) {
            // Three retries allow up to four attempts for a request that keeps getting 5xx
            // responses.
            retryOnServerErrors(maxRetries = 3)
            exponentialDelay()
        }
    }

    @Provides
    @Singleton
    fun provideCloudSessionApiService(
        httpClient: HttpClient
    ): CloudApiService = CloudApiServiceImpl(httpClient)

    fun HttpClient.invalidateBearerTokens() {
        try {
            Log.e("CloudAuthManager", "Invalidating bearer tokens.")
            // first() throws when no BearerAuthProvider is installed, and the catch below turns
            // the call into a no-op.
            authProviders
                .filterIsInstance<BearerAuthProvider>()
                .first()
                .clearToken()
        } catch (e: NoSuchElementException) {
            // no bearer provider installed
        }
    }
}
