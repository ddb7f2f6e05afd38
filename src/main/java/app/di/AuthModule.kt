/*
 * Builds the login and registration page URLs and the parts of the HTTP client used against the
 * account backend: a Basic-auth authenticator, a header-level logger and the client itself. Every
 * helper takes a nullable SettingsStore. createAuthConfig returns null in the mock environment,
 * and the other helpers then fall back to defaults: the device locale, Authenticator.NONE and
 * authenticating by default.
 */
package app.di

import android.content.Context
import app.brand.callbackScheme
import app.brand2.AppEnvironment
import app.brand2.ClientVariantBuilder
import logging.Logger
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import app.settings.SettingsStore
import app.ui.base.ManualUrls
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class AuthModule {
  /**
   * Shared by the login and register URLs, which differ only in path. The state parameter is a
   * fresh random UUID, so each call returns a new URL.
   */
  private fun buildAuthUrl(baseUrl: String, path: String, settings: SettingsStore?): String {
    val brand = "mini".toLowerCase(Locale.getDefault())

    var locale = Locale.getDefault()
    if (!AppEnvironment.isMockEnvironment() && settings != null) {
      val gcdmLocale = settings.getGcdmLocale()
      // An empty stored locale keeps the device locale. A stored "de-DE", for example, gives
      // country=DE and language=de.
      if (gcdmLocale.isNotEmpty()) {
        locale = Locale.Builder().setLanguageTag(gcdmLocale).build()
      }
    }

    val country = locale.country.toUpperCase(Locale.getDefault())
    val language = locale.language.toLowerCase(Locale.getDefault())
    return "$baseUrl$path" +
        "?scope=authenticate_user&response_type=code&redirect_uri=${callbackScheme()}" +
        "&state=${UUID.randomUUID()}&client=driversguide&country=$country" +
        "&language=$language&brand=$brand&prompt=login"
  }

  fun buildLoginUrl(baseUrl: String, settings: SettingsStore?): String =
    buildAuthUrl(baseUrl, "/oneid/#/login", settings)

  fun buildRegisterUrl(baseUrl: String, settings: SettingsStore?): String =
    buildAuthUrl(baseUrl, "/oneid/#/register", settings)

  private fun addAuthorizationHeader(
    settings: SettingsStore,
    route: Route?,
    response: Response
  ): Request {
    val request = response.request.newBuilder()

    val username = settings.getUsername()
    val password = settings.getPassword()

    // If either value is empty, the request is rebuilt unchanged and the authenticator below then
    // gives up.
    if (username.isNotEmpty() && password.isNotEmpty()) {
      val credential = Credentials.basic(username, password)
      request.header("Authorization", credential)
    }

    return request.build()
  }

  fun createAuthenticator(settings: SettingsStore?) =
    settings?.let {
      Authenticator { route, response ->
        val retry = addAuthorizationHeader(it, route, response)
        val credential = retry.header("Authorization")
        // Returning null ends OkHttp's retries. It does so when no credential could be made, or
        // when the rejected request already carried this same credential, since retrying would
        // only fail again in a loop.
        if (credential == null || credential == response.request.header("Authorization")) null else retry
      }
    }
      ?: Authenticator.NONE

  /**
   * Without settings, as in the mock environment, authentication defaults to on.
   */
  fun shouldAuthenticate(settings: SettingsStore?) = settings?.isBrandCheckEnabled() ?: true

  fun getBasicAuthHeader(settings: SettingsStore?) =
    ClientVariantBuilder.getHubUrl(settings)

  fun createLoggingInterceptor() = HttpLoggingInterceptor { message ->
    Logger.tag("OkHttp").d(message)
  }.apply {
    // HEADERS logs request and response lines with their headers, but no bodies.
    level = HttpLoggingInterceptor.Level.HEADERS
    // Keep credentials and tokens out of the log output
    redactHeader("Authorization")
  }

  fun createHttpClient(
    loggingInterceptor: HttpLoggingInterceptor,
    authenticator: Authenticator
  ): OkHttpClient {
    // The mock client has neither the logging interceptor nor the authenticator, so both arguments
    // go unused there; only the 90-second timeouts are shared.
    return if (AppEnvironment.isMockEnvironment()) {
      OkHttpClient.Builder()
        .connectTimeout(90, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .build()
    } else {
      OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .authenticator(authenticator)
        .connectTimeout(90, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .build()
    }
  }

  fun getUserAgent(settings: SettingsStore?): String {
    return ManualUrls.buildManualUrl(settings)
  }

  fun createAuthConfig(context: Context): SettingsStore? =
    if (AppEnvironment.isMockEnvironment()) null else SettingsStore(context)
}
