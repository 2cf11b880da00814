/* Stand-in for Flutter's engine (a host not served here): it runs no Dart; destroy detaches its plugins. */
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterEngine {
    val dartExecutor = DartExecutor()
    val plugins = Plugins()
    private val binding = FlutterPlugin.FlutterPluginBinding(dartExecutor.binaryMessenger)

    inner class Plugins {
        internal val added = ArrayList<FlutterPlugin>()

        fun add(plugin: FlutterPlugin) {
            added.add(plugin)
            plugin.onAttachedToEngine(binding)
        }
    }

    fun destroy() {
        plugins.added.forEach { it.onDetachedFromEngine(binding) }
        plugins.added.clear()
    }
}
