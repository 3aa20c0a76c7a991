// Stand-in for the IDE: the log, written to java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

class Logger(private val delegate: java.util.logging.Logger) {
  fun warn(message: String) = delegate.warning(message)
  fun debug(t: Throwable) = delegate.log(Level.FINE, t.message, t)
}

inline fun <reified T : Any> logger(): Logger = Logger(java.util.logging.Logger.getLogger(T::class.java.name))
