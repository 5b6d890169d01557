/*
 * Redirects the app's HTTP requests for the length of a block by setting the http.proxyPort system
 * property and evicting pooled connections. Afterwards it restores the port of Servers.media.
 */
package testing

import app.network.HttpClientProvider
import stubs.host.Servers
import java.net.ServerSocket

/**
 * Runs block with the app's HTTP requests going to the loopback port given (another server, or a
 * closed port where they fail), then sends them to the media stand-in again.
 */
fun throughProxy(port: Int, block: () -> Unit) {
    fun use(proxyPort: Int) {
        System.setProperty("http.proxyPort", proxyPort.toString())
        // Pooled connections would still lead to the previous port.
        HttpClientProvider.getInstance().getClient()!!.connectionPool().evictAll()
    }
    use(port)
    try {
        block()
    } finally {
        // Restored in finally, so a block that throws still leaves later code on the Servers.media
        // port.
        use(Servers.media.port)
    }
}

/** A loopback port that nothing listens on. */
fun closedPort() = ServerSocket(0).use { it.localPort }
