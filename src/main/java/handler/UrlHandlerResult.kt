/*
 * A fun interface, so UrlRouting builds its broadcast handler from a lambda.
 */
package handler

import android.net.Uri

/** Handles an intercepted URL under the key of its navigation action. */
fun interface UrlHandlerResult {
    fun handle(key: String, uri: Uri)
}
