package com.rh.sdk.lib

import com.symetia.sdk.adlistener.InitAdListener
import com.symetia.sdk.config.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Servers
import testing.await

@RunWith(RobolectricTestRunner::class)
class SdkInitTest {
    private fun init(appKey: String): String {
        Servers.ads
        val app = RuntimeEnvironment.getApplication()
        AdConfig.Builder().appId("10001").appKey(appKey).build().loader(app)
        var outcome: String? = null
        AdSdkInitializer().initSdk(app, object : InitAdListener {
            override fun onADError(code: Int, message: String, detail: String) {
                outcome = "error $code"
            }

            override fun onADLoaded() {
                outcome = "loaded"
            }
        })
        await { outcome != null }
        return outcome!!
    }

    @Test
    fun initSucceedsAgainstTheServer() {
        assertEquals("loaded", init("demo-app-key"))
        assertNotNull(AdConfig.deviceInfo?.oaId)
    }

    @Test
    fun wrongKeyIsRefused() {
        assertEquals("error 2002", init("wrong-key"))
    }
}
