/*
 * The serializer is created on the first read of serializer.value and shared after that.
 */
package providers

import json.JsonSerializer

object Providers {
    val serializer: Lazy<JsonSerializer> = lazy { JsonSerializer() }
}
