// Stand-in for the IDE: the visitor of XML elements.
package com.intellij.psi

import com.intellij.psi.xml.XmlToken

open class XmlElementVisitor : PsiElementVisitor() {
  open fun visitXmlToken(token: XmlToken) = visitElement(token)
}
