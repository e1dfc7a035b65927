/*
 * Lets the user create or edit one emergency contact. It reads an optional JSON contact from the
 * launching intent, fills the name and phone fields, and shows an area-code label that a country
 * picker can change. On save it checks the fields and the phone length for the current area code,
 * then copies the text into contactBean. It sends that bean to EmergencyViewModel, as a one-item
 * list when the bean has a positive id and on its own otherwise. Observers on both result streams
 * show loading, show errors as toasts, and on success return RESULT_OK and finish.
 */
package com.tuya.smart.homearmed.protection.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.viewmodel.EmergencyViewModel
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean

import kotlinx.android.synthetic.main.protection_activity_armed_emergency_add.*

import com.calverex.stencil.utils.UmengHelper
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.CountryHelper
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewModelHelper

class ArmedEmergencyAddActivity : BaseActivity() {

    override fun getPageName(): String = javaClass.simpleName

    /**
     * Starts as a blank bean and is replaced by the intent's bean when that bean has a phone.
     * saveContact writes the edited fields into whichever bean is held here, so an edited contact
     * keeps its id.
     */
    private var contactBean = EmergencyContactBean()

    private lateinit var saveButton: TextView
    /**
     * The area code that saveContact's length checks read. It is set in loadIntentData and
     * replaced when the country picker returns.
     */
    private var areaCode: String = ""

    private val viewModel by lazy { ViewModelHelper.getViewModel(this, EmergencyViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.protection_activity_armed_emergency_add)
        initToolbar()
        initActions()
        // Must run after setContentView, since it writes mAddAreaCodeTv and the edit fields.
        loadIntentData()

        initAreaCodeClick()
        observeViewModel()
    }

    private fun initActions() {
        setDisplayHomeAsCancel { finish() }
        saveButton = setDisplayRightRedSave {
            saveContact()
        }
    }

    private fun loadIntentData() {
        // Only a parsed bean with a non-empty phone is treated as an existing contact to edit.
        val bean = JSON.parseObject(intent.extras?.getString("EMERGENCY_CONTACT_BEAN"), EmergencyContactBean::class.java)
        if (bean != null && !TextUtils.isEmpty(bean.phone)) {
            this.contactBean = bean
            fillContactFields()
        } else
            // a new contact defaults to the device's country code
            contactBean.areaCode = CountryHelper.Companion.getCountryData(this).countryCode

        // The area code used for length checks follows the contact's area code; the device's
        // country name is shown only when that code matches the device's country code.
        val c = CountryHelper.Companion.getCountryData(this)
        areaCode = contactBean.areaCode ?: c.countryCode
        val countryName = if (areaCode == c.countryCode) c.countryName else ""
        val textee = areaCode
        // Example: with device code 86 and contact code 86, the label is the country name followed
        // by "+86". With contact code 44, it is just "+44".
        mAddAreaCodeTv.text = "$countryName+$textee"
    }

    private fun initAreaCodeClick() {
        mAddAreaCodeTv.setOnClickListener {
            UmengHelper.onEvent(this, "login_country")
            // Request code 1 is the one onActivityResult checks before it accepts PHONE_CODE and
            // COUNTRY_NAME from the picker.
            val bundle = UrlRouter.makeBuilder(this, "country_list", null, 1)
            UrlRouter.execute(bundle)
        }
    }

    private fun observeViewModel() {
        viewModel.contactListResult.observe(this, Observer {
            it?.executeResponse({
                showLoading()
            }, { code, msg ->
                showToast(msg)
            }, {
                ProgressUtils.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            })
        })

        // Handled the same way as contactListResult: errors go through showToast, and success
        // dismisses progress, sets RESULT_OK and closes the screen.
        viewModel.contactResult.observe(this, Observer {
            it?.executeResponse({
                showLoading()
            }, { code, msg ->
                showToast(msg)
            }, {
                ProgressUtils.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            })
        })
    }

    private fun fillContactFields() {
        mAddFirstNameEt.setText(contactBean.firstName)
        mAddLastNameEt.setText(contactBean.lastName)
        mAddAccountNameEt.setText(contactBean.phone)
    }

    override fun showLoading() {
        ProgressUtils.showLoading(this)
    }

    /**
     * Dismisses any progress first, so an error message does not leave the loading dialog on
     * screen.
     */
    override fun showToast(msg: String?) {
        ProgressUtils.dismiss()
        ToastUtil.showToast(this, msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            contactBean.areaCode = data?.getStringExtra("PHONE_CODE")
            // Keeps the length-check code in step with the picker. Switching from 86 to 1 lowers
            // the minimum length from 11 to 10 digits.
            areaCode = contactBean.areaCode

            val text = StringBuilder()
                    .append(data?.getStringExtra("COUNTRY_NAME"))
                    .append("+")
                    .append(data?.getStringExtra("PHONE_CODE"))
                    .toString()

            mAddAreaCodeTv.text = text
        }
    }

    private fun saveContact() {
        // Checks run in order: first name, last name, phone, then length. The first failure shows
        // its toast and stops the save before any loading or request.
        if (TextUtils.isEmpty(mAddFirstNameEt.text.toString())) {
            ToastUtil.showToast(this, getString(R.string.hs_security_enter_first_name))
            return
        }

        if (TextUtils.isEmpty(mAddLastNameEt.text.toString())) {
            ToastUtil.showToast(this, getString(R.string.hs_security_enter_last_name))
            return
        }
        if (TextUtils.isEmpty(mAddAccountNameEt.text.toString())) {
            ToastUtil.showToast(this, getString(R.string.home_security_enter_phone))
            return
        }

        // minimum phone number lengths for area codes 1 and 86
        if (areaCode == "1") {
            // Example: with area code 1, a 9-digit entry is rejected and a 10-digit one passes.
            // Codes other than 1 and 86 get no length check.
            if (mAddAccountNameEt.text.toString().length < 10) {
                ToastUtil.showToast(this, getString(R.string.ty_phone_num_error))
                return
            }
        }

        if (areaCode == "86") {
            if (mAddAccountNameEt.text.toString().length < 11) {
                ToastUtil.showToast(this, getString(R.string.ty_phone_num_error))
                return
            }
        }

        ProgressUtils.showLoading(this)

        // The fields are copied only after every check passes, so a rejected save leaves the bean
        // as it was.
        contactBean.phone = mAddAccountNameEt.text.toString()
        contactBean.firstName = mAddFirstNameEt.text.toString()
        contactBean.lastName = mAddLastNameEt.text.toString()

        // an existing contact is updated as a list, a new one is added
        if (contactBean.id != null && contactBean.id > 0) {
            val contactBeanList = ArrayList<EmergencyContactBean>()
            contactBeanList.add(this@ArmedEmergencyAddActivity.contactBean)
            viewModel.requestContactList(contactBeanList)
        } else {
            viewModel.requestContact(this@ArmedEmergencyAddActivity.contactBean)
        }
    }
}
