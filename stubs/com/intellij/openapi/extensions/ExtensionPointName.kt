// Stand-in for the IDE: an extension point, filled from the META-INF/plugin.xml files on the classpath.
package com.intellij.openapi.extensions

import org.w3c.dom.Element
import org.w3c.dom.NodeList
import javax.xml.parsers.DocumentBuilderFactory

class ExtensionPointName<T : Any>(private val name: String) {
  /**
   * An instance of each class registered on this point, by `implementation` or `implementationClass`;
   * the descriptors are read once, on first use.
   */
  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T> by lazy {
    javaClass.classLoader.getResources("META-INF/plugin.xml").toList().flatMap { url ->
      val descriptor = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
      descriptor.getElementsByTagName("extensions").elements().flatMap { extensions ->
        extensions.childNodes.elements()
          .filter { "${extensions.getAttribute("defaultExtensionNs")}.${it.tagName}" == name }
          .map { it.getAttribute("implementation").ifEmpty { it.getAttribute("implementationClass") } }
          .map { Class.forName(it).getDeclaredConstructor().newInstance() as T }
      }
    }
  }

  private fun NodeList.elements() = (0 until length).map { item(it) }.filterIsInstance<Element>()
}
