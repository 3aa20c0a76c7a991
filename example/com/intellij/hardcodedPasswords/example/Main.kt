package com.intellij.hardcodedPasswords.example

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiManager

/**
 * Plays the host: runs the inspection registered in plugin.xml over every element of each file
 * named, and returns one line per problem: the file, the message and the element's text.
 */
fun inspectFiles(paths: List<String>): List<String> {
  val project = object : Project {}
  val inspection = ExtensionPointName<LocalInspectionTool>("com.intellij.localInspection").extensionList.single()
  return paths.flatMap { path ->
    val file = PsiManager.getInstance(project).findFile(VirtualFile(path))
    val session = LocalInspectionToolSession(file)
    val holder = ProblemsHolder()
    inspection.inspectionStarted(session, false)
    visitAll(file, inspection.buildVisitor(holder, false, session))
    holder.results.map { "$path: ${it.descriptionTemplate}: ${it.psiElement.text}" }
  }
}

private fun visitAll(element: PsiElement, visitor: PsiElementVisitor) {
  element.accept(visitor)
  element.children.forEach { visitAll(it, visitor) }
}

fun main(args: Array<String>) {
  inspectFiles(args.toList()).forEach(::println)
}
