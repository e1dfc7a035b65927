package unnamed

import com.calverex.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * Base of the older pairing pages that show one step at a time as a fragment (missing in the first
 * commit, written from its subclasses): the screen is the step's container (`rl_main`), and
 * [switchFragment] puts a step in it.
 */
abstract class BaseActivatorActivity : DefaultBaseActivityImpl() {

    override fun getLayoutId(): Int = ActivatorResources.activator_activity_base

    open fun switchFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .replace(ViewIds5.rl_main, fragment, fragment.toString())
            .commit()
    }
}
