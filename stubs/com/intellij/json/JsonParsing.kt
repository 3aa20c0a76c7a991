// Stand-in for the IDE: parses JSON text to its PSI with Jackson's streaming parser.
package com.intellij.json

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.psi.PsiElement

/** Adds to [file] the objects, arrays, properties and literals of [text]. */
internal fun parseJson(text: String, file: PsiElement) {
  // A property ends with its value: the node to add to is then the property's parent.
  fun completed(element: PsiElement) = if (element is JsonProperty) element.parent!! else element
  // The literal as written, quotes and escapes kept, from its opening quote.
  fun literalAt(start: Int): String {
    var end = start + 1
    while (text[end] != '"') end += if (text[end] == '\\') 2 else 1
    return text.substring(start, end + 1)
  }

  var current = file
  JsonFactory().createParser(text).use { parser ->
    while (true) {
      val token = parser.nextToken() ?: break
      val start = parser.currentTokenLocation().charOffset.toInt()
      current = when (token) {
        JsonToken.START_OBJECT, JsonToken.START_ARRAY -> current.add(PsiElement())
        JsonToken.END_OBJECT, JsonToken.END_ARRAY -> completed(current.parent!!)
        JsonToken.FIELD_NAME -> current.add(JsonProperty()).also {
          it.add(JsonStringLiteral(literalAt(start), parser.currentName()))
        }
        JsonToken.VALUE_STRING -> completed(current.also { it.add(JsonStringLiteral(literalAt(start), parser.text)) })
        else -> completed(current.also { it.add(PsiElement(parser.text)) })
      }
    }
  }
}
