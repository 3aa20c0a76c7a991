// Stand-in for the IDE: marks a string as an inspection's message.
package com.intellij.codeInspection.util

annotation class InspectionMessage
