// Stand-in for the IDE: a path that version control knows, and its failure.
package com.intellij.openapi.vcs

class FilePath(val path: String)

class VcsException(message: String) : Exception(message)
