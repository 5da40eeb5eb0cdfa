package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** A scope and the context that blocks started in it run with. */
class ScopeHolder(val scope: CoroutineScope, val context: CoroutineContext)
