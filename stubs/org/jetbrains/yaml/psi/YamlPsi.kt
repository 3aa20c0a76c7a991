// Stand-in for the IDE: the PSI of YAML files.
package org.jetbrains.yaml.psi

import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor

/** A pair: its key first, then its value; comments may stand between. */
class YAMLKeyValue : PsiElement() {
  val key: PsiElement?
    get() = children.firstOrNull()
  val keyText: String
    get() = key?.text ?: ""
  val value: PsiElement?
    get() = children.drop(1).firstOrNull { it !is PsiComment }
}

/** A scalar: [text] as written, [textValue] without quotes. */
class YAMLScalar(text: String, val textValue: String) : PsiElement(text) {
  override fun accept(visitor: PsiElementVisitor) =
    if (visitor is YamlPsiElementVisitor) visitor.visitScalar(this) else visitor.visitElement(this)
}

open class YamlPsiElementVisitor : PsiElementVisitor() {
  open fun visitScalar(scalar: YAMLScalar) = visitElement(scalar)
}
