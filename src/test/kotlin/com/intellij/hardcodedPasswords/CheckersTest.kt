package com.intellij.hardcodedPasswords

import com.intellij.hardcodedPasswords.checkers.HighEntropyChecker
import com.intellij.hardcodedPasswords.checkers.RuleChecker
import com.intellij.hardcodedPasswords.checkers.doubleFromProperties
import com.intellij.hardcodedPasswords.rules.HardcodedPasswordsRules
import com.intellij.hardcodedPasswords.rules.hp
import com.intellij.hardcodedPasswords.rules.hpName
import com.intellij.hardcodedPasswords.rules.hpNameContains
import com.intellij.hardcodedPasswords.rules.hpValue
import com.intellij.hardcodedPasswords.rules.hpValueContains
import com.intellij.hardcodedPasswords.rules.hpValueOr
import com.intellij.hardcodedPasswords.rules.hpValueStartsWith
import com.intellij.hardcodedPasswords.rules.with
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CheckersTest {
  private val ignoreRules = HardcodedPasswordsRules(
    mapOf("public" to hpNameContains("public")),
    mapOf("placeholder" to hpValueStartsWith("\${")),
    emptyMap()
  )
  private val longLowercase = hpValue { Regex("^[a-z0-9]{20,}$") }

  private fun checker(tokenRuleAcceptsGenericNames: Boolean): RuleChecker {
    val tokenName = hpNameContains("token")
    return RuleChecker(ignoreRules, HardcodedPasswordsRules(
      mapOf(
        "Password" to hpNameContains("password").reportAsProblem(),
        "Generic" to hpNameContains("auth"),
        "Blank" to hpName { Regex("^$") }.reportAsProblem()
      ),
      mapOf("AWS" to hpValue { Regex("AKIA[A-Z0-9]{16}") }),
      mapOf("Token" to hp(if (tokenRuleAcceptsGenericNames) tokenName.allowGenericNames() else tokenName, longLowercase))
    ))
  }

  private fun RuleChecker.ruleName(name: String, value: String) =
    check(name, value).takeIf { it.isCheckTriggered }?.ruleName

  @Test
  fun `rule checker precedence`() {
    val checker = checker(tokenRuleAcceptsGenericNames = true)
    // Ignore rules win over every match rule.
    assertEquals(null, checker.ruleName("public_password", "hunter2"))
    assertEquals(null, checker.ruleName("password", "\${DB_PASSWORD}"))
    // A reporting name rule, then a value rule, then a name-and-value rule.
    assertEquals("Password", checker.ruleName("'db_password'", "AKIAABCDEFGHIJKLMNOP"))
    assertEquals("AWS", checker.ruleName("key", "id=AKIAABCDEFGHIJKLMNOP"))
    assertEquals("Token", checker.ruleName("access_token", "abcdefghij0123456789"))
    assertEquals(null, checker.ruleName("access_token", "short"))
    // A generic name reaches a name-and-value rule only when the rule accepts generic names.
    assertEquals("Token", checker.ruleName("auth", "abcdefghij0123456789"))
    assertEquals(null, checker(tokenRuleAcceptsGenericNames = false).ruleName("auth", "abcdefghij0123456789"))
    // An empty name skips the name rules; a blank one trims to empty and is still checked.
    assertEquals(null, checker.ruleName("", "value"))
    assertEquals("Blank", checker.ruleName(" ", "value"))
  }

  @Test
  fun `entropy gate`() {
    val checker = HighEntropyChecker()
    assertFalse(checker.check("a1B").isCheckTriggered)
    assertFalse(checker.check("abababababababab").isCheckTriggered)
    assertTrue(checker.check("Xk9#mQ2\$vL7p").isCheckTriggered)
    // Letters count as drawn from 26 symbols and digits from 10.
    assertTrue(checker.check("qwErtz").isCheckTriggered)
    assertFalse(checker.check("718293").isCheckTriggered)

    System.setProperty("hp.test.threshold", "not a number")
    assertEquals(2.5, doubleFromProperties("hp.test.threshold", 2.5))
    System.clearProperty("hp.test.threshold")
  }

  @Test
  fun `rule dsl combinators and merging`() {
    val both = hpValue(hpValueContains("user="), hpValueContains("password="))
    val either = hpValueOr(hpValueContains("user="), hpValueContains("password="))
    assertFalse(both.matchesValue("password=x"))
    assertTrue(both.matchesValue("user=a;password=x"))
    assertTrue(either.matchesValue("password=x"))
    assertFalse(either.matchesValue("host=x"))

    val name = hpNameContains("db").reportAsProblem().and(hpNameContains("pass"))
    assertTrue(name.matchesName("db_pass") && name.reportAsProblem)
    assertFalse(name.matchesName("db_user"))
    assertTrue(hpNameContains("db").or(hpNameContains("pass")).matchesName("pass"))

    val first = HardcodedPasswordsRules(emptyMap(), mapOf("Rule" to hpValueContains("first")), emptyMap())
    val second = HardcodedPasswordsRules(emptyMap(), mapOf("Rule" to hpValueContains("second")), emptyMap())
    val merged = first.with(second).with(HardcodedPasswordsRules.empty())
    assertTrue(merged.valueOnlyRules.getValue("Rule").matchesValue("second"))
    assertFalse(merged.valueOnlyRules.getValue("Rule").matchesValue("first"))
  }
}
