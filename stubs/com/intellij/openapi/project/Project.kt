// Stand-in for the IDE: the project that the host has open.
package com.intellij.openapi.project

interface Project
