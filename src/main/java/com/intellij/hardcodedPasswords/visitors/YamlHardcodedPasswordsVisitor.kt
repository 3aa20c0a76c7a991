/*
 * Hands each YAML scalar that is not a mapping key to the examiner. The scalar is paired with its
 * key only when it is directly the value of a key-value pair.
 */
package com.intellij.hardcodedPasswords.visitors

import com.intellij.hardcodedPasswords.HardcodedPasswordsExaminer
import com.intellij.hardcodedPasswords.HardcodedPasswordsVisitor
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YamlPsiElementVisitor

internal class YamlHardcodedPasswordsVisitor : HardcodedPasswordsVisitor {

  override fun getLanguage(): String {
    return "yaml"
  }


  override fun visitor(file: PsiFile, examiner: HardcodedPasswordsExaminer): PsiElementVisitor {
    return object : YamlPsiElementVisitor() {
      override fun visitScalar(scalar: YAMLScalar) {
        val parent = PsiTreeUtil.getParentOfType(scalar, YAMLKeyValue::class.java)
        // A key scalar's nearest YAMLKeyValue is its own pair, so this test skips keys.
        if (parent?.key == scalar) return
        // For items: [secret], the scalar's enclosing pair is items but that pair's value is the
        // sequence, so the name is empty.
        val variable = if (parent != null && parent.value == scalar) parent.keyText else ""
        val value = scalar.textValue
        examiner.examinePassword(variable, value, scalar)
      }
    }
  }
}
