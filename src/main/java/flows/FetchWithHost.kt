package flows

import app.tasks.ServiceHost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import prefs.FetchRequest

/** The String under the request's name in each snapshot, as ServiceHost.store writes it. */
class FetchWithHost(
    data: Flow<Map<String, Any>>,
    request: FetchRequest,
    host: ServiceHost,
) : Flow<String?> by data.map({ snapshot -> snapshot[request.name] as? String })
