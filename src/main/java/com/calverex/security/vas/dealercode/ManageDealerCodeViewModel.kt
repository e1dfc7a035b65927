/*
 * ViewModel for the dealer code screen. Bind, unbind, skip, upgrade-info and top-dealer checks
 * each return a fresh LiveData that emits a loading state and then the repository result, so
 * callers observe them one at a time. Enabling a code change instead writes into the shared
 * loading, dealerCode and canChangeCode streams. canManage is worked out from the user's role in
 * the current home, which comes from cached home data or, failing that, from a member-list query.
 */
package com.calverex.security.vas.dealercode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.security.vas.dealercode.repository.DealerCodeRepository
import com.calverex.security.vas.dealercode.repository.UpgradeFamilyRepository
import com.calverex.security.vas.dealercode.repository.bean.SecurityUpgradeBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MemberBean
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import kotlinx.coroutines.launch

class ManageDealerCodeViewModel : ViewModel() {

    private val dealerCodeRepository = DealerCodeRepository()
    /**
     * May be null; the home id lookups below then give no home, and refreshManageRole falls back
     * to home id 0.
     */
    private val vasDataSourceService: VasDataSourceService? =
        MicroContext.a(VasDataSourceService::class.java.name) as VasDataSourceService?

    // Role of the user in the current home from the cached home data, or -999 when it isn't available.
    private fun getCurrentRole(): Int = vasDataSourceService?.getCurrentHomeId()?.let {
        ThingHomeSdk.getDataInstance().getHomeBean(it)
    }?.role ?: -999

    private val upgradeRepo by lazy { UpgradeFamilyRepository() }

    private val canManageData = MutableLiveData<Boolean>()
    val canManage: LiveData<Boolean>
        get() = canManageData

    /**
     * Exposed read-only but backed by MutableLiveData, so enableChangeDealerCode can cast it and
     * write to it.
     */
    val canChangeCode: LiveData<Boolean> = MutableLiveData()
    /**
     * Besides its plain meaning, this stream receives the error message (empty if null) when
     * enableChangeDealerCode fails.
     */
    var dealerCode: LiveData<String> = MutableLiveData()
        private set
    val loading: LiveData<Boolean> = MutableLiveData()

    /**
     * Each call builds a new LiveData whose block runs once it is observed, emitting loading
     * before the repository's result.
     */
    fun bindCode(code: String) = liveData<Resource<Boolean>> {
        emit(Resource.loading())
        emit(dealerCodeRepository.bindCode(code))
    }

    fun getSecurityHomeUpdateInfo() = liveData<Resource<SecurityUpgradeBean>> {
        emit(Resource.loading())
        emit(upgradeRepo.getSecurityHomeUpdateInfo())
    }

    fun checkBoundTopDealerCode() = liveData<Resource<Boolean>> {
        emit(Resource.loading())
        emit(dealerCodeRepository.checkBoundTopDealerCode())
    }

    /**
     * Unlike the other builders, this one emits no loading state first.
     */
    fun getCurrentCode() = liveData<Resource<String>> {
        emit(dealerCodeRepository.getCurrentCode())
    }

    /**
     * loading is set to true at once; the coroutine clears it in both outcomes.
     */
    fun enableChangeDealerCode() {
        (loading as MutableLiveData<Boolean>).value = true
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value here is allowed on the
            // main thread.
            dealerCodeRepository.enableChangeDealerCode().handle(onError = { _, errorMsg ->
                (loading as MutableLiveData<Boolean>).value = false
                (dealerCode as MutableLiveData<String>).value = errorMsg.orEmpty()
                (canChangeCode as MutableLiveData<Boolean>).value = false
            }, onSuccess = {
                (loading as MutableLiveData<Boolean>).value = false
                (canChangeCode as MutableLiveData<Boolean>).value = true
            })
        }
    }

    fun unbind(code: String) = liveData<Resource<Boolean>> {
        emit(Resource.loading())
        emit(dealerCodeRepository.unbind(code))
    }

    fun skip() = liveData<Resource<Boolean>> {
        emit(Resource.loading())
        emit(dealerCodeRepository.skip())
    }

    fun refreshManageRole() {
        if (getCurrentRole() == -999) {
            // Reached when no cached role is available, so the role is fetched remotely.
            ThingHomeSdk.getMemberInstance().queryMemberList(vasDataSourceService?.getCurrentHomeId() ?: 0L, object : IThingGetMemberListCallback {
                override fun onSuccess(memberBeans: List<MemberBean>?) {
                    ThingHomeSdk.getUserInstance().user?.uid?.let { uid ->
                        val role = memberBeans?.find { uid == it.uid }?.role ?: -999
                        // Only roles 1 and 2 allow managing; for example, role 3 gives false.
                        canManageData.value = role == 1 || role == 2
                    } ?: run {
                        L.e("DD", "[queryMemberList] uid is null")
                        canManageData.value = false
                    }
                }

                override fun onError(errorCode: String?, error: String?) {
                    L.e("DD", "queryMemberList fail: [$errorCode] $error")
                    canManageData.value = false
                }

            })
        } else {
            // Reads the cached role again for each comparison.
            canManageData.value = getCurrentRole() == 1 || getCurrentRole() == 2
        }
    }
}
