// Stand-in for the IDE: version control helpers.
package com.intellij.vcsUtil

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vfs.VirtualFile

object VcsUtil {
  @JvmStatic
  fun getFilePath(file: VirtualFile) = FilePath(file.path)
}
