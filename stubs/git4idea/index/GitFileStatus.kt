// Stand-in for the IDE: the git status of files, from the git command.
package git4idea.index

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.VcsException
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

/** The two status letters of a file: [index] for the staged side, [workTree] for the unstaged one. */
class GitFileStatus(val index: Char, val workTree: Char)

/**
 * Runs `git status --porcelain -z` in [root] for [files]; a tracked, unchanged file has no entry.
 * Throws [VcsException] when git fails, e.g. outside a repository.
 */
fun getStatus(
  project: Project, root: VirtualFile, files: List<FilePath>,
  withRenames: Boolean, withUntracked: Boolean, withIgnored: Boolean
): List<GitFileStatus> {
  val command = listOf(
    "git", "status", "--porcelain", "-z",
    if (withRenames) "--renames" else "--no-renames",
    "--untracked-files=" + if (withUntracked) "all" else "no",
    "--ignored=" + if (withIgnored) "traditional" else "no",
    "--"
  ) + files.map { it.path }
  val process = ProcessBuilder(command).directory(File(root.path)).start()
  val output = process.inputStream.bufferedReader().readText()
  val error = process.errorStream.bufferedReader().readText()
  if (process.waitFor() != 0) throw VcsException(error.trim())

  val entries = output.split('\u0000').filter { it.isNotEmpty() }.iterator()
  val statuses = mutableListOf<GitFileStatus>()
  for (entry in entries) {
    statuses += GitFileStatus(entry[0], entry[1])
    // A rename or copy is followed by the path it came from.
    if (entry[0] == 'R' || entry[0] == 'C') entries.next()
  }
  return statuses
}
