/*
 * Copies an empty temporary file into place as the translator's model before starting the
 * activity. It then checks that the translator reports ready, and that translate answers with a
 * prompt naming the source and target languages, followed by the text.
 */
package com.melderen.xiaohei.native_

import com.melderen.xiaohei.MainActivity
import com.melderen.xiaohei.TRANSLATOR
import com.melderen.xiaohei.call
import com.melderen.xiaohei.placeModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** With a model in place (the engine loads once per JVM, so this class runs in one of its own). */
@RunWith(RobolectricTestRunner::class)
class TranslatorEngineTest {
    /**
     * The model is placed before the activity is built. The temporary source file is deleted when
     * the JVM exits.
     */
    private val messenger = run {
        val model = File.createTempFile("model", ".gguf").apply { deleteOnExit() }
        placeModel(RuntimeEnvironment.getApplication(), model)
        Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!.dartExecutor.binaryMessenger
    }

    @Test
    fun engineStatusIsReady() {
        assertEquals(
            "success: {engine=translator, ready=true, modelDir=models, modelFile=translator.gguf, engineLib=llama_jni}",
            call(messenger, TRANSLATOR, "engineStatus"),
        )
    }

    @Test
    fun translateAnswersForThePrompt() {
        // With wait false, call returns at once, so the empty string shows no reply was given
        // during the handler's own call.
        assertEquals("", call(messenger, TRANSLATOR, "translate", wait = false))
        val prompt = "success: Translate the following %s text into %s. Only output the translation, no explanations.\n\n"
        assertEquals(prompt.format("Chinese", "Uyghur") + "你好", call(messenger, TRANSLATOR, "translate", mapOf("text" to "你好", "from" to "zh", "to" to "ug")))
        assertEquals(prompt.format("Uyghur", "Chinese") + "ياخشى", call(messenger, TRANSLATOR, "translate", mapOf("text" to "ياخشى", "from" to "ug", "to" to "zh")))
        // Without from and to, the expected prompt is Chinese to Uyghur, the same as zh to ug.
        assertEquals(prompt.format("Chinese", "Uyghur") + "早", call(messenger, TRANSLATOR, "translate", mapOf("text" to "早")))
    }
}
