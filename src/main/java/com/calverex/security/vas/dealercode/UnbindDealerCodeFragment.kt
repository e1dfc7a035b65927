/*
 * Shows the user's dealer code and lets them unbind it or ask to change it, all through
 * ManageDealerCodeViewModel. When the view is created it loads the current code unless one is
 * already held, refreshes the manage role, checks for a bound top dealer code and sets up click
 * listeners. LiveData from the view model decides whether the change entry is visible, whether the
 * unbind text is enabled, and when to show a code dialog, a progress indicator or the change
 * screen. If that change screen returns RESULT_OK, the code is loaded again. Unbinding needs a
 * confirmation first and closes the activity when it succeeds.
 */
package com.calverex.security.vas.dealercode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.security.baseanalysis.manager.AnalyseManager
import com.calverex.security.vas.R
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.util.HigToastUtil
import com.calverex.security.vas.skill.VasSkillManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.fragment.BaseFragment
import com.tuya.security.vas.dealercode.DialogUtils

class UnbindDealerCodeFragment : BaseFragment() {
    private val viewModel : ManageDealerCodeViewModel by viewModels()

    companion object {
        fun newInstance(): UnbindDealerCodeFragment {
            return UnbindDealerCodeFragment()
        }
    }
    /**
     * Stays null until getCurrentCode delivers data, and it outlives view recreation as long as
     * this fragment instance lives.
     */
    private var dealerCode : String? = null

    override fun getLogTag(): String = UnbindDealerCodeFragment::class.java.simpleName

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one passed in handleNavigateChange, so only an OK return from the
        // change screen reloads the code.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getCode()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.p, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ActivityToolBar>(R.id.C1).apply {
            setCenterTitle(getString(R.string.b2))
            setLeftImageOnClickListener {
                onBackClick(it)
            }
        }
        // A code kept from an earlier view is not fetched again; it is written straight into X1
        // below.
        if (dealerCode == null) {
            getCode()
        }
        // canManage shows or hides T1, whose click starts the change-code flow.
        viewModel.canManage.observe(viewLifecycleOwner) {
            updateTextVisibility(it)
        }
        refreshManageRole()
        checkBoundTopDealerCode()
        requireView().findViewById<TextView>(R.id.X1).text = dealerCode
        initListener()
        observeViewModel()
    }

    private fun checkBoundTopDealerCode() {
        viewModel.checkBoundTopDealerCode().observe(viewLifecycleOwner) {
            handleBoundCheck(it)
        }
    }

    private fun handleBoundCheck(it: Resource<Boolean>) {
        // Only the third callback acts: a false value recolours the unbind text k3 with colour i
        // and enables it, while true or null leaves the layout state as it was.
        it.g({ i, message->

        },  {

        }, { data ->
            if (data == false) {
                requireView().findViewById<TextView>(R.id.k3).setTextColor(ContextCompat.getColor(requireContext(),R.color.i))
                requireView().findViewById<TextView>(R.id.k3).isEnabled = true
            }
        })
    }



    private fun refreshManageRole() {
        viewModel.refreshManageRole()
    }

    fun getCode() {
        viewModel.getCurrentCode().observe(viewLifecycleOwner) { result ->
            handleCodeResult(result)
        }
    }

    private fun handleCodeResult(result: Resource<String>) {
        // The first callback dismisses progress and toasts the message; the third stores the code
        // and shows it in X1, and that stored code is the one unbind later uses.
        result.g({ i, message ->
            ProgressUtils.dismiss()
            ToastUtil.c(context, message)
        }, {
            ProgressUtils.v(context)
        }, { data ->
            ProgressUtils.dismiss()
            dealerCode = data
            requireView().findViewById<TextView>(R.id.X1).text = dealerCode
        })
    }


    private fun showUnbindConfirmDialog(desc: String, it: View) {
        // Does nothing until a code has loaded, so confirming can only reach unbindCode once
        // dealerCode is set.
        if (dealerCode == null) return
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            getString(R.string.C1),
            desc,
            getString(R.string.B1),
            getString(R.string.d), object : BooleanConfirmAndCancelListener {
                override fun onConfirm(obj: Any?): Boolean {
                    unbindCode()
                    return true
                }

                override fun onCancel(obj: Any?): Boolean {
                    return true
                }
            })
    }

    private fun onTextClick(it: View) {
        // The analytics event is reported before the view model is asked to enable a code change.
        AnalyseManager.getInstance().reportEvent("thing_kew116y8glx4e9jm0t9ejeyoqs6pa88c")
        viewModel.enableChangeDealerCode()
    }

    private fun observeViewModel() {
        // A value already held when the view starts observing was handled by an earlier view.
        var skipChange = viewModel.canChangeCode.value != null
        viewModel.canChangeCode.observe(viewLifecycleOwner) { canChange ->
            if (skipChange) {
                skipChange = false
                return@observe
            }
            // Only true navigates; false or null is ignored.
            if (canChange == true) {
                handleNavigateChange(canChange)
            }
        }
        // Same skip as above, so a code emitted earlier does not reopen its dialog when the view
        // is recreated.
        var skipCode = viewModel.dealerCode.value != null
        viewModel.dealerCode.observe(viewLifecycleOwner) { code ->
            if (skipCode) {
                skipCode = false
                return@observe
            }
            showServiceCodeDialog(code)
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            handleLoading(loading)
        }
    }

    private fun handleNavigateChange(canChange: Boolean?) {
        // request code 1 reloads the code in onActivityResult
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "ChangeServiceCode", null, 1))
    }

    private fun showServiceCodeDialog(code: String) {
        // A detached fragment has no context, and in that case no dialog is created.
        context?.let {
            DialogUtils.createSingleButtonDialog(
                it,
                code,
                it.getString(R.string.l2),
                it.getString(R.string.R2)
            )
        }
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            ProgressUtils.v(context)
        } else {
            ProgressUtils.dismiss()
        }
    }


    private fun onBackClick(it: View) {
        // The toolbar's left image behaves like the system back action.
        activity?.onBackPressed()
    }

    private fun updateTextVisibility(it: Boolean) {
        if (it) {
            requireView().findViewById<TextView>(R.id.T1).visibility = View.VISIBLE
        }else {
            requireView().findViewById<TextView>(R.id.T1).visibility = View.GONE
        }
    }

    /**
     * unbind dealer code
     */
    fun unbindCode() {
        // Each call observes a fresh LiveData returned by unbind with the loaded code.
        viewModel.unbind(dealerCode!!).observe(viewLifecycleOwner) {
            handleUnbindResult(it)
        }
    }

    private fun handleUnbindResult(it: Resource<Boolean>) {
        // A failure dismisses progress and shows a failure toast with the message, leaving the
        // screen open; success shows e2 as a success toast and then finishes the activity.
        it.g({ i, message ->
            ProgressUtils.dismiss()
            HigToastUtil.showFailureToast(requireContext(), message)
        }, {
            ProgressUtils.v(context)
        }, {
            ProgressUtils.dismiss()
            HigToastUtil.showSuccessToast(requireContext(), getString(R.string.e2))
            finishActivity()
        })
    }

    private fun initListener() {
        // The confirmation body is D1 only when the package skills include the
        // HOME_HOSTING_SERVICE key; otherwise the dialog shows an empty description.
        val tips = if (VasSkillManager.getPackageSkills().containsKey("HOME_HOSTING_SERVICE")){
            getString(R.string.D1)
        }else {
            ""
        }
        requireView().findViewById<TextView>(R.id.k3).setOnClickListener{
            showUnbindConfirmDialog(tips, it)

        }
        requireView().findViewById<TextView>(R.id.T1).setOnClickListener{
            onTextClick(it)
        }
    }
}
