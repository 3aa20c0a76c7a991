@file:JvmName("GitHardcodedPasswordsFileIgnorerKt")

package com.intellij.hardcodedPasswords.git

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

@JvmField
internal val LOG: Logger = logger<GitHardcodedPasswordsFileIgnorer>()

const val HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES: String = "hardcodedpasswords.git.no.ignore.not.unchanged"
