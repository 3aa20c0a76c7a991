/*
 * Result of the rule check, holding the matched rule's name and whether the check triggered.
 */
package com.intellij.hardcodedPasswords.result

class RuleCheckResult(override val isCheckTriggered: Boolean, val ruleName: String) : HpCheckResult
