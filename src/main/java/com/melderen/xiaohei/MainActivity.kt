/*
 * Joins the OCR plugin and the translator channel to the Flutter engine when the activity
 * configures it, once the base class's own setup has run.
 */
package com.melderen.xiaohei

import com.jalratix.ocr.OcrEngine
import com.melderen.xiaohei.native_.TranslatorEngine
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(OcrEngine())
        TranslatorEngine.registerWith(flutterEngine, this)
    }
}
