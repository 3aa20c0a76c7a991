/*
 * Factory functions that build name and value rules from regexes or from case-insensitive
 * substring, prefix and suffix checks, plus combinators that join matchers with short-circuit
 * and/or.
 */
package com.intellij.hardcodedPasswords.rules

fun hp(name: HpNameRule, value: HpValueRule) = HpKeyAndValueRule(name, value)

fun hpName(regex: () -> Regex): HpNameRule = HpNameRule(hpRegexMatch(regex))
fun hpNameContains(vararg keys: String): HpNameRule = HpNameRule(hpContainsMatch(*keys))

fun hpValue(first: HpValueRule, second: HpValueRule) = first.and(second)
fun hpValueOr(first: HpValueRule, second: HpValueRule) = first.or(second)

fun hpValue(regex: () -> Regex): HpValueRule = HpValueRule(hpRegexMatch(regex))
fun hpValueStartsWith(vararg values: String): HpValueRule = HpValueRule(hpStartsWithMatch(*values))
fun hpValueContains(vararg values: String): HpValueRule = HpValueRule(hpContainsMatch(*values))
fun hpValueEndsWith(vararg values: String): HpValueRule = HpValueRule(hpEndsWithMatch(*values))

/**
 * Each vararg matcher succeeds if any given string matches, ignoring case; with no strings it
 * never matches.
 */
private fun hpContainsMatch(vararg strings: String): HpMatcher = HpMatcher { content -> strings.any { content.contains(it, true) } }
private fun hpStartsWithMatch(vararg strings: String): HpMatcher = HpMatcher { content -> strings.any { content.startsWith(it, true) } }
private fun hpEndsWithMatch(vararg strings: String): HpMatcher = HpMatcher { content -> strings.any { content.endsWith(it, true) } }
/**
 * The regex lambda runs only on the first match, and again after the compiled Regex has been
 * garbage collected, since only a weak reference holds it.
 */
private fun hpRegexMatch(regex: () -> Regex): HpMatcher {
  val compiledRegex by lazyWeakReference(regex)
  return HpMatcher { content -> compiledRegex.containsMatchIn(content) }
}

/**
 * The right matcher runs only when the left one matches.
 */
internal fun HpMatcher.and(other: HpMatcher): HpMatcher = HpMatcher { content -> this.matches(content) && other.matches(content) }
internal fun HpMatcher.or(other: HpMatcher): HpMatcher = HpMatcher { content -> this.matches(content) || other.matches(content) }

private fun <T> lazyWeakReference(initializer: () -> T) = LazyWeakReference(initializer)
