package tls.socket

import javax.net.ssl.SSLSocket
import zd.a0_2

/**
 * One adapter per TLS provider; isSupported says whether it handles a given socket.
 */
interface SocketAdapter {
  fun isSupported(sslSocket: SSLSocket): Boolean

  fun isAvailable(): Boolean

  fun getSelectedProtocol(sslSocket: SSLSocket): String?

  fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<a0_2>
  )
}
