/*
 * Sends calls over a fresh MainActivity's messenger to check three things: both channels answer,
 * OCR reports itself unavailable and loses its handler once the activity is destroyed, and the
 * translator without a model reports not ready and echoes its text.
 */
package com.melderen.xiaohei

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** No model is placed here: the translator gives text back unchanged. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity and engine.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val messenger = controller.get().flutterEngine!!.dartExecutor.binaryMessenger

    @Test
    fun startJoinsBothChannels() {
        assertTrue(call(messenger, OCR, "recognize").startsWith("error: "))
        assertTrue(call(messenger, TRANSLATOR, "engineStatus").startsWith("success: "))
    }

    @Test
    fun ocrIsUnavailableAndDetachedWithTheEngine() {
        assertTrue(call(messenger, OCR, "recognize").startsWith("error: ocr_unavailable: "))
        assertEquals("not implemented", call(messenger, OCR, "scan"))
        // Destroying the activity destroys its engine, which detaches the plugins; the OCR channel
        // is then expected to have no handler.
        controller.pause().stop().destroy()
        assertEquals("no handler", call(messenger, OCR, "recognize"))
    }

    @Test
    fun translatorWithoutAModelGivesTheTextBack() {
        assertEquals(
            "success: {engine=translator, ready=false, modelDir=models, modelFile=translator.gguf, engineLib=llama_jni}",
            call(messenger, TRANSLATOR, "engineStatus"),
        )
        assertEquals("success: 你好", call(messenger, TRANSLATOR, "translate", mapOf("text" to "你好", "from" to "zh", "to" to "ug")))
        assertEquals("not implemented", call(messenger, TRANSLATOR, "detectLanguage"))
    }
}
