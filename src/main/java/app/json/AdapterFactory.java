/*
 * Declares a factory that builds a ValueAdapter for a given Gson instance and type token.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface AdapterFactory {
    <T> ValueAdapter<T> create(Gson gson, TypeToken<T> type);
}
