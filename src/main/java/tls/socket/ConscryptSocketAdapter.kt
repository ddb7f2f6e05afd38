/*
 * Adapts Conscrypt-backed SSL sockets to SocketAdapter by turning on session tickets, setting the
 * ALPN protocols and reading back the negotiated one. Other sockets are left untouched. The
 * companion factory lets DelegatingSocketAdapter create an instance only when the platform
 * supports Conscrypt and the socket is a Conscrypt socket.
 */
package tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt
import tls.socket.DelegatingSocketAdapter.SocketAdapterFactory

class ConscryptSocketAdapter : SocketAdapter {
  override fun isSupported(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)
  /**
   * Availability depends on ConscryptPlatform.isSupported only, not on any socket.
   */
  override fun isAvailable(): Boolean = ConscryptPlatform.isSupported

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return when {
      // Returns the ALPN-negotiated protocol name; a non-Conscrypt socket gives null.
      isSupported(sslSocket) -> Conscrypt.getApplicationProtocol(sslSocket)

      else -> null
    }
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    when {
      isSupported(sslSocket) -> {
        Conscrypt.setUseSessionTickets(sslSocket, true)
        // The protocol list passes through Platform.alpnProtocolNames before going to Conscrypt.
        Conscrypt.setApplicationProtocols(
            sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
      }
    }
  }

  companion object {
    val factory: SocketAdapterFactory = object : SocketAdapterFactory {
      // Unlike isSupported above, this also requires the platform to support Conscrypt, so both
      // checks are needed here.
      override fun isSupported(sslSocket: SSLSocket): Boolean =
          ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

      override fun createAdapter(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
    }
  }
}
