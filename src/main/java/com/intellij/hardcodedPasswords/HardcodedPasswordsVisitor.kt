package com.intellij.hardcodedPasswords

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile

/**
 * This visitor looks for some specific cases, when some programmer hard-codes passwords (and others credentials)
 * right into the code. Commonly, such code looks like this:
 * ```
 *
 *   String user= "admin";
 *   String password = "qwerty123";
 *   getConnection(user, password);
 *
 * ```
 *
 * The extension above will detect `"qwerty123"` and mark it as "Hardcoded password", thus hinting
 * programmer that he should not hard-code any passwords.
 */
interface HardcodedPasswordsVisitor {

  /**
   * Help method to find out a programming language in order to decide, whether some extension implementation
   * supports some PSI tree. Stands for "Language id".
   */
  fun getLanguage(): String

  /**
   * Creates visitor for a particular PSI file used to provide information about the details as
   * variable name in assignments or method calls along values for such variables - in order to detect
   * any credentials that might be hard-coded into the code.
   *
   * @param file any PSI files
   * @param examiner examiner that will determine, whether a password, hidden in some variable,
   * needs to be reviewed or not.
   * @return PSI tree visitor visiting `file` and reporting is some variable contains a password.
   */
  fun visitor(file: PsiFile, examiner: HardcodedPasswordsExaminer): PsiElementVisitor

  companion object {
    internal val EP = ExtensionPointName<HardcodedPasswordsVisitor>(
      "com.intellij.hardcodedPasswords.hardcodedPasswordsVisitor")
  }
}
