package com.intellij.hardcodedPasswords.rules

private val PASSWORD_NAMES = hpNameContains("password", "passwd", "pwd")

/**
 * The built-in match rules; each key is the name that the warning shows. Value rules find their
 * pattern anywhere in the value, so that they also work in comments.
 */
internal val HP_MATCH_RULES: HardcodedPasswordsRules = HardcodedPasswordsRules(
  nameOnlyRules = mapOf(
    "Password" to PASSWORD_NAMES.reportAsProblem(),
    "Secret" to hpNameContains("secret").or(hpName { Regex("private[_.-]?key", RegexOption.IGNORE_CASE) }).reportAsProblem(),
    // Generic secret names don't report alone; name-and-value rules that allow them accept them.
    "Generic secret" to hpNameContains("token", "apikey", "api_key", "auth"),
  ),
  valueOnlyRules = mapOf(
    "AWS access key" to hpValue { Regex("(AKIA|ASIA)[A-Z0-9]{16}") },
    "GitHub token" to hpValue { Regex("(ghp_|gho_|ghs_|github_pat_)[A-Za-z0-9_]{20,}") },
    "Private key" to hpValue(hpValueContains("-----BEGIN"), hpValueContains("PRIVATE KEY-----")),
    "Credentials in URL" to hpValue { Regex("[a-z][a-z0-9+.-]*://[^\\s:/@]+:[^\\s/@]+@", RegexOption.IGNORE_CASE) },
  ),
  nameAndValueRules = mapOf(
    "Connection string" to hp(hpNameContains("connection", "dsn"), hpValueContains("password=", "pwd=")),
    "Token" to hp(hpNameContains("token").allowGenericNames(), hpValue { Regex("^[A-Za-z0-9_-]{20,}$") }),
  ),
)

/** The built-in ignore rules; they win over every match rule. */
internal val HP_IGNORE_RULES: HardcodedPasswordsRules = HardcodedPasswordsRules(
  nameOnlyRules = mapOf("Public" to hpNameContains("public")),
  valueOnlyRules = mapOf(
    "Placeholder" to hpValueOr(hpValueStartsWith("\${", "{{"), hpValueContains("example", "changeme")),
  ),
  nameAndValueRules = mapOf(
    "URL" to hp(PASSWORD_NAMES.or(hpNameContains("token")), hpValueStartsWith("http://", "https://")),
  ),
)
