/*
 * An Android service that holds an optional Flutter engine and view, and releases both when the
 * service is destroyed.
 */
package com.jalratix.ocr

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine

class FloatingWindowService : Service() {

    private var flutterEngine: FlutterEngine? = null
    private var flutterView: FlutterView? = null

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Started only, never bound: it returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // The view is detached before the engine is destroyed, so it never refers to a destroyed
        // engine.
        flutterView?.detachFromFlutterEngine()
        flutterEngine?.destroy()
        super.onDestroy()
    }
}
