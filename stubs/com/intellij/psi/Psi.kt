// Stand-in for the IDE: the PSI tree that the stand-in's parsers build, and the visitor that walks it.
package com.intellij.psi

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/**
 * A node of the tree. A leaf has its own text, other nodes the text of their children; [accept]
 * calls the visit method that fits the node and the visitor.
 */
open class PsiElement(private val ownText: String? = null) {
  var parent: PsiElement? = null
    private set
  private val childList = mutableListOf<PsiElement>()

  val children: Array<PsiElement>
    get() = childList.toTypedArray()

  val text: String
    get() = ownText ?: childList.joinToString("") { it.text }

  /** Appends [child] and makes this node its parent. */
  fun <T : PsiElement> add(child: T): T = child.also {
    it.parent = this
    childList += it
  }

  open fun accept(visitor: PsiElementVisitor) = visitor.visitElement(this)
}

interface PsiNamedElement {
  val name: String?
}

class PsiComment(text: String) : PsiElement(text) {
  override fun accept(visitor: PsiElementVisitor) = visitor.visitComment(this)
}

class PsiFile(val language: Language, val project: Project, val virtualFile: VirtualFile) : PsiElement()

abstract class PsiElementVisitor {
  open fun visitElement(element: PsiElement) {}
  open fun visitComment(comment: PsiComment) = visitElement(comment)
}
