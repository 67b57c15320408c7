package fileutils

import android.webkit.MimeTypeMap
import app.converter.RouteFactory

/**
 * A file input's accept types to MIME types: an extension such as ".pdf" becomes its MIME type
 * (dropped when unknown), a MIME type stays, blanks are dropped.
 */
class MimeTypeMapper : RouteFactory<Array<String>, Array<String>> {
    override fun convert(input: Array<String>): Array<String> =
        input.mapNotNull { type ->
            if (type.startsWith(".")) {
                // substring(1) drops the leading dot, because MimeTypeMap takes "pdf" and not
                // ".pdf". An unknown extension gives null, which mapNotNull drops.
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.substring(1))
            } else {
                type.takeIf { it.isNotBlank() }
            }
        }.toTypedArray()
}
