package styleable;

import com.welverex.play.app.R;

/** WhWebView's XML attributes: forceInvisibleInsteadOfGone, handleBackButton, locale. */
public final class WebViewStyleable {
    public static final int[] attrs = R.styleable.WhWebView;

    private WebViewStyleable() {
    }
}
