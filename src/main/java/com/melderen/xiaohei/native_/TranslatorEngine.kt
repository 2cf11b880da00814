/*
 * Bridges a Flutter method channel to a native on-device translation model: Dart calls "translate"
 * or "engineStatus", and both paths go through ensureLoaded, which reads a JSON asset naming the
 * model directory, model file and native library. It then loads that library, the model and a
 * context once. All state lives in this singleton: registerWith must run first to supply the asset
 * manager and files directory. Translation builds a text prompt and runs native inference. Any
 * missing config, load failure or inference error makes translate return the input text unchanged.
 */
package com.melderen.xiaohei.native_

import android.content.Context
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import java.util.concurrent.Executors

object TranslatorEngine {

    private const val CHANNEL = "com.melderen.xiaohei/translator"
    private const val REGISTRY_ASSET = "native_models.json"
    private const val DEFAULT_N_CTX = 512

    // Loading and inference stay off the main thread; replies go back on it.
    private val worker = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set only by registerWith; ensureLoaded quietly does nothing if it runs before that.
     */
    private var assetManager: AssetManager? = null
    private var modelBaseDir: String? = null
    private var modelDir: String? = null
    private var modelFile: String? = null
    private var engineLib: String? = null

    /**
     * Native handles returned by LlamaJni; a value of 0 is treated as a failed load, just like
     * null.
     */
    private var modelPtr: Long? = null
    private var contextPtr: Long? = null
    private var engineReady = false
    /**
     * Marks that a load was tried, whether or not it worked, so the load runs at most once per
     * process.
     */
    private var loadAttempted = false

    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine, context: Context) {
        assetManager = context.assets
        modelBaseDir = context.filesDir.absolutePath
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "translate" -> {
                        // A missing argument becomes an empty string, and a missing "from" or "to"
                        // defaults to "zh" or "ug", so the call never fails on absent arguments.
                        val text = call.argument<String>("text") ?: ""
                        val from = call.argument<String>("from") ?: "zh"
                        val to = call.argument<String>("to") ?: "ug"
                        worker.execute { translate(text, from, to).let { mainHandler.post { result.success(it) } } }
                    }
                    "engineStatus" -> worker.execute { engineStatus().let { mainHandler.post { result.success(it) } } }
                    else -> result.notImplemented()
                }
            }
    }

    private fun ensureLoaded() {
        if (loadAttempted) return
        // Set before any work, so a failed or partial load is never retried, and a call made
        // before registerWith leaves the engine off for good.
        loadAttempted = true
        val am = assetManager ?: return
        try {
            val root = readRegistry(am)
            val tr = root.optJSONObject("translator") ?: return
            modelDir = tr.optString("modelDir", null)
            modelFile = tr.optString("modelFile", null)
            engineLib = tr.optString("engineLib", null)
            // If any of the three keys is missing, the method stops here and engineReady stays
            // false.
            if (modelDir == null || modelFile == null || engineLib == null) return
            System.loadLibrary(engineLib!!)
            // The path is joined from the app files directory, so modelDir "m" and modelFile
            // "a.bin" give "<filesDir>/m/a.bin".
            modelPtr = LlamaJni.loadModel("$modelBaseDir/$modelDir/$modelFile", DEFAULT_N_CTX)
            if (modelPtr != null && modelPtr != 0L) {
                contextPtr = LlamaJni.newContext(modelPtr!!, DEFAULT_N_CTX)
                // Ready only when both the model and the context handles are non-zero.
                engineReady = contextPtr != null && contextPtr != 0L
            }
        } catch (_: Throwable) {
            engineReady = false
        }
    }

    private fun translate(text: String, from: String, to: String): String {
        return try {
            ensureLoaded()
            // When the engine is not ready, the input comes back unchanged rather than as an
            // error.
            if (!engineReady || modelPtr == null || contextPtr == null) return text
            val prompt = buildPrompt(text, from, to)
            LlamaJni.infer(contextPtr!!, prompt)
        } catch (_: Throwable) {
            text
        }
    }

    private fun buildPrompt(text: String, from: String, to: String): String {
        // Only "ug" maps to Uyghur; any other code falls back to Chinese, so from "en" still
        // produces "Chinese".
        val src = if (from == "ug") "Uyghur" else "Chinese"
        val dst = if (to == "ug") "Uyghur" else "Chinese"
        return "Translate the following $src text into $dst. Only output the translation, no explanations.\n\n$text"
    }

    /**
     * Null config fields are reported as empty strings, so the Dart side always gets the same five
     * keys.
     */
    private fun engineStatus(): Map<String, Any?> {
        ensureLoaded()
        return mapOf(
            "engine" to "translator",
            "ready" to engineReady,
            "modelDir" to (modelDir ?: ""),
            "modelFile" to (modelFile ?: ""),
            "engineLib" to (engineLib ?: ""),
        )
    }

    private fun readRegistry(am: AssetManager): JSONObject {
        // Reads the whole asset in one pass into a buffer sized by the available() estimate, then
        // parses it as UTF-8 JSON.
        am.open(REGISTRY_ASSET).use { stream ->
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            return JSONObject(String(buffer, Charsets.UTF_8))
        }
    }

    // JNI bindings provided by the native engine library loaded in ensureLoaded.
    // If that library cannot be loaded, engineReady stays false and translation
    // returns the input unchanged.
    private object LlamaJni {
        @JvmStatic external fun loadModel(path: String, nCtx: Int): Long
        @JvmStatic external fun newContext(model: Long, nCtx: Int): Long
        @JvmStatic external fun infer(ctx: Long, prompt: String): String
        @JvmStatic external fun freeContext(ctx: Long)
        @JvmStatic external fun freeModel(model: Long)
    }
}
