/*
 * Turns JSON string literals into name/value pairs for the examiner. The name is taken from the
 * key of the nearest enclosing property. For example, a string inside an array under "password" is
 * paired with "password".
 */
package com.intellij.hardcodedPasswords.visitors

import com.intellij.hardcodedPasswords.HardcodedPasswordsExaminer
import com.intellij.hardcodedPasswords.HardcodedPasswordsVisitor
import com.intellij.json.psi.JsonElementVisitor
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil

internal class JsonHardcodedPasswordsVisitor : HardcodedPasswordsVisitor {

  override fun getLanguage(): String {
    return "JSON"
  }

  override fun visitor(file: PsiFile, examiner: HardcodedPasswordsExaminer): PsiElementVisitor {
    return object : JsonElementVisitor() {
      override fun visitStringLiteral(o: JsonStringLiteral) {
        val parent = PsiTreeUtil.getParentOfType(o, JsonProperty::class.java)
        val keyPropertyName = parent?.nameElement
        // Property keys are string literals too, so they reach this visitor as well. Without this
        // check a key would be examined as its own value.
        if (keyPropertyName as? JsonStringLiteral == o) return

        // A literal with no enclosing property, or whose key is not a string literal, gets an
        // empty name.
        val variable = (keyPropertyName as? JsonStringLiteral)?.value ?: ""
        val value = o.value
        examiner.examinePassword(variable, value, o)
     }
    }
  }

}
