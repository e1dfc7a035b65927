/*
 * Hosts the keep-alive permission screen: onCreate inflates the layout, sets up the toolbar and
 * its right-hand "complete" button, and places a KeepAliveFragment in the container under
 * FRAGMENT_TAG. The same tag lets onActivityResult find that fragment later and pass results on to
 * it. Pressing the right button forwards this activity's intent extras to the "open_device_panel"
 * route and then closes the screen.
 */
package com.tuya.smart.push.keeplive

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorRes11
import androidx.core.content.ContextCompat
import unnamed.KeepAliveActivityPermissionDescBinding
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.utils.CommonUtil
import unnamed.StringRes2

class KeepAlivePermissionDescActivity: BaseActivity() {

    override fun getPageName(): String {
        return TAG
    }

    private lateinit var binding: KeepAliveActivityPermissionDescBinding

    companion object {
        val TAG = KeepAlivePermissionDescActivity::class.java.simpleName
        val FRAGMENT_TAG = KeepAliveFragment::class.java.name
    }

    /**
     * The status bar takes the theme colour, and the last flag passed is true only when that
     * colour is not dark, so the icon style follows the colour's brightness.
     */
    override fun initSystemBarColor() {
        val systemBarColor = ContextCompat.getColor(this,
            ColorRes11.ty_theme_color_b1
        )
        CommonUtil.setStatusBarColor(this,
            systemBarColor,
            true, !ThingTheme.isDarkColor(systemBarColor)
        )
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        L.e(TAG, "onActivityResult, reqCode: $reqCode, resultCode: $resultCode")
        // Results reach the fragment only when it was found by tag and is still added. The isAdded
        // check must come first, because requireActivity throws on a detached fragment.
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (fragment?.isAdded == true) {
            val activity = fragment.requireActivity()
            if (activity is KeepAlivePermissionDescActivity) {
                fragment.onActivityResult(reqCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KeepAliveActivityPermissionDescBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
            // The content area is made transparent so that the theme or window background shows
            // behind the fragment.
            this.keepAliveContent.setBackgroundColor(ContextCompat.getColor(this@KeepAlivePermissionDescActivity,
                android.R.color.transparent))
        }

        initToolbar()
        hideTitleBarLine()

        // ?.apply relabels the returned view only when setDisplayRightRedSave hands one back; if
        // it returns null, the button keeps its default text.
        setDisplayRightRedSave(
            View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                // Inside this SAM lambda, `this` is the activity, so the route receives the
                // launching intent's extras, or an empty bundle if there were none.
                val bundle = this.intent.extras ?: Bundle()
                val panelRoute = UrlRouter.makeBuilder(this, "open_device_panel", bundle)
                UrlRouter.execute(panelRoute)
                finish()
            }
        )?.apply {
            this.text = this.resources.getText(StringRes2.keep_alive_complete)
        }

        // On recreation the fragment manager restores the fragment under FRAGMENT_TAG, so it is
        // looked up rather than created again, which would stack a second copy. If the lookup
        // returns null or another type, nothing is added.
        var fragment: KeepAliveFragment? = null
        if (null != savedInstanceState) {
            fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? KeepAliveFragment
        } else {
            fragment = KeepAliveFragment()
        }

        // A restored fragment is already added and is skipped; only a newly built one goes through
        // the add transaction.
        if (null != fragment && !fragment.isAdded) {
            supportFragmentManager.beginTransaction().add(binding.keepAliveFragmentContainer.id, fragment, FRAGMENT_TAG).commit()
        }
    }
}
