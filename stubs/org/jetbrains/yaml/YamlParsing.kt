// Stand-in for the IDE: parses YAML text to its PSI with SnakeYAML's event parser, comments kept.
package org.jetbrains.yaml

import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.comments.CommentType
import org.yaml.snakeyaml.events.CollectionEndEvent
import org.yaml.snakeyaml.events.CommentEvent
import org.yaml.snakeyaml.events.MappingStartEvent
import org.yaml.snakeyaml.events.ScalarEvent
import org.yaml.snakeyaml.events.SequenceStartEvent
import java.io.StringReader

/** A mapping: the next scalar in it is the key of a new pair. */
private class YamlMapping : PsiElement()

/**
 * Adds to [file] the mappings of [text] with their pairs, its sequences with their items, its
 * scalars and its comments.
 */
internal fun parseYaml(text: String, file: PsiElement) {
  // A pair ends with its value: the node to add to is then the mapping that holds the pair.
  fun completed(element: PsiElement) = if (element is YAMLKeyValue) element.parent!! else element

  val options = LoaderOptions().apply { isProcessComments = true }
  var current = file
  for (event in Yaml(options).parse(StringReader(text))) {
    when (event) {
      is CommentEvent -> if (event.commentType != CommentType.BLANK_LINE) current.add(PsiComment("#" + event.value))
      is MappingStartEvent -> current = current.add(YamlMapping())
      is SequenceStartEvent -> current = current.add(PsiElement())
      is CollectionEndEvent -> current = completed(current.parent!!)
      is ScalarEvent -> current =
        if (current is YamlMapping) current.add(YAMLKeyValue()).also { it.add(PsiElement(event.value)) }
        else completed(current.also { it.add(YAMLScalar(text.substring(event.startMark.index, event.endMark.index), event.value)) })
    }
  }
}
