package com.intellij.hardcodedPasswords.checkers

import kotlin.math.log2

internal fun doubleFromProperties(key: String, default: Double): Double {
  // A missing or unparsable property falls back to the default.
  return System.getProperty(key)?.toDoubleOrNull() ?: default
}

/**
 * Entropy contribution of a single bigram with the given probability.
 */
internal fun bigramEntry(probability: Double) = -probability * log2(probability)
