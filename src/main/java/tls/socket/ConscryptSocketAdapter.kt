package tls.socket

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import tls.socket.DelegatingSocketAdapter.SocketAdapterFactory
import zd.a0_2

class ConscryptSocketAdapter : SocketAdapter {
  override fun isSupported(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)
  /**
   * Availability depends on je.d_2.f.c() only, not on any socket.
   */
  override fun isAvailable(): Boolean = je.d_2.f.c()

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return when {
      // Null for sockets that are not Conscrypt's, so callers need no type check of their own.
      isSupported(sslSocket) -> Conscrypt.getApplicationProtocol(sslSocket)

      else -> null
    }
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<a0_2>
  ) {
    when {
      // Sockets that are not Conscrypt's are left untouched.
      isSupported(sslSocket) -> {
        Conscrypt.setUseSessionTickets(sslSocket, true)
        // The protocol list passes through je.j_2.c.b before going to Conscrypt as an array.
        Conscrypt.setApplicationProtocols(
            sslSocket, je.j_2.c.b(protocols).toTypedArray())
      }
    }
  }

  companion object {
    val factory: SocketAdapterFactory = object : SocketAdapterFactory {
      // Needs both availability and a Conscrypt socket, so the delegating adapter never builds
      // this adapter for other sockets.
      override fun isSupported(sslSocket: SSLSocket): Boolean =
          je.d_2.f.c() && Conscrypt.isConscrypt(sslSocket)

      override fun createAdapter(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
    }
  }
}
