package com.intellij.hardcodedPasswords.rules

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

// Recomputes the value once the cached instance has been garbage collected.
internal class LazyWeakReference<T>(
  private val initializer: () -> T
) {
  private var weakReference: WeakReference<T>? = null

  /**
   * Unsynchronized: concurrent callers may each run the initializer and store separate instances.
   */
  operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
    weakReference?.get() ?: initializer().also {
      weakReference = WeakReference(it)
    }
}
