package com.intellij.hardcodedPasswords

import com.intellij.hardcodedPasswords.git.HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES
import com.intellij.injected.editor.VirtualFileWindow
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class GitFileIgnorerTest {
  @TempDir
  lateinit var dir: File

  private fun git(repo: File, vararg args: String) {
    val command = listOf("git", "-c", "user.name=Test", "-c", "user.email=test@localhost") + args
    assertEquals(0, ProcessBuilder(command).directory(repo).inheritIO().start().waitFor())
  }

  private fun isIgnored(file: File) = isIgnored(VirtualFile(file.path))

  private fun isIgnored(file: VirtualFile) = runBlocking {
    HardcodedPasswordsFileIgnorer(object : Project {}, file).isIgnored()
  }

  @Test
  fun `only tracked and unchanged files are examined`() {
    val repo = File(dir, "repo").apply { mkdir() }
    git(repo, "init", "-q")
    val unchanged = File(repo, "unchanged.json").apply { writeText("{}") }
    val modified = File(repo, "modified.json").apply { writeText("{}") }
    git(repo, "add", ".")
    git(repo, "commit", "-q", "-m", "first")
    modified.writeText("[]")
    val untracked = File(repo, "untracked.json").apply { writeText("{}") }
    val outsideRepository = File(dir, "outside.json").apply { writeText("{}") }
    val files = listOf(unchanged, modified, untracked, outsideRepository)

    assertEquals(listOf(false, true, true, true), files.map(::isIgnored))
    // An injected fragment takes the git status of the file that holds it.
    val fragment = object : VirtualFile(File(dir, "fragment").path), VirtualFileWindow {
      override val delegate = VirtualFile(unchanged.path)
    }
    assertEquals(false, isIgnored(fragment))

    val previous = System.setProperty(HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES, "true")
    try {
      assertEquals(listOf(false, false, false, false), files.map(::isIgnored))
    }
    finally {
      if (previous == null) System.clearProperty(HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES)
      else System.setProperty(HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES, previous)
    }
  }
}
