/*
 * Routes the web view's callbacks. URL loads go through two optional interceptors, while SSL
 * errors, load errors and the loss of the renderer fan out to pageListeners. The interceptor
 * fields are public and mutable, so they can be swapped or cleared while the client is in use; a
 * null interceptor declines every URL. The listeners sit in a copy-on-write list, so each loop
 * iterates over a snapshot taken when the loop starts.
 */
package app.connection;

import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.webview2.RequestInterceptor;
import app.webview3.PageListener;

/**
 * The web view's client: the interceptors may take over a URL before it loads, and the page
 * listeners hear of SSL errors, load errors and a lost renderer.
 */
public class WebClient extends WebViewClient {

    public RequestInterceptor requestInterceptor;
    /**
     * Optional; when set, it gets the first say on every URL.
     */
    public RequestInterceptor overrideInterceptor;
    /** A listener may remove itself (or others) while it is being told. */
    public final List<PageListener> pageListeners = new CopyOnWriteArrayList<>();
    /**
     * Kept for callers; none of the callbacks here reads it.
     */
    public final Locale locale;

    public WebClient(RequestInterceptor interceptor, Locale locale) {
        this.requestInterceptor = interceptor;
        this.locale = locale;
    }

    /** The override interceptor is asked first; a URL neither takes loads in the web view. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (overrideInterceptor != null && overrideInterceptor.handleUrl(url)) {
            return true;
        }
        return requestInterceptor != null && requestInterceptor.handleUrl(url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        for (PageListener listener : pageListeners) {
            listener.handleSslError(error.getUrl(), error.getPrimaryError());
        }
        // The listeners only observe the error; the base class then handles it, and by default it
        // cancels the load.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Unlike the SSL path, the base class is not called after the listeners are told.
        for (PageListener listener : pageListeners) {
            listener.handleReceivedError(request.getUrl().toString(), error.getErrorCode());
        }
    }

    /** Handled when any listener handles it; every listener is told. */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean handled = false;
        for (PageListener listener : pageListeners) {
            // The non-short-circuit |= keeps calling later listeners after one of them returns
            // true.
            handled |= listener.onRenderProcessGone(view, detail);
        }
        return handled;
    }
}
