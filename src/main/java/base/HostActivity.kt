package base

import androidx.appcompat.app.AppCompatActivity

/** The app's activity base: an AppCompat (and so Fragment) activity. */
open class HostActivity : AppCompatActivity()
