// Stand-in for the IDE: the PSI of XML files.
package com.intellij.psi.xml

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.XmlElementVisitor
import com.intellij.psi.tree.IElementType

class XmlTag(override val name: String) : PsiElement(), PsiNamedElement

class XmlAttribute(override val name: String) : PsiElement(), PsiNamedElement

class XmlToken(text: String, val tokenType: IElementType) : PsiElement(text) {
  override fun accept(visitor: PsiElementVisitor) =
    if (visitor is XmlElementVisitor) visitor.visitXmlToken(this) else visitor.visitElement(this)
}

object XmlTokenType {
  @JvmField
  val XML_ATTRIBUTE_VALUE_TOKEN = IElementType("XML_ATTRIBUTE_VALUE_TOKEN")
  @JvmField
  val XML_DATA_CHARACTERS = IElementType("XML_DATA_CHARACTERS")
}
