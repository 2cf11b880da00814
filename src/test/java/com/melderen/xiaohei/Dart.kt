package com.melderen.xiaohei

import android.content.Context
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File

const val OCR = "com.jalratix.ocr"
const val TRANSLATOR = "com.melderen.xiaohei/translator"

/** Plays the Dart side: sends one call and gives its reply as a line. */
fun call(messenger: BinaryMessenger, channel: String, method: String, arguments: Map<String, Any?> = emptyMap(), wait: Boolean = true): String {
    var reply = ""
    val sent = messenger.send(channel, MethodCall(method, arguments), object : MethodChannel.Result {
        override fun success(result: Any?) { reply = "success: $result" }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error: $errorCode: $errorMessage" }
        override fun notImplemented() { reply = "not implemented" }
    })
    while (wait && sent && reply.isEmpty()) shadowOf(Looper.getMainLooper()).idle()
    return if (sent) reply else "no handler"
}

/** Copies a model to where the translator looks, as the Dart side does after downloading it. */
fun placeModel(context: Context, model: File) {
    val names = JSONObject(context.assets.open("native_models.json").reader().readText()).getJSONObject("translator")
    model.copyTo(File(context.filesDir, names.getString("modelDir") + "/" + names.getString("modelFile")), true)
}
