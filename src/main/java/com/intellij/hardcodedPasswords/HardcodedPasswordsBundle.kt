package com.intellij.hardcodedPasswords

import org.jetbrains.annotations.NonNls

@NonNls
private const val BUNDLE = "messages.HardcodedPasswordsBundle"
