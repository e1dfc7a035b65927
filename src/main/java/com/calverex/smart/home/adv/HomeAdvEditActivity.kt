package com.calverex.smart.home.adv

import android.os.Bundle
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The home's card editor (opened by the card page's editHome with the list position to show,
 * "index" and "distance", which the editor's list reads from this page's intent). Its content is
 * HomeAdvEditFragment.
 */
class HomeAdvEditActivity : BaseActivity() {

    override fun getPageName(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_adv_edit)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, HomeAdvEditFragment())
                .commit()
        }
    }

    companion object {
        private const val TAG = "HomeAdvEditActivity"
    }
}
