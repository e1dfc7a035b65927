/*
 * Holds a menu item's visibility in a LiveData that its data source fills. setDataSource must be
 * called first. Then onRestoreState or onSaveState ask the source for visibility with the current
 * home id, and the listener writes the answer into the LiveData that observers watch and isShown
 * reads. Clicks reach onMenuClick through the final onAttach.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.api.logDebug
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.api.IMenuItem
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

/**
 * A menu item whose visibility is resolved through its [IMenuDataSource].
 *
 * @param itemName represents the itemName for current menu item.
 */
abstract class SimpleMenuItem(
    private val itemName: String,
) : IMenuItem {
    private val familyService: AbsFamilyService? by lazy {
        serviceOf<AbsFamilyService>()
    }

    private val visibilityLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Falls back to 0L when no family service is available, so data sources are then asked about
     * home 0.
     */
    val familyId: Long
        get() = familyService?.getCurrentHomeId() ?: 0L

    fun setVisible(visible: Boolean) {
        // LiveData's setValue must run on the main thread, and the same holds for the listeners
        // below.
        visibilityLiveData.value = visible
    }

    override fun name() = itemName

    /**
     * DataSource should be initialized when we want to menu to be shown on the toolbar.
     */
    private lateinit var dataSource: IMenuDataSource

    override fun setDataSource(dataSource: IMenuDataSource) {
        this.dataSource = dataSource
    }

    override fun onRestoreState(bundle: Bundle?) {
        // Without a data source the request is only logged, and the LiveData keeps whatever value
        // it had.
        if (!::dataSource.isInitialized) {
            TAG.logDebug("DataSource is not initialized for $itemName")
            return
        }
        // Uses checkVisibility, which for a RoleAwareDataSource hides the item at once when the
        // role is restricted.
        dataSource.checkVisibility(
            homeid = familyId,
            bundle = bundle,
            listener = object : MenuVisibilityListener {
                override fun onVisibilityChecked(visible: Boolean) {
                    visibilityLiveData.setValue(visible)
                    TAG.logDebug("Visibility for $itemName is set to $visible")
                }

            },
        )
    }

    override fun onSaveState(bundle: Bundle?) {
        if (!::dataSource.isInitialized) {
            TAG.logDebug("checkVisibility2 DataSource is not initialized for $itemName")
            return
        }
        // Uses checkVisibilityV2, which RoleAwareDataSource passes straight to queryVisibility
        // without the role check.
        dataSource.checkVisibilityV2(
            homeid = familyId,
            bundle = bundle,
            listener = object : MenuVisibilityListener {
                override fun onVisibilityChecked(visible: Boolean) {
                    visibilityLiveData.setValue(visible)
                    TAG.logDebug("checkVisibility2 Visibility for $itemName is set to $visible")
                }
            }
        )
    }

    override fun observeVisibilityChange(
        lifecycleOwner: LifecycleOwner?,
        observer: Observer<Boolean>
    ) {
        // With an owner, LiveData detaches the observer when that lifecycle is destroyed. Without
        // one, the observer stays attached until observeState removes it.
        if (lifecycleOwner != null)
            visibilityLiveData.observe(lifecycleOwner, observer)
        else visibilityLiveData.observeForever(observer)
    }

    override fun observeState(observer: Observer<Boolean>) {
        visibilityLiveData.removeObserver(observer)
    }

    fun getDataSource(): IMenuDataSource {
        // Callers such as SecurityMenuItem.onMenuClick get this exception when setDataSource was
        // never called.
        if (!::dataSource.isInitialized) throw UninitializedPropertyAccessException("dataSource")
        return dataSource
    }

    override fun isEnabled() = true
    /**
     * Null means no answer has arrived yet, and it counts as hidden.
     */
    override fun isShown() = visibilityLiveData.value ?: false

    /**
     * Subclasses can't override onAttach and react through onMenuClick instead.
     */
    final override fun onAttach(context: Context) = onMenuClick(context)
    abstract fun onMenuClick(context: Context)

    companion object {
        private const val TAG = "SimpleMenuItem"

    }

}
