// Stand-in for the IDE: look-ups in the PSI tree.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

object PsiTreeUtil {
  /** The nearest ancestor of [element], its parent first, that is an instance of [aClass]. */
  @JvmStatic
  fun <T : PsiElement> getParentOfType(element: PsiElement?, aClass: Class<T>): T? =
    getParentOfType(element, *arrayOf(aClass))

  /** The nearest ancestor of [element], its parent first, that is an instance of one of [classes]. */
  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun <T : PsiElement> getParentOfType(element: PsiElement?, vararg classes: Class<out T>): T? =
    generateSequence(element?.parent) { it.parent }.firstOrNull { parent -> classes.any { it.isInstance(parent) } } as T?
}
