/*
 * Runs the app as a driver rather than a check. If the model property is set, that file is copied
 * into place before the activity is built. Each entry in the calls JSON array is then sent over
 * the engine's messenger, and the reply is printed.
 */
package com.melderen.xiaohei

import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The start's example, not a test: see the README. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        System.getProperty("model")?.let { placeModel(RuntimeEnvironment.getApplication(), File(it)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val messenger = activity.flutterEngine!!.dartExecutor.binaryMessenger
        val calls = JSONArray(System.getProperty("calls") ?: "[]")
        for (i in 0 until calls.length()) {
            val c = calls.getJSONObject(i)
            val args = c.optJSONObject("arguments")
            // An entry without arguments sends an empty map, so the handler sees no keys at all.
            val arguments = args?.keys()?.asSequence()?.associateWith { args.get(it) } ?: emptyMap()
            val channel = c.getString("channel")
            val method = c.getString("method")
            println("$channel $method -> " + call(messenger, channel, method, arguments))
        }
    }
}
