/*
 * Tests ImageUtils' two URL loaders against an HttpServer on the loopback address and a free port.
 * The server answers with the 16x16 PNG from stubs/mediaserver, the same bytes without a length,
 * or text that is not an image. heard runs one load and waits up to ten seconds on a queue the
 * listener fills, turning the callback into a string such as "8x16", "null" or "error …". Each
 * test starts its own server and stops it afterwards.
 */
package com.symetia.utils

import android.graphics.Bitmap
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ImageUtilsTest {
    private val png = File("stubs/mediaserver/placeholder.png").readBytes()
    private lateinit var server: HttpServer

    /** A loopback server: /chunked sends the 16x16 picture without a length, /bad bytes that are no picture. */
    @Before
    fun setUp() {
        // With invalid data disallowed, Robolectric's BitmapFactory fails on the /bad bytes
        // instead of producing a placeholder bitmap, so the null result can occur.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // Port 0 takes any free port, read back in url; a backlog of 0 leaves the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = if (path == "/bad") "no picture".toByteArray() else png
            // A length of 0 makes HttpServer send the body chunked with no Content-Length, which
            // is what /chunked exercises.
            exchange.sendResponseHeaders(200, if (path == "/chunked") 0 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun url(path: String) = URL("http://127.0.0.1:${server.address.port}$path")

    /** The size of the bitmap the listener got, "null", or the error; "nothing" if it heard nothing. */
    private fun heard(load: (ImageUtils.ImageLoadListener) -> Unit): String {
        // A blocking queue, because the listener may be called on another thread; poll gives
        // "nothing" if ten seconds pass without a call.
        val result = LinkedBlockingQueue<String>()
        load(object : ImageUtils.ImageLoadListener {
            override fun onError(msg: String?) { result += "error $msg" }
            override fun onLoad(bmp: Bitmap?) { result += bmp?.let { "${it.width}x${it.height}" } ?: "null" }
        })
        return result.poll(10, TimeUnit.SECONDS) ?: "nothing"
    }

    @Test
    fun getImageLoadLoadsTheGivenUrl() {
        assertEquals("16x16", heard { ImageUtils.getImageLoad(url("/picture"), 0, 0, it) })
        // Given 8 and 8, the 16x16 picture arrives as 8x8; with 0 and 0 it keeps its own size.
        assertEquals("8x8", heard { ImageUtils.getImageLoad(url("/chunked"), 8, 8, it) })
    }

    @Test
    fun setImageURLResizesWhatItCanDecode() {
        // Width 8 with height 0 gives 8x16, so a zero height keeps the source's 16. Bytes that do
        // not decode end in onLoad(null), not onError.
        assertEquals("8x16", heard { ImageUtils.setImageURL(url("/picture"), 8, 0, it) })
        assertEquals("null", heard { ImageUtils.setImageURL(url("/bad"), 8, 8, it) })
    }
}
