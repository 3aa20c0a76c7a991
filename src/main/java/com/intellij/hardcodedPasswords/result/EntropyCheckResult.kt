/*
 * Result of the entropy check, holding the computed entropy and whether the check triggered.
 */
package com.intellij.hardcodedPasswords.result

class EntropyCheckResult(override val isCheckTriggered: Boolean, val entropy: Double) : HpCheckResult
