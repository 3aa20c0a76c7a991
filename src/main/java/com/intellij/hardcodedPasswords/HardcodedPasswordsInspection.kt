package com.intellij.hardcodedPasswords

import com.intellij.hardcodedPasswords.checkers.CompositeChecker
import com.intellij.openapi.util.Key

internal val HP_VISITORS_FOR_FILE_KEY = Key<List<HardcodedPasswordsVisitor>>("hardcodedpasswords.visitors")
internal val HP_CHECKER_KEY = Key<CompositeChecker>("hardcodedpasswords.checker")
internal val HP_FILE_IGNORER_KEY = Key<HardcodedPasswordsFileIgnorer>("hardcodedpasswords.fileignorer")
