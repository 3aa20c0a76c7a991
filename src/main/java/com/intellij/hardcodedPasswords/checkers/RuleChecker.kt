/*
 * Applies the configured ignore and match rules to a variable name and its value, and reports the
 * match rule that fires. Ignore rules are checked first and override everything. After them come a
 * reporting name-only rule, then any value-only rule, then the name-and-value rules. Within each
 * group, rules are tried in the map's iteration order and the first match wins.
 */
package com.intellij.hardcodedPasswords.checkers

import com.intellij.hardcodedPasswords.result.HpCheckResult
import com.intellij.hardcodedPasswords.result.RuleCheckResult
import com.intellij.hardcodedPasswords.rules.HardcodedPasswordsRules

class RuleChecker(
  private val ignoreRules: HardcodedPasswordsRules,
  private val matchRules: HardcodedPasswordsRules,
) {
  @Suppress("UnstableApiUsage")
  fun check(name: String, value: String): RuleCheckResult {
    // Trim whitespaces and quotes before checking the value against rules

    val nameCorrected = name.takeUnless { name.isEmpty() }?.trim()?.trim('\'', '"')
    val valueCorrected = value.trim().trim('\'', '"')

    val isIgnored = isIgnored(nameCorrected, valueCorrected)

    if (isIgnored) {
      return HpCheckResult.NO_RULE_CHECK_RESULT
    }
    val nameCheckResult = if (nameCorrected != null) checkName(nameCorrected)
    else NameCheckResult.NoMatch

    if (nameCheckResult is NameCheckResult.MatchesReportAsProblem) {
      // If name is found in password names, report it as secret
      return RuleCheckResult(
        isCheckTriggered = true,
        ruleName = nameCheckResult.ruleName,
      )
    }

    val valueCheckResult = checkValue(valueCorrected)

    if (valueCheckResult != null && valueCheckResult.isCheckTriggered) {
      // If value is found in password values, report it as secret
      // In this case, variable name does not matter
      return valueCheckResult
    }

    // This is also true for MatchesDoNotReport: such a name is not reported by itself but can
    // still qualify in checkNameAndValue for rules that set matchGenericNames.
    val isNameSecret = nameCheckResult != NameCheckResult.NoMatch

    if (nameCorrected != null) {
      val result = checkNameAndValue(isNameSecret, nameCorrected, valueCorrected)

      if (result != null) {
        return result
      }
    }
    return HpCheckResult.NO_RULE_CHECK_RESULT
  }

  private fun isIgnored(name: String?, value: String): Boolean {
    if (name != null) {
      val isIgnoredName = ignoreRules.nameOnlyRules.values.any { it.matchesName(name) }
      if (isIgnoredName) return true
    }
    val isIgnoredValue = ignoreRules.valueOnlyRules.values.any { it.matchesValue(value) }

    if (isIgnoredValue) {
      return true
    }
    // A name-and-value ignore rule applies only when both of its parts match.
    return name != null &&
           ignoreRules.nameAndValueRules.values.any { it.nameRule.matchesName(name) && it.valueRule.matchesValue(value) }
  }

  /**
   * The first matching name-only rule decides, and later rules are not consulted even if they
   * would report.
   */
  private fun checkName(name: String): NameCheckResult {
    for ((ruleName, rule) in matchRules.nameOnlyRules) {
      val matches = rule.matchesName(name)

      if (matches) {
        return if (rule.reportAsProblem) {
          NameCheckResult.MatchesReportAsProblem(ruleName)
        }
        else NameCheckResult.MatchesDoNotReport
      }
    }
    return NameCheckResult.NoMatch
  }

  sealed interface NameCheckResult {
    class MatchesReportAsProblem(val ruleName: String) : NameCheckResult

    data object MatchesDoNotReport : NameCheckResult

    data object NoMatch : NameCheckResult

  }

  private fun checkValue(value: String): RuleCheckResult? {
    for ((ruleName, rule) in matchRules.valueOnlyRules) {
      if (rule.matchesValue(value)) {
        return RuleCheckResult(
          isCheckTriggered = true,
          ruleName = ruleName,
        )
      }
    }
    return null
  }

  private fun checkNameAndValue(isNameSecret: Boolean, name: String, value: String): RuleCheckResult? {
    for ((ruleName, rule) in matchRules.nameAndValueRules) {
      // Operator precedence groups this as (isNameSecret && matchGenericNames) || matchesName, so
      // a match on the rule's own name pattern always counts, whatever the generic setting.
      val isSecretName = isNameSecret && rule.nameRule.matchGenericNames
                         || rule.nameRule.matchesName(name)

      if (!isSecretName) continue

      if (rule.valueRule.matchesValue(value)) {
        return RuleCheckResult(
          isCheckTriggered = true,
          ruleName = ruleName,
        )
      }
    }
    return null
  }
}
