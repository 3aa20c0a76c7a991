// Stand-in for the IDE: a file injected into another one, its delegate.
package com.intellij.injected.editor

import com.intellij.openapi.vfs.VirtualFile

interface VirtualFileWindow {
  val delegate: VirtualFile
}
