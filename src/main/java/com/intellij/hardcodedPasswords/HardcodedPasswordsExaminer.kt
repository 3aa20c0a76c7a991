package com.intellij.hardcodedPasswords

import com.intellij.psi.PsiElement

/**
 * Examined file interface required by `HardcodedPasswordsVisitor.visitor`. It will apply
 * heuristics to details provided when file will be examined and report when string literal, assigned to
 * variable and hidden in it needs to be reviewed.
 */
interface HardcodedPasswordsExaminer {

  /**
   * This function is used to detect cases, when some programmer hard-codes
   * his password (and other credentials) right into the code.
   *
   * Commonly, such code looks like this:
   * ```
   *
   *   String user= "admin";
   *   String password = "qwerty123";
   *   getConnection(user, password);
   *
   * ```
   *
   * The following function on the example above will detect `"qwerty123"` and mark it as "Hardcoded
   * password", thus hinting programmer that he should not hard-code any passwords.
   *
   * @param variableName name of variable to which some literal string is assigned.
   * @param value hard-coded literal inlined right into the code.
   * @param element psi element to report problem on
   */
  fun examinePassword(
    variableName: String,
    value: String,
    element: PsiElement,
  )
}
