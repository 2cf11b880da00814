/*
 * A Flutter plugin that exposes an OCR method channel. "recognize" always answers with an
 * "ocr_unavailable" error, and any other method is reported as not implemented.
 */
package com.jalratix.ocr

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OcrEngine : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.jalratix.ocr")
        channel.setMethodCallHandler(this)
    }

    /**
     * Dart callers must treat "recognize" as a failure with an error code they can check, not as
     * an empty result.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "recognize") {
            result.error(
                "ocr_unavailable",
                "PaddleOCR native model not bundled; on-device Uyghur OCR is disabled in this build",
                null
            )
            return
        }
        result.notImplemented()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removing the handler on detach stops calls from reaching this instance after its engine
        // goes away.
        channel.setMethodCallHandler(null)
    }
}
