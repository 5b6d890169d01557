/*
 * Starts the stand-in servers of stubs/ for the run command and the tests.
 */
package stubs.host

import stubs.ads.AdServer
import stubs.media.MediaServer
import java.nio.file.Paths

/** The stand-in servers, started once per JVM on free loopback ports. */
object Servers {
    /** The media server, set as the JVM's HTTP proxy, so the app's media.example URLs reach it. */
    val media: MediaServer by lazy {
        MediaServer(0, Paths.get("stubs/mediaserver")).also {
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", it.port.toString())
        }
    }

    /** The ad server, which the SDK reaches through the rh.sdk.baseUrl setting. */
    val ads: AdServer by lazy {
        AdServer.start(0).also { System.setProperty("rh.sdk.baseUrl", it.baseUrl) }
    }
}
