/* Stand-in for Flutter's DartExecutor (the Flutter engine is a host not served here). */
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
