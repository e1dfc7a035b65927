/*
 * Hosts UnbindDealerCodeFragment in the container layout and passes every result this activity
 * receives on to that fragment.
 */
package com.tuya.security.vas.dealercode

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.security.vas.dealercode.UnbindDealerCodeFragment
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.R

class ManageDealerCodeActivity : BaseActivity() {
    
    private var currentFragment: Fragment? = null
    
    override fun getPageName(): String {
        return ManageDealerCodeActivity::class.java.simpleName
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vas_armed_alarm_manage_dealer_code)
        
        // 加载解绑Fragment
        currentFragment = UnbindDealerCodeFragment.newInstance()
        
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, currentFragment!!)
            .commit()
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 将结果传递给当前Fragment
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object
}
