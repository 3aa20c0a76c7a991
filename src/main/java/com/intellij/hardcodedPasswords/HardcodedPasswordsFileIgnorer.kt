/*
 * Decides whether a file's findings are suppressed by asking its providers, here only the Git one,
 * and caches the answer for every later call.
 */
package com.intellij.hardcodedPasswords

import com.intellij.hardcodedPasswords.git.GitHardcodedPasswordsFileIgnorer
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicReference

internal class HardcodedPasswordsFileIgnorer(
  private val project: Project,
  private val file: VirtualFile
) {

  interface Provider {
    suspend fun isIgnored(project: Project, file: VirtualFile): Boolean
  }

  private val isIgnored: AtomicReference<Boolean?> = AtomicReference(null)
  private val mutex = Mutex()

  suspend fun isIgnored(): Boolean {
    // Fast path without locking once the answer is cached. Inside the mutex the cache is read
    // again, so concurrent first callers compute the status only once.
    isIgnored.get()?.let { return it }
    return mutex.withLock {
      isIgnored.get() ?: computeIgnoredStatus().also {
        isIgnored.set(it)
      }
    }
  }

  private suspend fun computeIgnoredStatus(): Boolean {
    val hardcodedPasswordsFileIgnorerProviders = listOf(
      GitHardcodedPasswordsFileIgnorer()
    )
    // Stops at the first provider that reports the file as ignored.
    return hardcodedPasswordsFileIgnorerProviders.any {
      it.isIgnored(project, file)
    }
  }
}
