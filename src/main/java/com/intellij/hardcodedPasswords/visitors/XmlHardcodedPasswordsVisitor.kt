/*
 * Passes XML attribute values and runs of text to the examiner, named after the attribute or tag
 * that holds them. The token set filters which tokens are examined. The nearest enclosing
 * attribute or tag then supplies the name, so in <password>abc</password> the value abc is paired
 * with password.
 */
package com.intellij.hardcodedPasswords.visitors

import com.intellij.hardcodedPasswords.HardcodedPasswordsExaminer
import com.intellij.hardcodedPasswords.HardcodedPasswordsVisitor
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.XmlElementVisitor
import com.intellij.psi.tree.TokenSet
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.XmlAttribute
import com.intellij.psi.xml.XmlTag
import com.intellij.psi.xml.XmlToken
import com.intellij.psi.xml.XmlTokenType

internal class XmlHardcodedPasswordsVisitor : HardcodedPasswordsVisitor {
  /**
   * Only these two token types carry values. Tokens such as names and delimiters are dropped by
   * the check in visitXmlToken.
   */
  private val VALUE_TOKEN_TYPES: TokenSet = TokenSet.create(
    XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN,
    XmlTokenType.XML_DATA_CHARACTERS
  )

  override fun getLanguage(): String {
    return "XML"
  }

  override fun visitor(file: PsiFile, examiner: HardcodedPasswordsExaminer): PsiElementVisitor {
    return object : XmlElementVisitor() {
      override fun visitXmlToken(token: XmlToken) {
        if(! VALUE_TOKEN_TYPES.contains(token.tokenType)) return

        // Whichever of attribute or tag is found first walking upwards wins, so an attribute value
        // takes the attribute's name rather than its tag's.
        val parent = PsiTreeUtil.getParentOfType(
          token, XmlAttribute::class.java, XmlTag::class.java
        ) as? PsiNamedElement
        val variable = parent?.name ?: ""
        // The raw token text is passed, so entity references are not resolved.
        val value = token.text
        examiner.examinePassword(variable, value, token)
      }
    }
  }

}
