/*
 * Runs the ad SDK's initialization in Robolectric against the local ad server reached through
 * Servers.ads. It checks the init outcome, that a channel with no init class is skipped, a POST
 * whose URL already has a query, and how many listeners LocationHelper keeps. The init helper
 * configures AdConfig with app id 10001 and the given key, then starts AdSdkInitializer. It blocks
 * in await until the listener records either "loaded" or an error code, and tests that need a
 * started SDK call it first.
 */
package com.rh.sdk.lib

import android.Manifest
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.symetia.sdk.adlistener.InitAdListener
import com.symetia.sdk.config.AdConfig
import com.symetia.sdk.net.model.InitAdsRequestResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.host.Servers
import testing.await

@RunWith(RobolectricTestRunner::class)
class SdkInitTest {
    private fun init(appKey: String): String {
        // The value is not used; the property is read only for the effect of the access, which
        // happens before AdConfig is built and the SDK initializes.
        Servers.ads
        val app = RuntimeEnvironment.getApplication()
        AdConfig.Builder().appId("10001").appKey(appKey).build().loader(app)
        // Both listener callbacks write this and await polls it, stopping at the first non-null
        // value.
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
        // A successful init must also have filled AdConfig.deviceInfo with an oaId.
        assertNotNull(AdConfig.deviceInfo?.oaId)
    }

    @Test
    fun wrongKeyIsRefused() {
        assertEquals("error 2002", init("wrong-key"))
    }

    @Test
    fun aChannelWithoutAnInitClassIsSkipped() {
        val unknown = InitAdsRequestResponse.ItemInitChannel().apply { setChannel_identifier("99") }
        // There is no assertion: the test passes if initChannels returns without throwing for
        // channel identifier 99.
        ChannelInitializer.getInstance().initChannels(RuntimeEnvironment.getApplication(), listOf(unknown))
    }

    @Test
    fun aVersionInTheUrlKeepsTheAppKey() {
        init("demo-app-key")
        var answer: Int? = null
        val params = hashMapOf<String, Any>("appId" to "10001", "appKey" to "demo-app-key")
        // The URL already ends in ?version=2, so whatever the task adds must leave appKey
        // accepted. All three callbacks write answer, and the assertion right after execute relies
        // on one of them having run by then, wanting the response code 1000.
        HttpPostTask("${Servers.ads.baseUrl}/v1/initRequest/android?version=2", params, object : HttpRequestManager.HttpCallback {
            override fun onSuccess(requestId: String?, response: HttpData) { answer = response.responseCode }
            override fun onTimeOut(requestId: String?, code: Int, msg: String?) { answer = code }
            override fun onFailure(requestId: String?, code: Int, error: String?) { answer = code }
        }).setHeaders(null).execute()
        assertEquals(1000, answer)
    }

    @Test
    fun repeatedLocationUpdatesKeepOneListener() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            // Grants fine location in the shadow package info so the permission is seen as
            // granted; GPS is then enabled so that provider exists.
            requestedPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
        }
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        var fixes = 0
        val helper = LocationHelper.getInstance().setContext(app).setUseLastKnown(false)
        helper.callback = object : AdCallback {
            override fun onStatus(event: String?, success: Boolean) {}
            override fun onError(errorCode: Int, message: String?) {}
            override fun onEvent(event: String?, eventCode: Int, bundle: Bundle?) {}
            override fun onResult(result: DoublePair?) { fixes++ }
        }
        helper.startLocation()
        // A second start must not register another listener, so one simulated location below has
        // to yield exactly one onResult, not two.
        helper.startLocation()
        shadowOf(manager).simulateLocation(Location(helper.providerName))
        // Runs pending main-looper work, so any callback queued there has run before fixes is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, fixes)
    }
}
