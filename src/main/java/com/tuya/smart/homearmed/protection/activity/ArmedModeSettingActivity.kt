/*
 * Shows a settings screen whose list holds emergency contacts, framed by a header (mode entry and
 * ordering icon) and a footer (add-contact link). onCreate builds the views, wires click handlers,
 * registers the observer on the view model's contact data, then requests the contacts; onRestart
 * requests them again. Of the observer's three callbacks, the first shows a progress indicator,
 * the second dismisses it and toasts the message, and the third dismisses it and feeds the list to
 * the adapter. Taps open pages through UrlRouter string keys, and a tapped contact row is sent
 * along as JSON.
 */
package com.tuya.smart.homearmed.protection.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.adapter.ArmedModeContactsAdapter
import com.tuya.smart.homearmed.protection.viewmodel.EmergencyViewModel
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean

import kotlinx.android.synthetic.main.protection_activity_armed_mode_settings.*

import com.calverex.stencil.base.activity.BaseActivity
import unnamed.DevicesAdapterFactory
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewModelHelper

class ArmedModeSettingActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {

    override fun getPageName(): String = javaClass.simpleName

    private lateinit var mSecurityHeaderView: View
    private lateinit var mSecurityFooterView: View

    private val mContactsAdapter: ArmedModeContactsAdapter by lazy {
        DevicesAdapterFactory.create(0, arrayListOf())
    }
    /**
     * Obtained lazily, so the view model is first created when addObservers runs.
     */
    private val viewModel : EmergencyViewModel by lazy {
        ViewModelHelper.obtain(this,EmergencyViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_armed_mode_settings)
        initToolbar()
        // initViews must run before setListeners and addObservers, because they read the lateinit
        // header and footer views; calling them earlier throws
        // UninitializedPropertyAccessException.
        initViews()
        setupEmpty()
        setListeners()
        addObservers()
        // Requested after the observer is registered, so the observer is already in place for the
        // result.
        viewModel.refreshContacts()
    }

    private fun  addObservers(){
        viewModel.emergencyContacts.observe(this, Observer<Resource<ArrayList<EmergencyContactBean>>> { resource ->
            if (resource != null) {
                resource.executeResponse({
                    startHelpPage()
                },{ _, msg ->
                    showToast(msg)
                },{
                    ProgressUtils.dismiss()
                    // Null and empty lists both hide the ordering icon; INVISIBLE keeps its space
                    // in the header layout.
                    if (it.isNullOrEmpty()){
                        mSecurityHeaderView.findViewById<ImageView>(R.id.security_manage_emergency_iv).visibility = View.INVISIBLE
                    }else{
                        mSecurityHeaderView.findViewById<ImageView>(R.id.security_manage_emergency_iv).visibility = View.VISIBLE
                    }
                    it?.let {
                        mContactsAdapter.a(it)
                    }
                })
            }
        })
    }

    private fun setListeners() {
        mSecurityFooterView.findViewById<TextView>(R.id.emergency_add_contact_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.execute(UrlRouter.makeBuilder(this@ArmedModeSettingActivity, "security_protection_emergency_add"))
        }
        mSecurityHeaderView.findViewById<ImageView>(R.id.security_manage_emergency_iv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.execute(UrlRouter.makeBuilder(this@ArmedModeSettingActivity,"security_protection_emergency_order"))
        }
        mSecurityHeaderView.findViewById<RelativeLayout>(R.id.security_manage_mode_rl).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            UrlRouter.execute(UrlRouter.makeBuilder(this@ArmedModeSettingActivity,"security_protection_mode_security"))
        }
        mContactsAdapter.a(this)
    }

    /** Back from the contact pages, the list is asked again (a contact may have been added or changed). */
    override fun onRestart() {
        super.onRestart()
        viewModel.refreshContacts()
    }

    private fun initViews() {
        setTitle(R.string.hs_settings)
        setDisplayHomeAsUpEnabled()
        mArmedModeContactsRv.layoutManager = LinearLayoutManager(this)
        mArmedModeContactsRv.adapter = mContactsAdapter
        // Inflated without a parent; the adapter then adds them as its header and footer.
        mSecurityHeaderView = View.inflate(this, R.layout.protection_layout_emergency_contacts_header, null)
        mSecurityFooterView = View.inflate(this, R.layout.protection_layout_emergency_contacts_footer, null)
        // header and footer of the contacts list
        mContactsAdapter.addHeaderView(mSecurityHeaderView)
        mContactsAdapter.addFooterView(mSecurityFooterView)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            // Only the row root view is handled; clicks on other child views do nothing.
            R.id.protection_emergency_root_rl -> {
                UrlRouter.execute(UrlRouter.makeBuilder(this@ArmedModeSettingActivity, "security_protection_emergency_add", Bundle().apply {
                    // Takes the contact at position from the view model's current list and
                    // serializes it with fastjson under EMERGENCY_CONTACT_BEAN. The footer's add
                    // link opens the same route without this extra.
                    putString("EMERGENCY_CONTACT_BEAN", JSON.toJSONString(viewModel.emergencyContacts.value?.data?.get(position)))
                }))
            }
        }
    }

    private fun setupEmpty() {
    }

    private fun startHelpPage() {
        // Shows a progress indicator that stays up until showToast or the third observer callback
        // dismisses it.
        ProgressUtils.showLoading(this@ArmedModeSettingActivity)
    }

    override fun showToast(msg: String?) {
        // Dismissed first so a progress indicator shown by startHelpPage does not stay on screen
        // over the message.
        ProgressUtils.dismiss()
        ToastUtil.showToast(this@ArmedModeSettingActivity, msg)
    }

}
