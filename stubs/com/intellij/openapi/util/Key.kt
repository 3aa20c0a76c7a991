// Stand-in for the IDE: the key of a value kept in user data.
package com.intellij.openapi.util

class Key<T>(private val name: String) {
  override fun toString() = name
}
