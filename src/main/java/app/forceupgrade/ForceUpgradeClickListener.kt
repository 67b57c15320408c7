/*
 * Forwards a click on whatever view it is attached to into finish() on the given fragment's
 * presenter, without checking which view was tapped.
 */
package app.forceupgrade

import android.view.View
import com.tormebex.config.fragments.ForceUpgradeFragment

class ForceUpgradeClickListener(
    private val fragment: ForceUpgradeFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.presenter.finish()
    }
}
