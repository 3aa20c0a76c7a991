/*
 * Sets up the hardcoded-password inspection for each inspection session. inspectionStarted runs
 * first and stores three per-file objects in the session: the visitors whose language matches the
 * file, a checker that combines entropy and rule checks, and a single file ignorer. buildVisitor
 * reads them back, wraps them in an examiner bound to the holder, and returns a visitor that hands
 * every element to each language visitor.
 */
package com.intellij.hardcodedPasswords

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.hardcodedPasswords.checkers.CompositeChecker
import com.intellij.hardcodedPasswords.checkers.HighEntropyChecker
import com.intellij.hardcodedPasswords.checkers.RuleChecker
import com.intellij.hardcodedPasswords.rules.HP_IGNORE_RULES
import com.intellij.hardcodedPasswords.rules.HP_MATCH_RULES
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor

/**
 * These keys are shared by inspectionStarted and buildVisitor. buildVisitor reads them with !!, so
 * it depends on inspectionStarted having run for the same session.
 */
internal val HP_VISITORS_FOR_FILE_KEY = Key<List<HardcodedPasswordsVisitor>>("hardcodedpasswords.visitors")
internal val HP_CHECKER_KEY = Key<CompositeChecker>("hardcodedpasswords.checker")
internal val HP_FILE_IGNORER_KEY = Key<HardcodedPasswordsFileIgnorer>("hardcodedpasswords.fileignorer")

/**
 * Examines the values and comments of a file with the visitors registered for its language, and
 * reports the hardcoded secrets that they find.
 */
internal class HardcodedPasswordsInspection : LocalInspectionTool() {
  override fun inspectionStarted(session: LocalInspectionToolSession, isOnTheFly: Boolean) {
    val file = session.file
    // An empty language id marks a visitor that applies to files of every language.
    val visitors = HardcodedPasswordsVisitor.EP.extensionList.filter {
      it.getLanguage().isEmpty() || it.getLanguage() == file.language.id
    }
    session.putUserData(HP_VISITORS_FOR_FILE_KEY, visitors)
    session.putUserData(HP_CHECKER_KEY, CompositeChecker(HighEntropyChecker(), RuleChecker(HP_IGNORE_RULES, HP_MATCH_RULES)))
    // One ignorer per session, so every examiner built from this session shares one cached ignore
    // status for the file.
    session.putUserData(HP_FILE_IGNORER_KEY, HardcodedPasswordsFileIgnorer(file.project, file.virtualFile))
  }

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean, session: LocalInspectionToolSession): PsiElementVisitor {
    val checker = session.getUserData(HP_CHECKER_KEY)!!
    val ignorer = session.getUserData(HP_FILE_IGNORER_KEY)!!
    val examiner = HardcodedPasswordsExaminerImpl(checker, holder) { ignorer.isIgnored() }
    val visitors = session.getUserData(HP_VISITORS_FOR_FILE_KEY)!!.map { it.visitor(session.file, examiner) }
    return object : PsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        visitors.forEach { element.accept(it) }
      }
    }
  }
}
