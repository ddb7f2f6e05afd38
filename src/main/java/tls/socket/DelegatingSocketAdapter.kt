/*
 * Wraps a SocketAdapterFactory and creates the real adapter from the first socket the factory
 * supports, then reuses that adapter for every later call. Until then, configureTls does nothing
 * and getSelectedProtocol returns null.
 */
package tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class DelegatingSocketAdapter(
  private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {
  private var delegate: SocketAdapter? = null

  /**
   * Synchronized so that concurrent first calls create only one delegate. Once set, the delegate
   * is returned even for sockets the factory would reject.
   */
  @Synchronized private fun selectDelegate(sslSocket: SSLSocket): SocketAdapter? {
    if (delegate == null && socketAdapterFactory.isSupported(sslSocket)) {
      delegate = socketAdapterFactory.createAdapter(sslSocket)
    }

    return delegate
  }

  override fun isSupported(sslSocket: SSLSocket) = socketAdapterFactory.isSupported(sslSocket)

  override fun isAvailable() = true

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return selectDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    selectDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
  }

  interface SocketAdapterFactory {
    fun isSupported(sslSocket: SSLSocket): Boolean

    fun createAdapter(sslSocket: SSLSocket): SocketAdapter
  }
}
