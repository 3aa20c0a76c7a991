/*
 * Pairs an entropy check with a rule check; it triggers only when both trigger, and it reports the
 * rule check's name.
 */
package com.intellij.hardcodedPasswords.result

class CompositeCheckResult(val entropyCheck: EntropyCheckResult, val ruleCheck: RuleCheckResult) : HpCheckResult {
  val ruleName: String
    get() = ruleCheck.ruleName

  override val isCheckTriggered: Boolean
    get() = entropyCheck.isCheckTriggered && ruleCheck.isCheckTriggered
}
