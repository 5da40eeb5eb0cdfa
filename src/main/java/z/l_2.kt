package z

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** A scope and the context that blocks started in it run with. */
class l_2(val b: CoroutineScope, val d: CoroutineContext)
