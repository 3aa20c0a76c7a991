/*
 * Wraps a matcher for identifier names with two flags; and/or combine matchers but keep this
 * rule's flags, since copy replaces only the matcher.
 */
package com.intellij.hardcodedPasswords.rules

data class HpNameRule internal constructor(
  private val matcher: HpMatcher,
  val matchGenericNames: Boolean = false,
  val reportAsProblem: Boolean = false
) {
  fun matchesName(name: String) = matcher.matches(name)

  fun and(other: HpNameRule) = copy(matcher = matcher.and(other.matcher))
  fun or(other: HpNameRule) = copy(matcher = matcher.or(other.matcher))

  fun reportAsProblem() = copy(reportAsProblem = true)
  fun allowGenericNames() = copy(matchGenericNames = true)
}
