/*
 * Shared helpers for the account tests: getting a sign-in callback URI or code, and polling for
 * asynchronous results on the main looper.
 */
package com.sysalio.driversguide.ui.account

import android.net.Uri
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.time.Duration

/** The stand-in's callback URI for an account (README "sign-in"); with a name it registers a new one. */
fun callbackUri(email: String, givenName: String? = null): Uri {
    StandInServer.start()
    // With a givenName, register parameters are appended to the query; without one nothing is
    // added and the existing account is signed in.
    val register = givenName?.let { "&mode=register&givenName=$it&surname=Tester" } ?: ""
    val url = "https://login.automaker-us.example/oneid/authorize?client=driversguide&response_type=code" +
        "&redirect_uri=minidriversguide://callback&state=s&scope=authenticate_user&email=$email&password=standin$register"
    // Redirects are not followed, so the callback URI can be read from the Location header of the
    // first response.
    OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(url).build())
        .execute().use { return Uri.parse(it.header("Location")) }
}

/**
 * The nanoTime suffix makes each call register a different address.
 */
fun newAccountCode(): String =
    callbackUri("t${System.nanoTime()}@example.com", "Pat").getQueryParameter("code")!!

fun waitFor(condition: () -> Boolean) {
    // Polls for at most ten seconds, idling the main looper by 100 ms of its clock and sleeping 50
    // ms of real time per round; on timeout it returns without failing.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}
