/*
 * A frame layout that, once inflated, finds its web view child and attaches a
 * ContainerChromeClient hosted by itself, so file inputs reach whichever chooser setFileChooser
 * supplies.
 */
package com.tormebex.webview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewAnimator
import app.webview3.PageListener
import com.welverex.play.app.R
import webview.filechooser.FileChooserListener

/**
 * Holds the WhWebView of its layout (id container_webView) and gives it a chrome client that
 * passes a page's file input to the file chooser.
 */
class WebViewContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var webView: WhWebView? = null
    var webViewListener: PageListener? = null
    var webViewCallback: PageListener? = null
    var overlayView: View? = null
    var chromeClient: ContainerChromeClient? = null
    var viewAnimator: ViewAnimator? = null
    var isChildSwitched: Boolean = false

    /**
     * Children exist only after inflation ends, so the lookup and the client wiring happen here
     * and not in the constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        webView = findViewById(R.id.container_webView)
        chromeClient = ContainerChromeClient(this)
        webView?.webChromeClient = chromeClient
    }

    /**
     * Before onFinishInflate has run, chromeClient is null, so a chooser passed that early is
     * dropped.
     */
    fun setFileChooser(fileChooser: FileChooserListener) {
        chromeClient?.fileChooser = fileChooser
    }
}
