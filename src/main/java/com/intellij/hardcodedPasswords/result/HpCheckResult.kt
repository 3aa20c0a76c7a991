/*
 * Common shape of a password check result; the companion's defaults never trigger and carry an
 * empty rule name or zero entropy.
 */
package com.intellij.hardcodedPasswords.result

interface HpCheckResult {

  val isCheckTriggered: Boolean

  companion object {
    val NO_RULE_CHECK_RESULT: RuleCheckResult = RuleCheckResult(false, "")
    val NO_ENTROPY_CHECK_RESULT: EntropyCheckResult = EntropyCheckResult(false, 0.0)
  }
}
