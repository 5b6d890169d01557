/*
 * Builds a java.lang.reflect.Proxy for the listener interface T whose handler records every call.
 * On onExec it passes the ad and its ChannelAdInfo to SdkModuleLoader.loadChannel, with the proxy
 * itself as the listener, and finds the channel class by the source id.
 */
package testing

import android.app.Activity
import com.rh.sdk.lib.AdBase
import com.rh.sdk.lib.AdEventListener
import com.rh.sdk.lib.ChannelAdInfo
import com.rh.sdk.lib.SdkManager
import com.rh.sdk.lib.SdkModuleLoader
import java.lang.reflect.Proxy

/**
 * A channel bridge of type T for a MediationLoader, in place of a manager's: onExec starts the
 * source on its channel's [label] load method, as the managers do, and each callback is recorded in
 * [heard] by name (an error with its code).
 */
inline fun <reified T : AdEventListener> bridge(activity: Activity, label: String, heard: MutableList<String>): T {
    // lateinit lets the handler refer to its own proxy; handler calls only arrive after self has
    // been assigned.
    lateinit var self: T
    self = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        heard += if (method.name == "onError") "onError ${args[1]}" else method.name
        if (method.name == "onExec") {
            val info = args[1] as ChannelAdInfo
            SdkModuleLoader.loadChannel(args[0] as AdBase<*>, SdkManager.sdkRegistry.findClass("${info.sourceId}"),
                activity, label, null, info, self)
        }
        // Every method returns null, so T's methods must return void or a reference type. Under
        // java.lang.reflect.Proxy, a primitive return type would throw when called.
        null
    } as T
    return self
}
