// Stand-in for the IDE: the PSI of JSON files.
package com.intellij.json.psi

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor

/** A property: its name literal first, then its value. */
class JsonProperty : PsiElement() {
  val nameElement: PsiElement?
    get() = children.firstOrNull()
}

/** A string literal: [text] keeps the quotes, [value] has none. */
class JsonStringLiteral(text: String, val value: String) : PsiElement(text) {
  override fun accept(visitor: PsiElementVisitor) =
    if (visitor is JsonElementVisitor) visitor.visitStringLiteral(this) else visitor.visitElement(this)
}

open class JsonElementVisitor : PsiElementVisitor() {
  open fun visitStringLiteral(o: JsonStringLiteral) = visitElement(o)
}
