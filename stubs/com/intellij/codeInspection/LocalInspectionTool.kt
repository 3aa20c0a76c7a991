// Stand-in for the IDE: an inspection of one file at a time, and the session it runs in.
package com.intellij.codeInspection

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile

abstract class LocalInspectionTool {
  open fun inspectionStarted(session: LocalInspectionToolSession, isOnTheFly: Boolean) {}

  abstract fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean, session: LocalInspectionToolSession): PsiElementVisitor
}

class LocalInspectionToolSession(val file: PsiFile) {
  private val userData = HashMap<Key<*>, Any?>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getUserData(key: Key<T>): T? = userData[key] as T?

  fun <T> putUserData(key: Key<T>, value: T?) {
    userData[key] = value
  }
}
