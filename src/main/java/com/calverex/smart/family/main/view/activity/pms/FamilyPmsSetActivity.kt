/*
 * Runs a settings screen for a family role's permissions, drawing its list from
 * FamilyPmsSetViewModel and sending user actions back to it. Taps on text cells open a role-name
 * dialog or launch FamilyPmsSetDevOrSceneActivity, whose OK result is passed to
 * handleSelectedResources. initView loads the launching intent into the view model before
 * initToolbar, which uses isNewRole to choose between a cancel-and-save toolbar and a plain up
 * button. initData observes the item list and the has-resources flag and registers the launcher
 * that openResourceSelect uses.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionSettingBinding
import com.calverex.smart.family.main.vm.FamilyPmsSetViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.utils.ActivityUtils

class FamilyPmsSetActivity : BaseStateActivity() {

    companion object

    /**
     * Assigned only in initToolbar's new-role branch; setSaveButtonEnabled writes to it.
     */
    private lateinit var tvSave: TextView

    /**
     * Registered in initData and launched by openResourceSelect.
     */
    private lateinit var selectResourceResult: ActivityResultLauncher<Intent>
    private val pmsViewModel by viewModels<FamilyPmsSetViewModel>()

    // RecyclerView管理器
    private val recyclerViewManager = FamilyPmsRecyclerViewManager()

    private lateinit var binding: FamilyActivityFamilyPermissionSettingBinding

    /**
     * 创建代理列表
     */
    private fun createDelegates(): ArrayList<BaseUIDelegate<*, *>> {
        // The empty, click-text and title delegates are added in that order, and the list is
        // handed to the RecyclerView manager in initView.
        val delegates = ArrayList<BaseUIDelegate<*, *>>()

        // 添加空视图代理
        delegates.add(EmptyDelegate(this))

        // 添加点击文本代理
        val clickTxtDelegate = ClickTxtDelegate(this)
        clickTxtDelegate.setOnItemClickListener { bean ->
            handleClickTxt(bean)
        }
        delegates.add(clickTxtDelegate)

        // 添加标题代理
        val titleDelegate = TitleDelegate(this)
        titleDelegate.setOnItemClickListener {
            onTitleClicked()
        }
        delegates.add(titleDelegate)

        return delegates
    }

    /**
     * 获取ViewModel
     */
    private fun getViewModel(): FamilyPmsSetViewModel {
        return pmsViewModel
    }

    /**
     * 处理点击文本事件
     */
    private fun handleClickTxt(bean: ClickTxtBean) {
        // Taps are acted on only while isRoleTypeUnset returns true; otherwise every cell tap is
        // ignored.
        if (!getViewModel().isRoleTypeUnset()) {
            return
        }

        // Id "0" opens the name dialog filled with the cell's subtitle, and ids "1" to "3" map to
        // resource types 0 to 2, so "2" opens type 1. Any other id does nothing.
        when (bean.id) {
            "0" -> showRoleNameDialog(bean.subtitle)
            "1" -> openResourceSelect(0)
            "2" -> openResourceSelect(1)
            "3" -> openResourceSelect(2)
        }
    }

    /**
     * 处理标题点击事件
     */
    private fun onTitleClicked() {
        getViewModel().removeRole(this)
    }

    /**
     * 显示角色名称对话框
     */
    private fun showRoleNameDialog(text: String?) {
        FamilyDialogUtils.showEditDialog(
            this,
            getString(R.string.q1),
            null,
            getString(R.string.j0),
            text,
            object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {}
                // Returns true even when submitRoleName rejects the text.
                override fun onConfirm(newValue: String?): Boolean {
                    submitRoleName(newValue)
                    return true
                }
            }
        )
    }

    /**
     * 保存角色
     */
    private fun onSaveRoleClicked() {
        getViewModel().saveRole(this@FamilyPmsSetActivity)
    }

    /**
     * 提交角色名称
     */
    private fun submitRoleName(text: String?) {
        // Null or empty input is dropped with no toast and no save.
        if (text.isNullOrEmpty()) {
            return
        }
        // A name equal to either of these two strings shows a toast and is not saved.
        if (text == getString(R.string.j2) || text == getString(R.string.S)) {
            ThingToast.showShortToast(
                this@FamilyPmsSetActivity,
                getString(R.string.r)
            )
            return
        }
        getViewModel().saveRoleName(text)
    }

    /**
     * 打开资源选择页面
     */
    private fun openResourceSelect(resourceType: Int) {
        val intent = Intent(this@FamilyPmsSetActivity, FamilyPmsSetDevOrSceneActivity::class.java)
            .apply {
                // Role info is added as a fastjson string only when getCustomRole is non-null. The
                // other three extras are always sent.
                putExtra("keyHomeId", getViewModel().homeId)
                getViewModel().getCustomRole()?.let {
                    putExtra("keyRoleInfo", JSON.toJSONString(it))
                }
                putExtra("keyResourceType", resourceType)
                putExtra("keyIsAddRoleMode", getViewModel().isNewRole())
            }

        // The result comes back through the callback registered in initData.
        selectResourceResult.launch(intent)
    }

    /**
     * 设置保存按钮状态
     */
    private fun setSaveButtonEnabled(enable: Boolean) {
        tvSave.apply {
            isEnabled = enable
            // The theme colour m1 marks the enabled state and m1_1 the disabled state.
            if (enable) {
                setTextColor(ThingTheme.m1)
            } else {
                setTextColor(ThingTheme.m1_1)
            }
        }
    }

    override fun getPageName(): String {
        return FamilyPmsSetActivity::class.java.simpleName
    }

    override fun initData() {
        val viewModel = getViewModel()

        initLoadDataStateFlowMonitor(viewModel)

        // 监听列表数据变化
        viewModel.uiItemsLiveData.observe(this) { dataList ->
            recyclerViewManager.updateData(dataList)
        }

        // 监听是否选择了资源
        viewModel.getHasResources().observe(this) { hasResource ->
            setSaveButtonEnabled(hasResource)
        }

        selectResourceResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Only RESULT_OK results are passed on, so a cancelled selection leaves the view
                // model unchanged.
                if (it.resultCode == Activity.RESULT_OK) {
                    getViewModel().handleSelectedResources(it.data)
                }
            }
    }

    override fun initSystemBarColor() {
        // 初始化状态栏颜色（和Toolbar相同）
        val statusBarColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d)
        val isLightBg = !ThingTheme.isDarkColor(statusBarColor)
        CommonUtil.setStatusBarColor(this, statusBarColor, true, isLightBg)
    }

    override fun initToolbar() {
        super.initToolbar()
        // New-role mode shows a cancel button that goes through onBackPressed, plus a save button.
        if (getViewModel().isNewRole()) {
            setTitle(R.string.g0)
            setDisplayHomeAsCancel { onBackPressed() }
            tvSave = setDisplayRightRedSave { onSaveRoleClicked() }
            // Save starts disabled, and the has-resources observer in initData turns it on and
            // off.
            setSaveButtonEnabled(false)
        } else {
            setTitle(R.string.D0)
            setDisplayHomeAsUpEnabled()
        }
        hideTitleBarLine()
        toolBar.setBackgroundColor(this@FamilyPmsSetActivity.resources.getColor(com.calverex.smart.theme.R.color.d))
    }

    override fun initView() {
        val viewModel = getViewModel()

        // 处理Intent参数
        viewModel.initFromIntent(intent)

        initToolbar()

        // 初始化RecyclerView
        recyclerViewManager.bindWithLayoutManager(
            binding.recyclerView,
            createDelegates(),
            LinearLayoutManager(this)
        )
    }

    override fun onBackPressed() {
        // The caller receives RESULT_OK only when resources were selected; otherwise the default
        // result stays unchanged.
        if (getViewModel().isResourceSelected()) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
        // 退出动画
        ActivityUtils.setExitAnimation(this, 4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned and the content view set before super.onCreate, so both are
        // ready for anything the base class runs during creation.
        binding = FamilyActivityFamilyPermissionSettingBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        super.onCreate(savedInstanceState)
    }
}
