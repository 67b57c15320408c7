package registry

/** Handlers looked up by key. */
class HandlerMap<K, V>(entries: Map<K, V>) : HashMap<K, V>(entries)
