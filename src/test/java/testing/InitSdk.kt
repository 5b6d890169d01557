package testing

import com.rh.sdk.lib.AdSdkInitializer
import com.symetia.sdk.adlistener.InitAdListener
import com.symetia.sdk.config.AdConfig
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import stubs.host.Servers

/** Starts the ad-server stand-in and initialises the SDK against it (app 10001). */
fun initSdk() {
    Servers.ads
    val app = RuntimeEnvironment.getApplication()
    AdConfig.Builder().appId("10001").appKey("demo-app-key").build().loader(app)
    var outcome: String? = null
    AdSdkInitializer().initSdk(app, object : InitAdListener {
        override fun onADLoaded() { outcome = "loaded" }
        override fun onADError(code: Int, message: String, detail: String) { outcome = "error $code" }
    })
    await { outcome != null }
    assertEquals("loaded", outcome)
}
