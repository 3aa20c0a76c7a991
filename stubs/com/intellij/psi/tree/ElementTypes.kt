// Stand-in for the IDE: element types and sets of them.
package com.intellij.psi.tree

class IElementType(private val debugName: String) {
  override fun toString() = debugName
}

class TokenSet private constructor(private val types: Set<IElementType>) {
  fun contains(type: IElementType?) = type in types

  companion object {
    @JvmStatic
    fun create(vararg types: IElementType) = TokenSet(types.toSet())
  }
}
