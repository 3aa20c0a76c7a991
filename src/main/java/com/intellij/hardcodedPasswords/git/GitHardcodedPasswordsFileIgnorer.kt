/*
 * Decides whether hardcoded-password checks skip a file based on its git status. A file is skipped
 * when git reports any status other than blank in both the index and work tree columns, or when
 * the status lookup throws a VcsException. A system property turns skipping off entirely. The git
 * lookup runs on the static-analysis IO dispatcher.
 */
package com.intellij.hardcodedPasswords.git

import com.intellij.hardcodedPasswords.HardcodedPasswordsFileIgnorer
import com.intellij.injected.editor.VirtualFileWindow
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.VcsException
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.vcsUtil.VcsUtil
import git4idea.index.GitFileStatus
import git4idea.index.getStatus
import kotlinx.coroutines.withContext
import org.jetbrains.qodana.staticAnalysis.staticAnalysisDispatchers

class GitHardcodedPasswordsFileIgnorer : HardcodedPasswordsFileIgnorer.Provider {
  override suspend fun isIgnored(project: Project, file: VirtualFile): Boolean {
    // Boolean.getBoolean is true only when the system property is set to "true", ignoring case; an
    // unset property keeps skipping on.
    val noIgnoreNotUnchangedFiles = java.lang.Boolean.getBoolean(HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES)
    if (noIgnoreNotUnchangedFiles) return false

    return try {
      withContext(staticAnalysisDispatchers.io) {
        // An injected-language fragment is swapped for its delegate so that git is asked about the
        // real file on disk.
        val actualFile = if (file is VirtualFileWindow) file.delegate else file
        val filePath = VcsUtil.getFilePath(actualFile)
        val gitFileStatus = getStatus(project, actualFile.parent, listOf(filePath), true, true, true).firstOrNull()
        // No status entry means the file is not skipped; an entry with index 'M', for example,
        // fails the unchanged test, so the file is skipped.
        gitFileStatus != null && !gitFileStatus.isTrackedAndUnchanged()
      }
    }
    catch (e: VcsException) {
      // Files whose git status can't be determined are treated as ignored
      LOG.warn("Failed to obtain git status of file ${file}, ${e.message}")
      LOG.debug(e)
      return true
    }
  }

  /**
   * Both columns blank means the file is tracked with nothing staged and nothing changed in the
   * work tree.
   */
  private fun GitFileStatus.isTrackedAndUnchanged(): Boolean {
    return index == ' ' && workTree == ' '
  }
}

@JvmField
internal val LOG: Logger = logger<GitHardcodedPasswordsFileIgnorer>()

const val HARDCODED_PASSWORDS_NO_IGNORE_GIT_NOT_UNCHANGED_FILES: String = "hardcodedpasswords.git.no.ignore.not.unchanged"
