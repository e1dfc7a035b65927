/*
 * Shows one kind of a home's resources, chosen by keyResourceType, as checkable rows and returns
 * the checked set. onCreate reads the extras and parses the role JSON, then loadResources fetches
 * the list through the custom role use case. It checks each row whose resId the role already holds
 * for that type. rows keeps each resource paired with its row, so save can map checked rows back
 * to ids, merge them with the role's resources of the other types, and either return that JSON
 * list in add mode or send it with saveRole before closing.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionSettingBinding
import com.calverex.smart.home.sdk.bean.CustomRoleBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.base.activity.BaseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The role page's pick of one kind of the home's resources (keyResourceType: 0 devices, 1 rooms,
 * 2 scenes), each row checked while the role (keyRoleInfo, none for a role not yet saved) holds it.
 * Save answers RESULT_OK with keyResourceType: a new role (keyIsAddRoleMode) gets its whole resource
 * list back as keySelectResourceListJson; a saved role is saved to the cloud first, and the role page
 * reloads it from there.
 */
class FamilyPmsSetDevOrSceneActivity : BaseActivity() {

    private lateinit var binding: FamilyActivityFamilyPermissionSettingBinding
    private val recyclerViewManager = FamilyPmsRecyclerViewManager()
    private val useCase: IFamilyCustomRoleUseCase = FamilyCustomRoleUseCase()
    /**
     * Each pair's second item is the very object handed to the recycler, so any change the list
     * makes to its isSelected is what chosenResources reads.
     */
    private val rows = ArrayList<Pair<HomeResourceBean, SelectTextBean>>()
    private var homeId = 0L
    private var resourceType = 0
    private var addRoleMode = false
    /**
     * When keyRoleInfo is absent this empty role stays, so resourceList may be null (orEmpty
     * covers it) and roleId keeps its default.
     */
    private var role = CustomRoleBean()

    override fun getPageName(): String = FamilyPmsSetDevOrSceneActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FamilyActivityFamilyPermissionSettingBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        super.onCreate(savedInstanceState)
        homeId = intent.getLongExtra("keyHomeId", 0L)
        resourceType = intent.getIntExtra("keyResourceType", 0)
        addRoleMode = intent.getBooleanExtra("keyIsAddRoleMode", false)
        intent.getStringExtra("keyRoleInfo")?.let { role = JSON.parseObject(it, CustomRoleBean::class.java) }
        initToolbar()
        // Any type other than 1 or 2, including 0 and unknown values, gets the default title.
        setTitle(
            when (resourceType) {
                1 -> R.string.q2
                2 -> R.string.X1
                else -> R.string.u
            }
        )
        setDisplayHomeAsCancel { finish() }
        // Save is the page's only way to hand a result back; Cancel finishes without calling
        // setResult.
        setDisplayRightRedSave { save() }
        val delegates = ArrayList<BaseUIDelegate<*, *>>()
        delegates.add(SelectTextDelegate(this))
        recyclerViewManager.bindWithLayoutManager(binding.recyclerView, delegates, LinearLayoutManager(this))
        loadResources()
    }

    private fun loadResources() {
        lifecycleScope.launch {
            // Only the flow's first emission is used, so each call loads once.
            val result = useCase.getHomeResourceList(homeId, resourceType, null, null, null, true).first()
            // On failure a toast is shown and rows and the list stay as they were.
            if (result is ThingResult.Failure) {
                ThingToast.showShortToast(this@FamilyPmsSetDevOrSceneActivity, result.errorMsg)
                return@launch
            }
            // These are the ids the role holds for this type only; for example, if the role holds
            // a type-0 resource "a" and a type-2 resource "b", the scenes page (type 2) checks
            // just the row whose resId is "b".
            val held = role.resourceList.orEmpty().filter { it.resType == resourceType }.map { it.resId }
            // Rows are cleared before refilling, so rows and the shown list stay the same length.
            rows.clear()
            // Any result that is not a Failure is taken as a Success, and a null data list yields
            // no rows.
            for (resource in (result as ThingResult.Success).data.orEmpty()) {
                val row = SelectTextBean()
                row.title = resource.name
                row.imageUrl = resource.icon
                row.backgroundColor = resource.background
                row.isSelected = resource.resId in held
                rows.add(resource to row)
            }
            recyclerViewManager.updateData(rows.map { it.second })
        }
    }

    /** The role's resources of the other kinds, then the rows checked here. */
    private fun chosenResources(): ArrayList<CustomRoleBean.RoleResourceBean> {
        // Resources of the other kinds are kept as the role has them, so saving on one kind's page
        // does not drop the role's other kinds.
        val chosen = ArrayList(role.resourceList.orEmpty().filter { it.resType != resourceType })
        for ((resource, row) in rows) {
            // Unchecked rows are left out, so unchecking a held resource removes it from the role.
            if (row.isSelected) {
                chosen.add(CustomRoleBean.RoleResourceBean().apply {
                    resType = resourceType
                    resId = resource.resId
                })
            }
        }
        return chosen
    }

    private fun save() {
        // The JSON is the role's whole resource list across all kinds, not just this page's kind.
        val json = JSON.toJSONString(chosenResources())
        val data = Intent().putExtra("keyResourceType", resourceType)
        // In add mode nothing is sent to the cloud: the caller receives the list as
        // keySelectResourceListJson and the page closes at once.
        if (addRoleMode) {
            setResult(Activity.RESULT_OK, data.putExtra("keySelectResourceListJson", json))
            finish()
            return
        }
        lifecycleScope.launch {
            showLoading()
            val result = useCase.saveRole(homeId, role.roleId, role.roleName, json).first()
            // hideLoading runs before the result is checked, so the loading indicator is dismissed
            // on failure as well.
            hideLoading()
            if (result is ThingResult.Failure) {
                // After a failure the page stays open with its checks intact, so Save can be tried
                // again.
                ThingToast.showShortToast(this@FamilyPmsSetDevOrSceneActivity, result.errorMsg)
                return@launch
            }
            // A successful save returns only keyResourceType, without the list.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
