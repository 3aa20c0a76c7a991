// Stand-in for the IDE: a file of the local file system.
package com.intellij.openapi.vfs

import java.io.File

open class VirtualFile(path: String) {
  val path: String = File(path).absolutePath

  /** The folder that holds this file. */
  val parent: VirtualFile
    get() = VirtualFile(File(path).parent)

  override fun toString() = path
}
