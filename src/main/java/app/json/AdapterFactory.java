package app.json;

import types.TypeRef;

/**
 * Returns an adapter for the type described by the type reference.
 */
public interface AdapterFactory {
    <T> ValueAdapter<T> create(GsonContext gc, TypeRef<T> tt);
}
