/*
 * String predicate that name and value rules delegate their matching to.
 */
package com.intellij.hardcodedPasswords.rules

internal fun interface HpMatcher {
  fun matches(content: String): Boolean
}
