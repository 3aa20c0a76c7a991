// Stand-in for the IDE: the dispatchers of static analysis.
package org.jetbrains.qodana.staticAnalysis

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object staticAnalysisDispatchers {
  val io: CoroutineDispatcher
    get() = Dispatchers.IO
}
