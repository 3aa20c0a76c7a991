package com.intellij.hardcodedPasswords.rules

interface HardcodedPasswordsRules {
  val nameOnlyRules: Map<String, HpNameRule>
  val valueOnlyRules: Map<String, HpValueRule>
  val nameAndValueRules: Map<String, HpKeyAndValueRule>

  companion object {
    // Three empty maps; merging it with with() leaves the other side's rules unchanged.
    fun empty(): HardcodedPasswordsRules = HardcodedPasswordsRules(emptyMap(), emptyMap(), emptyMap())
  }
}
