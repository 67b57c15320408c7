/*
 * Answers a page's file input by handing the chooser intent, the accepted types, the host activity
 * and the result callback to the FileChooserListener. WebViewContainer creates it with itself as
 * hostView and sets fileChooser later.
 */
package com.tormebex.webview.widget

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webview3.PageListener
import base.HostActivity
import webview.filechooser.FileChooserListener

/** WebViewContainer's chrome client: a page's file input goes to the file chooser. */
class ContainerChromeClient(var hostView: View?) : WebChromeClient() {

    var listener: PageListener? = null
    var callback: PageListener? = null
    var fileChooser: FileChooserListener? = null

    /** False (not taken) without a file chooser or outside a HostActivity. */
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        val activity = hostView?.context as? HostActivity ?: return false
        // Returning true promises WebView that filePathCallback will be called. On false, WebView
        // keeps its default handling.
        return fileChooser?.showFileChooser(
            fileChooserParams.createIntent(), fileChooserParams.acceptTypes, activity, filePathCallback
        ) ?: false
    }
}
