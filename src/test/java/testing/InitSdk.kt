package testing

import com.rh.sdk.lib.AdSdkInitializer
import com.symetia.sdk.adlistener.InitAdListener
import com.symetia.sdk.config.AdConfig
import org.robolectric.RuntimeEnvironment
import stubs.host.Servers

/** Initialises the SDK against the stand-in ad server (app 10001) and waits until init succeeds. */
fun initSdk() {
    Servers.ads
    val app = RuntimeEnvironment.getApplication()
    AdConfig.Builder().appId("10001").appKey("demo-app-key").build().loader(app)
    var loaded = false
    AdSdkInitializer().initSdk(app, object : InitAdListener {
        override fun onADLoaded() {
            loaded = true
        }

        override fun onADError(code: Int, message: String, detail: String) = throw AssertionError("init: $code $message")
    })
    await { loaded }
}
