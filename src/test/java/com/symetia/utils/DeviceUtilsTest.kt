/*
 * Checks that DeviceUtils.getBTMAC returns an empty string, rather than throwing or giving null,
 * when the shadow Bluetooth adapter reports Bluetooth as unsupported.
 */
package com.symetia.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBluetoothAdapter

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {
    @Test
    fun btMacWithoutBluetoothIsEmpty() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        assertEquals("", DeviceUtils(RuntimeEnvironment.getApplication()).getBTMAC())
    }
}
