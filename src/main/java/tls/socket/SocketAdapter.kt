/*
 * Defines the per-socket TLS setup and ALPN protocol readback that adapters implement.
 */
package tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface SocketAdapter {
  fun isSupported(sslSocket: SSLSocket): Boolean

  fun isAvailable(): Boolean

  fun getSelectedProtocol(sslSocket: SSLSocket): String?

  fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  )
}
