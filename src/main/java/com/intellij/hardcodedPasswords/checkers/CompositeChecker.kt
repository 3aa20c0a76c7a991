/*
 * Combines the two checkers so that a value is matched against rules only after it passes the
 * entropy check, and returns both outcomes together.
 */
package com.intellij.hardcodedPasswords.checkers

import com.intellij.hardcodedPasswords.result.CompositeCheckResult
import com.intellij.hardcodedPasswords.result.HpCheckResult

class CompositeChecker(
  private val entropyChecker: HighEntropyChecker,
  private val ruleChecker: RuleChecker,
) {
  fun check(variable: String, value: String): CompositeCheckResult {
    val entropyCheck = entropyChecker.check(value)

    // Low-entropy values skip the rule checker entirely.
    if (!entropyCheck.isCheckTriggered) {
      return CompositeCheckResult(entropyCheck, HpCheckResult.NO_RULE_CHECK_RESULT)
    }
    val ruleResult = ruleChecker.check(variable, value)
    return CompositeCheckResult(entropyCheck, ruleResult)
  }
}
