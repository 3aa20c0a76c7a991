/*
 * Decides whether a string looks random enough to be a secret, in two stages. First it sums
 * per-character class weights against THRESHOLD_UNOGRAMM, then it measures the Shannon entropy of
 * the two-character substrings against THRESHOLD_BIGRAMM. Each stage first tries cheap bounds
 * based on length and computes the exact value only when those bounds cannot decide. All weights
 * and thresholds are read from system properties once, when the companion is initialised.
 */
package com.intellij.hardcodedPasswords.checkers

import com.intellij.hardcodedPasswords.result.EntropyCheckResult
import com.intellij.hardcodedPasswords.result.HpCheckResult
import kotlin.math.exp
import kotlin.math.log2

class HighEntropyChecker {

  companion object {
    internal val VERY_HIGH_ENTROPY_THRESHOLD: Double =
      doubleFromProperties("hp.high.entropy.threshold", Double.MAX_VALUE)

    // Per-character entropy contributions, overridable via system properties
    private val LOWERCASE_CHAR_UNOGRAMM_ENTROPY = doubleFromProperties("hp.unogramm.entropy.lowercase", log2(26.0))
    private val UPPERCASE_CHAR_UNOGRAMM_ENTROPY = doubleFromProperties("hp.unogramm.entropy.uppercase", log2(26.0))
    private val DIGIT_UNOGRAMM_ENTROPY = doubleFromProperties("hp.unogram.entropy.digit", log2(10.0))
    private val OTHER_UNOGRAMM_ENTROPY = doubleFromProperties("hp.unogram.entropy.other", log2(32.0))

    private val ALL_UNOGRAM_ENTROPIES =
      listOf(
        LOWERCASE_CHAR_UNOGRAMM_ENTROPY,
        UPPERCASE_CHAR_UNOGRAMM_ENTROPY,
        DIGIT_UNOGRAMM_ENTROPY,
        OTHER_UNOGRAMM_ENTROPY
      )

    /**
     * With the defaults, the smallest weight is log2(10) ≈ 3.32 (digits) and the largest is
     * log2(32) = 5 (other characters). These two weights give the length bounds that
     * isTokenHighEntropy uses.
     */
    private val MIN_CHAR_UNOGRAM_ENTROPY = ALL_UNOGRAM_ENTROPIES.min()
    private val MAX_CHAR_UNOGRAM_ENTROPY = ALL_UNOGRAM_ENTROPIES.max()
    private val THRESHOLD_UNOGRAMM = doubleFromProperties("hp.unogramm.entropy.threshold", 24.0)
    private val THRESHOLD_BIGRAMM = doubleFromProperties("hp.bigramm.entropy.threshold", 2.3)

    const val PER_CHAR_THRESHOLD = 3

    /**
     * This is the largest value -p·log2(p) can reach, at p = 1/e, which is about 0.531 bits.
     */
    private val MAX_BIGRAMM_ENTROPY_ENTRY_VALUE = bigramEntry(exp(-1.0))
  }

  /**
   * Checks whether the string has high enough unigram and bigram entropy to look like a secret.
   */
  fun check(string: String): EntropyCheckResult {
    if (!isTokenHighEntropy(string)) {
      return HpCheckResult.NO_ENTROPY_CHECK_RESULT
    }
    val maxPossibleBigrammEntropy = maxPossibleBigramEntropy(string)
    if (maxPossibleBigrammEntropy < THRESHOLD_BIGRAMM) {
      return EntropyCheckResult(false, maxPossibleBigrammEntropy)
    }
    val entropy = bigramEntropy(string)
    return EntropyCheckResult(
      entropy >= THRESHOLD_BIGRAMM,
      entropy
    )
  }

  /**
   * Checks that token is high entropy
   */
  private fun isTokenHighEntropy(string: String): Boolean {
    // With the default weights, any string of 8 or more characters passes here, since 8 × 3.32 ≈
    // 26.6 ≥ 24.
    if (minPossibleEntropyUnogramm(string) >= THRESHOLD_UNOGRAMM) {
      return true
    }
    // Strings of 4 or fewer characters fail here, since 4 × 5 = 20 < 24, so only lengths 5 to 7
    // reach the exact count.
    if (maxPossibleEntropyUnogramm(string) < THRESHOLD_UNOGRAMM) {
      return false
    }
    val entropy = calculateEntropyUnogramm(string)
    return entropy >= THRESHOLD_UNOGRAMM
  }

  /**
   * This is an upper bound on bigramEntropy: there are at most length − 1 distinct bigrams, and
   * each adds at most MAX_BIGRAMM_ENTROPY_ENTRY_VALUE. With the default threshold of 2.3, a
   * 5-character string is rejected without counting, since 4 × 0.531 ≈ 2.12.
   */
  private fun maxPossibleBigramEntropy(str: String): Double {
    val totalBigrams = str.length - 1  // Total number of bigrams

    return MAX_BIGRAMM_ENTROPY_ENTRY_VALUE * totalBigrams
  }

  /**
   * Sums -p·log2(p) over the distinct bigrams, where p is each bigram's count divided by length −
   * 1. "abcdefg" has six distinct bigrams at 1/6 each, which gives log2(6) ≈ 2.58 and triggers.
   * "abababab" splits into 4 "ab" and 3 "ba", which gives about 0.99 and does not trigger.
   */
  private fun bigramEntropy(str: String): Double {
    if (str.length < 2) {
      return 0.0
    }

    // Extract all bigrams
    val bigrams = NGramIterator(2, str).asSequence().toList()
    // Count frequency of each bigram
    val bigramFrequencies = bigrams.groupingBy { it }.eachCount()

    // Total number of bigrams
    val totalBigrams = str.length - 1

    // Calculate entropy
    return bigramFrequencies.toList().sumOf { (_, count: Int) ->
      val probability = count.toDouble() / totalBigrams
      // Bigram entry
      bigramEntry(probability)
    }
  }

  /**
   * Yields each window of length n, sliding one character at a time. A string shorter than n
   * yields nothing, and next must only be called while hasNext is true.
   */
  class NGramIterator(private val n: Int, private val str: String) : Iterator<String> {
    private var pos = 0

    override fun hasNext(): Boolean = pos < str.length - n + 1

    override fun next(): String {
      val sb = StringBuilder()
      for (i in pos..<pos + n) {
        sb.append(str[i])
      }
      pos++
      return sb.toString()
    }
  }

  private fun minPossibleEntropyUnogramm(string: String): Double {
    return string.length * MIN_CHAR_UNOGRAM_ENTROPY
  }

  private fun maxPossibleEntropyUnogramm(string: String): Double {
    return string.length * MAX_CHAR_UNOGRAM_ENTROPY
  }

  /**
   * Adds each character's class weight. Uppercase is tested before lowercase and digit, and
   * whitespace or punctuation falls to the other weight.
   */
  private fun calculateEntropyUnogramm(string: String): Double {
    var uppercaseCount = 0
    var lowercaseCount = 0
    var digitCount = 0
    var notLetterOrDigitCount = 0
    for (i in string.indices) {
      val c = string[i]
      if (Character.isUpperCase(c)) {
        uppercaseCount++
      }
      else if (Character.isLowerCase(c)) {
        lowercaseCount++
      }
      else if (Character.isDigit(c)) {
        digitCount++
      }
      else {
        notLetterOrDigitCount++
      }
    }
    return uppercaseCount * UPPERCASE_CHAR_UNOGRAMM_ENTROPY +
           lowercaseCount * LOWERCASE_CHAR_UNOGRAMM_ENTROPY +
           digitCount * DIGIT_UNOGRAMM_ENTROPY +
           notLetterOrDigitCount * OTHER_UNOGRAMM_ENTROPY
  }
}

/**
 * A missing or unparseable property value falls back to the default.
 */
internal fun doubleFromProperties(key: String, default: Double): Double {
  return System.getProperty(key)?.toDoubleOrNull() ?: default
}

/**
 * Entropy contribution of a single bigram with the given probability.
 */
internal fun bigramEntry(probability: Double) = -probability * log2(probability)
