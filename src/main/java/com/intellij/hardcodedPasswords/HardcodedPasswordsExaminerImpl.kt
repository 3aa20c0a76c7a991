/*
 * Turns one variable name and literal value into at most one reported problem. A triggered checker
 * rule gives a warning naming that rule; otherwise, entropy above the very-high threshold gives a
 * softer potential-password warning. The file-ignore callback is checked before anything is
 * registered, so ignored files get no problems.
 */
package com.intellij.hardcodedPasswords

import com.intellij.codeInspection.ProblemsHolder
import com.intellij.codeInspection.util.InspectionMessage
import com.intellij.hardcodedPasswords.checkers.CompositeChecker
import com.intellij.hardcodedPasswords.checkers.HighEntropyChecker
import com.intellij.hardcodedPasswords.result.CompositeCheckResult
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.psi.PsiElement

internal class HardcodedPasswordsExaminerImpl(
  private val compositeChecker: CompositeChecker,
  private val holder: ProblemsHolder,
  private val isFileIgnored: suspend () -> Boolean
) : HardcodedPasswordsExaminer {
  override fun examinePassword(variableName: String, value: String, element: PsiElement) {
    val checkResult: CompositeCheckResult = compositeChecker.check(variableName, value)

    val isEntropyTooHigh = checkResult.entropyCheck.entropy > HighEntropyChecker.VERY_HIGH_ENTROPY_THRESHOLD

    // Rule matches take precedence, so a value that also has very high entropy is reported once,
    // with the rule name.
    if (checkResult.isCheckTriggered) {
      reportProblem(element, HardcodedPasswordsBundle.message("hardcoded.passwords.assigned.warning.message", checkResult.ruleName))
    } else if (isEntropyTooHigh) {
      reportProblem(element, HardcodedPasswordsBundle.message("hardcoded.passwords.assigned.potential.message"))
    }
  }

  private fun reportProblem(psiElement: PsiElement, @InspectionMessage text: String) {
    // Bridges the suspend callback into this blocking call, and runs only when there is something
    // to report.
    val ignored = runBlockingCancellable { isFileIgnored() }
    if (!ignored) {
      holder.registerProblem(psiElement, text)
    }
  }
}
