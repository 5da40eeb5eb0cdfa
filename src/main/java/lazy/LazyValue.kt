package lazy

/** A kotlin.Lazy made from an initializer, so Java can ask isInitialized() before getValue(). */
class LazyValue<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
