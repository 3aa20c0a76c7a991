package com.intellij.hardcodedPasswords

import com.intellij.hardcodedPasswords.example.inspectFiles
import com.intellij.hardcodedPasswords.git.HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

/** The jobs, run as the example runs them, on files outside git with git skipping turned off. */
class InspectionJobsTest {
  @TempDir
  lateinit var dir: File
  private var previousGitProperty: String? = null

  @BeforeEach
  fun noGitSkipping() {
    previousGitProperty = System.setProperty(HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES, "true")
  }

  @AfterEach
  fun restoreGitSkipping() {
    previousGitProperty?.let { System.setProperty(HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES, it) }
      ?: System.clearProperty(HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES)
  }

  /** The problems found in a file of that name and text, without the file's path. */
  private fun problems(name: String, text: String): List<String> {
    val file = File(dir, name).apply { writeText(text) }
    return inspectFiles(listOf(file.path)).map { it.removePrefix("${file.path}: ") }
  }

  @Test
  fun `json values are examined under their property's key`() {
    val json = """{"db": {"password": "Xk9#mQ2vL7pw", "user": "admin"}, "pwd": ["hunter2Secret!"], "password": "changeme-Xk9#mQ"}"""
    assertEquals(
      listOf("Hardcoded secret: Password: \"Xk9#mQ2vL7pw\"", "Hardcoded secret: Password: \"hunter2Secret!\""),
      problems("settings.json", json)
    )
  }

  @Test
  fun `a very high entropy value that no rule matches gets the potential warning`() {
    val value = "q8ZfR2xLw9TbN4mKp7VdJ3sHc6YgA1uEo5WiXjB0nQrCtDvFyGkMhPlSzUa"
    assertEquals(
      listOf("Potential hardcoded secret: the value has very high entropy: \"$value\""),
      problems("data.json", """{"id": "$value", "name": "q8ZfR2xLw9TbN4mK"}""")
    )
  }

  @Test
  fun `xml attribute values and text are examined under their attribute's and tag's names`() {
    val xml = """<config><db user="admin" password="Xk9#mQ2vL7pw"/><password>hunter2Secret!</password></config>"""
    assertEquals(
      listOf("Hardcoded secret: Password: Xk9#mQ2vL7pw", "Hardcoded secret: Password: hunter2Secret!"),
      problems("config.xml", xml)
    )
  }

  @Test
  fun `yaml pair values are examined under their key and list items under an empty name`() {
    val yaml = "secret: Xk9#mQ2vL7pw\nAKIAIOSFODNN7EXAMPL4: owner\nsecrets:\n  secret:\n    - Xk9#mQ2vL7pw\n    - AKIAIOSFODNN7EXAMPL3\n"
    assertEquals(
      listOf("Hardcoded secret: Secret: Xk9#mQ2vL7pw", "Hardcoded secret: AWS access key: AKIAIOSFODNN7EXAMPL3"),
      problems("config.yaml", yaml)
    )
  }

  @Test
  fun `comments are examined whole in xml and yaml files`() {
    val token = "ghp_ABCDEFGHIJKLMNOPQRSTUVWXYZabcd"
    assertEquals(
      listOf("Hardcoded secret: GitHub token: <!-- deploy with $token -->"),
      problems("build.xml", "<build><!-- deploy with $token --></build>")
    )
    assertEquals(
      listOf("Hardcoded secret: GitHub token: # deploy with $token"),
      problems("build.yml", "# deploy with $token\nname: build\n")
    )
  }
}
