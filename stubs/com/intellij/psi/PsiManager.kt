// Stand-in for the IDE: finds the PSI of a file, parsed by the file's extension.
package com.intellij.psi

import com.intellij.json.parseJson
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.xml.parseXml
import org.jetbrains.yaml.parseYaml
import java.io.File

class PsiManager private constructor(private val project: Project) {
  /** Parses [file] by its extension to JSON, XML or YAML PSI; a file of any other kind has no elements. */
  fun findFile(file: VirtualFile): PsiFile {
    val text = File(file.path).readText()
    val (languageId, parse) = when (File(file.path).extension.lowercase()) {
      "json" -> "JSON" to ::parseJson
      "xml" -> "XML" to ::parseXml
      "yaml", "yml" -> "yaml" to ::parseYaml
      else -> "TEXT" to { _: String, _: PsiElement -> }
    }
    return PsiFile(Language(languageId), project, file).also { parse(text, it) }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project) = PsiManager(project)
  }
}
