/*
 * Decides whether a URL belongs to the connection-issue page. It does so when the host fully
 * matches any configured domain regex, or when the URI matcher accepts it against any configured
 * URL definition.
 */
package app.connection

import android.net.Uri
import app.config.UriDefinition
import app.config.UrlRules
import app.matching.UriMatcherContract

class ConnectionIssueMatcher(
  private val connectionIssuePage: UrlRules,
  private val matcher: UriMatcherContract<UriDefinition, Uri>
) {

  fun matchesConnectionIssue(url: String): Boolean {
    val uri = Uri.parse(url)
    return null != uri && (containsDomain(uri) || containsUrl(uri))
  }

  private fun containsDomain(uri: Uri): Boolean {
    for (domain in connectionIssuePage.getDomains()) {
      // A null host never matches, and the regex must cover the whole host.
      if (uri.host?.matches(Regex(domain)) == true) {
        return true
      }
    }
    return false
  }

  private fun containsUrl(uri: Uri): Boolean {
    for (urlDefinition in connectionIssuePage.getUrls()) {
      if (matcher.matches(urlDefinition, uri)) {
        return true
      }
    }
    return false
  }
}
