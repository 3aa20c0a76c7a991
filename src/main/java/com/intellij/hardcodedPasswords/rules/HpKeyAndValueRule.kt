/*
 * Pairs a name rule with a value rule for one detection entry.
 */
package com.intellij.hardcodedPasswords.rules

class HpKeyAndValueRule(val nameRule: HpNameRule, val valueRule: HpValueRule)
