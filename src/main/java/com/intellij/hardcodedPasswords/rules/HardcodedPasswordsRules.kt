/*
 * Groups password-detection rules into three keyed maps: name-only, value-only, and
 * name-plus-value. A factory function builds a fixed set, and `with` layers one set over another.
 */
package com.intellij.hardcodedPasswords.rules

interface HardcodedPasswordsRules {
  val nameOnlyRules: Map<String, HpNameRule>
  val valueOnlyRules: Map<String, HpValueRule>
  val nameAndValueRules: Map<String, HpKeyAndValueRule>

  companion object {
    fun empty(): HardcodedPasswordsRules = HardcodedPasswordsRules(emptyMap(), emptyMap(), emptyMap())
  }
}

fun HardcodedPasswordsRules(
  nameOnlyRules: Map<String, HpNameRule>,
  valueOnlyRules: Map<String, HpValueRule>,
  nameAndValueRules: Map<String, HpKeyAndValueRule>
): HardcodedPasswordsRules = object : HardcodedPasswordsRules {
    override val nameOnlyRules = nameOnlyRules
    override val valueOnlyRules = valueOnlyRules
    override val nameAndValueRules = nameAndValueRules
}

/**
 * Merged maps are built on first read and then cached; for a key present in both, the entry from
 * other wins because Map plus keeps the right-hand value. The lazy holders are not synchronized.
 */
fun HardcodedPasswordsRules.with(other: HardcodedPasswordsRules): HardcodedPasswordsRules = object : HardcodedPasswordsRules {
  override val nameOnlyRules: Map<String, HpNameRule> by lazy(LazyThreadSafetyMode.NONE) {
    this@with.nameOnlyRules + other.nameOnlyRules
  }

  override val valueOnlyRules: Map<String, HpValueRule> by lazy(LazyThreadSafetyMode.NONE) {
    this@with.valueOnlyRules + other.valueOnlyRules
  }

  override val nameAndValueRules: Map<String, HpKeyAndValueRule> by lazy(LazyThreadSafetyMode.NONE) {
    this@with.nameAndValueRules + other.nameAndValueRules
  }
}
