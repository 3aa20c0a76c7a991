/*
 * Sends the text of each comment the returned visitor visits to the examiner, with an empty
 * variable name because a comment has no key.
 */
package com.intellij.hardcodedPasswords.visitors

import com.intellij.hardcodedPasswords.HardcodedPasswordsExaminer
import com.intellij.hardcodedPasswords.HardcodedPasswordsVisitor
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile

internal class CommentsHardcodedPasswordsVisitor:HardcodedPasswordsVisitor {
  override fun getLanguage(): String {
    return ""
  }

  override fun visitor(file: PsiFile, examiner: HardcodedPasswordsExaminer): PsiElementVisitor {
    return object : PsiElementVisitor() {
      override fun visitComment(comment: PsiComment) {
        // The Elvis return skips a comment whose text is null, so examinePassword only receives a
        // non-null string.
        val commentText = comment.text ?: return
        examiner.examinePassword("",commentText,comment)
      }
    }
  }
}
