// Stand-in for the IDE: the problems that an inspection reports on a file.
package com.intellij.codeInspection

import com.intellij.codeInspection.util.InspectionMessage
import com.intellij.psi.PsiElement

class ProblemDescriptor(val psiElement: PsiElement, val descriptionTemplate: String)

class ProblemsHolder {
  private val problems = mutableListOf<ProblemDescriptor>()

  val results: List<ProblemDescriptor>
    get() = problems

  fun registerProblem(psiElement: PsiElement, @InspectionMessage descriptionTemplate: String) {
    problems += ProblemDescriptor(psiElement, descriptionTemplate)
  }
}
