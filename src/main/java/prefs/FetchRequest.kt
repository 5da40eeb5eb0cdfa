package prefs

/** Names the key to read or write. */
data class FetchRequest(val name: String)
