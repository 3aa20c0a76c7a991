/*
 * Wraps a matcher for literal values; and/or return new rules over the combined matchers.
 */
package com.intellij.hardcodedPasswords.rules

class HpValueRule internal constructor(
  private val matcher: HpMatcher
) {
  fun matchesValue(value: String) = matcher.matches(value)

  fun and(other: HpValueRule) = HpValueRule(matcher.and(other.matcher))
  fun or(other: HpValueRule) = HpValueRule(matcher.or(other.matcher))
}
