// Stand-in for the IDE: parses XML text to its PSI with the JDK's StAX.
package com.intellij.psi.xml

import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import java.io.StringReader
import javax.xml.stream.XMLInputFactory
import javax.xml.stream.XMLStreamConstants

private val WHITESPACE = Regex("\\s+")

/**
 * Adds to [file] the tags, attributes and comments of [text]. An attribute holds its value token;
 * text between tags becomes one data token per word, as the platform's lexer gives them.
 */
internal fun parseXml(text: String, file: PsiElement) {
  val factory = XMLInputFactory.newInstance().apply { setProperty(XMLInputFactory.IS_COALESCING, true) }
  val reader = factory.createXMLStreamReader(StringReader(text))
  var current = file
  while (reader.hasNext()) {
    when (reader.next()) {
      XMLStreamConstants.START_ELEMENT -> {
        current = current.add(XmlTag(reader.localName))
        for (i in 0..<reader.attributeCount) {
          current.add(XmlAttribute(reader.getAttributeLocalName(i)))
            .add(XmlToken(reader.getAttributeValue(i), XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN))
        }
      }
      XMLStreamConstants.END_ELEMENT -> current = current.parent!!
      XMLStreamConstants.CHARACTERS -> reader.text.split(WHITESPACE).filter { it.isNotEmpty() }
        .forEach { current.add(XmlToken(it, XmlTokenType.XML_DATA_CHARACTERS)) }
      XMLStreamConstants.COMMENT -> current.add(PsiComment("<!--${reader.text}-->"))
    }
  }
}
