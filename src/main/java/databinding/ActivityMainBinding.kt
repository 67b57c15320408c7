package databinding

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The views of activity_main that MainActivity and its handlers use. */
class ActivityMainBinding(
    val root: ConstraintLayout,
    val loginCurtain: View,
    val loginProgressBar: ProgressBar,
    val progressBar: ProgressBar,
    val swipeContainer: SwipeRefreshLayout,
    val webview: WebView
)
