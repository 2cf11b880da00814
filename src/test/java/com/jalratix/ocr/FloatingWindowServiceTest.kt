/*
 * Checks that the floating window service can be created and started once with no client ever
 * binding, that onBind gives null, and that it can then be destroyed.
 */
package com.jalratix.ocr

import android.content.Intent
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FloatingWindowServiceTest {
    @Test
    fun startedNeverBoundThenDestroyed() {
        val controller = Robolectric.buildService(FloatingWindowService::class.java).create().startCommand(0, 1)
        assertNull(controller.get().onBind(Intent()))
        controller.destroy()
    }
}
