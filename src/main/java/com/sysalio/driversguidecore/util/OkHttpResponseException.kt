/*
 * Wraps a failed OkHttp response in an IOException whose message holds the response line and, when
 * it can be read, the body text.
 */
package com.sysalio.driversguidecore.util

import logging.Logger
import okhttp3.Response
import java.io.IOException

class OkHttpResponseException(message: String?) : IOException(message) {

  private var response: Response? = null
  private var detail: String? = null

  fun getStatusCode(): Int {
    // Returns -1 when no response is attached, as with the public constructor.
    return this.response?.code ?: -1
  }

  companion object Factory {

    fun newException(response: Response, detail: String?): OkHttpResponseException {
      var message = "OkHttpResponse: $response"

      val bodyRaw = response.body
      if (bodyRaw != null) {
        try {
          // string() consumes the body, so it cannot be read again afterwards. If reading fails,
          // the message keeps only the response summary.
          message += "\nResponseBody:\n${bodyRaw.string()}"
        } catch (e: Exception) {
          Logger.w("newException() failure: no action required here, move on: $e")
        }
      }

      return OkHttpResponseException(message).apply {
        this.response = response
        this.detail = detail
      }
    }
  }
}
