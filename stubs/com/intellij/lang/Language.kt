// Stand-in for the IDE: the language of a file, by its id.
package com.intellij.lang

class Language(val id: String)
