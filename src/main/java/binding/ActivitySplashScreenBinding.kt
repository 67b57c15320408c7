package binding

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of activity_splash_screen that SplashScreenActivity uses. */
class ActivitySplashScreenBinding(val root: ConstraintLayout, val progressBar: ProgressBar)
