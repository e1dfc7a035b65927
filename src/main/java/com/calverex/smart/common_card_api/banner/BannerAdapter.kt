/*
 * Routes banner cards by their type string to UI and model services found through serviceOf, and
 * wraps each one in a common IBannerViewControl or IBannerViewModel. getViewControl builds the
 * view side of a card. getViewModel builds the matching model, whose callbacks push each loaded
 * bean to the shared IDataListCallback as a list plus a visibility flag. Callers must pass the
 * same type string to both methods, so that the bean the model delivers passes the type check in
 * the view's bindData. Types outside the known set go to the mini widget services when they
 * contain the mini widget card id, and to the normal card services otherwise.
 */
package com.calverex.smart.common_card_api.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.IBannerData
import com.calverex.smart.common_card_api.IDataCallback
import com.calverex.smart.common_card_api.IDataListCallback
import com.calverex.smart.common_card_api.advertisement.AdvertisementViewControlService
import com.calverex.smart.common_card_api.advertisement.AdvertisementViewModelService
import com.calverex.smart.advertisement.api.bean.AdvertisementBean
import com.calverex.smart.common_card_api.advertisement.callback.IAdvertisementCallback
import com.calverex.smart.common_card_api.energy.AbsEnergyCardModelService
import com.calverex.smart.common_card_api.energy.AbsEnergyCardUIService
import com.calverex.smart.common_card_api.energy.bean.EnergyCardBean
import com.calverex.smart.common_card_api.energy.bean.EnergyState
import com.calverex.smart.common_card_api.gateway.AbsGateWayCardModelService
import com.calverex.smart.common_card_api.gateway.AbsGateWayCardUIService
import com.calverex.smart.common_card_api.gateway.bean.GateWayCardBean
import com.calverex.smart.common_card_api.gateway.bean.GateWayCardStatus
import com.calverex.smart.common_card_api.health.AbsHealthCardModelService
import com.calverex.smart.common_card_api.health.AbsHealthCardUIService
import com.calverex.smart.common_card_api.health.bean.HealthCardBean
import com.calverex.smart.common_card_api.health.bean.HealthCardState
import com.calverex.smart.common_card_api.mini.AbsMiniWidgetCardModelService
import com.calverex.smart.common_card_api.mini.AbsMiniWidgetCardUIService
import com.calverex.smart.common_card_api.mini.MinDPCWidgetBean
import com.calverex.smart.common_card_api.mini.MinDPCWidgetState
import com.calverex.smart.common_card_api.normal.AbsNormalCardModelService
import com.calverex.smart.common_card_api.normal.AbsNormalCardUIService
import com.calverex.smart.common_card_api.normal.bean.NormalCardBean
import com.calverex.smart.common_card_api.normal.bean.NormalCardState
import com.calverex.smart.common_card_api.pidbanner.PidBannerViewControlService
import com.calverex.smart.common_card_api.pidbanner.PidBannerViewModelService
import com.calverex.smart.common_card_api.pidbanner.bean.PidBannerBean
import com.calverex.smart.common_card_api.pidbanner.callback.IPidBannerCallback
import com.calverex.smart.common_card_api.weather.AbsComfortableSpaceModelService
import com.calverex.smart.common_card_api.weather.AbsComfortableSpaceUIService
import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean
import com.calverex.smart.common_card_api.weather.callback.IWeatherCallback
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.intelligence.api.bean.IntelligenceBean

/**
 * Keeps no state between calls; every call asks the registered services for a new view or model.
 */
object BannerAdapter : IAdapter {

    /**
     * Returns a view control for the card type, or null when the needed UI service is not
     * registered or its createView returns null. noMargin and isList are passed on to the services
     * that accept them, while isScroll reaches only the mini widget service.
     */
    override fun getViewControl(
        type: String?,
        context: Context,
        parent: ViewGroup,
        viewType: Int,
        noMargin: Boolean,
        isList: Boolean?,
        isScroll: Boolean?,
    ): IBannerViewControl? {
        // The when has no else branch, so an unmatched type, including null, leaves it without
        // returning and reaches the mini widget or normal card choice below.
        when (type) {

            "ty_sports_health" -> {
                // The elvis returns here and after createView make a missing service or a failed
                // view creation yield null instead of throwing.
                val uiService = serviceOf<AbsHealthCardUIService>()
                    ?: return null
                val uiControl = uiService.createView(context, parent, viewType, noMargin, isList)
                    ?: return null
                // The wrapper narrows the untyped bindData to the bean type this card expects;
                // data of any other type is ignored, so a mismatched model leaves the view
                // unchanged.
                return object : IBannerViewControl {
                    override fun bindData(position: Int, data: Any) {
                        if (data is HealthCardBean) {
                            uiControl.bindData(position, data)
                        }
                    }

                    override fun getView(): View {
                        return uiControl.getView()
                    }
                }
            }

            "pid_banner" -> {
                val uiService = serviceOf<PidBannerViewControlService>()
                    ?: return null
                // The pid banner service is given only context, parent and viewType, without
                // noMargin or isList.
                val uiControl = uiService.createView(context, parent, viewType)
                    ?: return null
                return object : IBannerViewControl {
                    override fun bindData(position: Int, data: Any) {
                        if (data is PidBannerBean) {
                            uiControl.bindData(position, data)
                        }
                    }

                    override fun getView(): View {
                        return uiControl.getView()
                    }
                }
            }

            "ty_dynamic_gateway" -> {
                val uiService = serviceOf<AbsGateWayCardUIService>()
                    ?: return null
                val uiControl = uiService.createView(context, parent, viewType, noMargin, isList)
                    ?: return null
                return object : IBannerViewControl {
                    override fun bindData(position: Int, data: Any) {
                        if (data is GateWayCardBean) {
                            uiControl.bindData(position, data)
                        }
                    }

                    override fun getView(): View {
                        return uiControl.getView()
                    }
                }
            }

            "ty_low_carbon" -> {
                val uiService = serviceOf<AbsEnergyCardUIService>()
                    ?: return null
                val uiControl = uiService.createView(context, parent, viewType, noMargin, isList)
                    ?: return null
                return object : IBannerViewControl {
                    override fun bindData(position: Int, data: Any) {
                        if (data is EnergyCardBean) {
                            uiControl.bindData(position, data)
                        }
                    }

                    override fun getView(): View {
                        return uiControl.getView()
                    }
                }
            }


            "advertisement" -> {
                // Advertisement views are created like pid banners, from context, parent and
                // viewType only.
                val uiService = serviceOf<AdvertisementViewControlService>()
                    ?: return null
                val uiControl = uiService.createView(context, parent, viewType)
                    ?: return null
                return object : IBannerViewControl {
                    override fun bindData(position: Int, data: Any) {
                        if (data is AdvertisementBean) {
                            uiControl.bindData(position, data)
                        }
                    }

                    override fun getView(): View {
                        return uiControl.getView()
                    }
                }
            }

            "ty_mp_security_card" -> {
                // Uses the same normal card UI service and NormalCardBean check as the fallback
                // branch; only the model side handles this type differently.
                val uiService = serviceOf<AbsNormalCardUIService>()
                    ?: return null
                val uiControl = uiService.createView(context, parent, viewType, noMargin, isList)
                    ?: return null
                return object : IBannerViewControl {
                    override fun bindData(position: Int, data: Any) {
                        if (data is NormalCardBean) {
                            uiControl.bindData(position, data)
                        }
                    }

                    override fun getView(): View {
                        return uiControl.getView()
                    }
                }
            }

            "ty_health_space" -> {
                // The health space card binds WeatherDataBean, which is the bean its model
                // delivers through IWeatherCallback.
                val uiService = serviceOf<AbsComfortableSpaceUIService>()
                    ?: return null
                val uiControl = uiService.createView(context, parent, viewType, noMargin, isList)
                    ?: return null
                return object : IBannerViewControl {
                    override fun bindData(position: Int, data: Any) {
                        if (data is WeatherDataBean) {
                            uiControl.bindData(position, data)
                        }
                    }

                    override fun getView(): View {
                        return uiControl.getView()
                    }
                }
            }
        }

        // Any other type is either a mini widget card or falls back to the normal card
        if (type?.contains(CardType.MINI_DPC_WIDGET.cardId) == true) {
            // Matching is by substring, so any type string that contains the mini widget card id
            // is routed here; for a null type the safe call yields null, which is not true, so
            // null goes to the normal card branch.
            val uiService = serviceOf<AbsMiniWidgetCardUIService>()
                ?: return null
            // This is the only service that receives isScroll.
            val uiControl = uiService.createView(context, parent, viewType, noMargin, isList, isScroll)
                ?: return null
            return object : IBannerViewControl {
                override fun bindData(position: Int, data: Any) {
                    if (data is MinDPCWidgetBean) {
                        uiControl.bindData(position, data)
                    }
                }

                override fun getView(): View {
                    return uiControl.getView()
                }
            }
        } else {
            // Fallback for every remaining type, including null.
            val uiService = serviceOf<AbsNormalCardUIService>()
                ?: return null
            val uiControl = uiService.createView(context, parent, viewType, noMargin, isList)
                ?: return null
            return object : IBannerViewControl {
                override fun bindData(position: Int, data: Any) {
                    if (data is NormalCardBean) {
                        uiControl.bindData(position, data)
                    }
                }

                override fun getView(): View {
                    return uiControl.getView()
                }
            }
        }
    }

    /**
     * Returns a model adapter for the card type, which reports data through
     * callback.onDataLoaded(list, visible). For the health, gateway, security card, mini widget
     * and fallback types the service is fetched with !!, so an unregistered service throws
     * NullPointerException. The other types return null when the service or its model is missing.
     * A null isHome is passed on as false.
     */
    override fun getViewModel(
        isHome: Boolean?,
        type: String?,
        lifecycleOwner: LifecycleOwner,
        callback: IDataListCallback<IBannerData>,
    ): IBannerViewModel? {
        // As in getViewControl, unmatched types fall through to the mini widget or normal card
        // choice after the when.
        when (type) {

            "ty_sports_health" -> {
                val service = serviceOf<AbsHealthCardModelService>()!!
                // Each HealthCardBean event is wrapped in a new single-item list, and the card is
                // reported visible unless its state is NONE; events of any other type produce no
                // callback.
                val iHealthCardModel = service.createViewModel(lifecycleOwner, isHome ?: false, object : IDataCallback {
                    override fun onEvent(data: Any) {
                        if (data is HealthCardBean) {
                            callback.onDataLoaded(ArrayList<IBannerData>().apply {
                                add(data)
                            }, data.healthCardState != HealthCardState.NONE)
                        }
                    }
                })
                return object : IBannerViewModel() {
                    // Delegates so the caller can derive this card's banner item from an
                    // IntelligenceBean.
                    override fun getBannerData(data: IntelligenceBean): IBannerData? {
                        return iHealthCardModel.getBannerData(data)
                    }

                    override fun clear() {
                        iHealthCardModel.getData()
                    }

                }
            }

            "pid_banner" -> {
                // Both a missing service and a null model from createViewModel make this method
                // return null.
                val service = serviceOf<PidBannerViewModelService>()
                    ?: return null
                val viewModel = service.createViewModel(lifecycleOwner, object : IPidBannerCallback {
                    // The list cast is unchecked because of generic erasure, so the elements are
                    // not checked here; the PidAdvertiseConfig argument is not passed on to the
                    // callback.
                    override fun onDataLoaded(data: List<PidBannerBean>, config: PidAdvertiseConfig) {
                        // Visibility comes from the banner data: the card is shown when the list
                        // is not empty.
                        callback.onDataLoaded(data as List<IBannerData>, data.isNotEmpty())
                    }

                })
                    ?: return null
                return object : IBannerViewModel() {
                    override fun getBannerData(data: IntelligenceBean): IBannerData? {
                        // Pid banner items arrive only through the callback, so no item is derived
                        // from an IntelligenceBean.
                        return null
                    }

                    /**
                     * Clearing releases the underlying pid banner model.
                     */
                    override fun clear() {
                        viewModel.release()
                    }

                    /**
                     * super runs first, so the base IBannerViewModel handling happens before the
                     * pid model starts its own load.
                     */
                    override fun loadData() {
                        super.loadData()
                        viewModel.loadData()
                    }

                    /**
                     * Page changes are passed to the model after the base handling, so the model
                     * sees which banner page is shown.
                     */
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        viewModel.onPageSelected(position)
                    }

                }
            }

            "ty_dynamic_gateway" -> {
                val service = serviceOf<AbsGateWayCardModelService>()!!
                // Visible unless the gateway status is HIDE; events that are not GateWayCardBean
                // are dropped.
                val iGateWayCardModel = service.createViewModel(lifecycleOwner, isHome ?: false, object : IDataCallback {
                    override fun onEvent(data: Any) {
                        if (data is GateWayCardBean) {
                            callback.onDataLoaded(ArrayList<IBannerData>().apply {
                                add(data)
                            }, data.gateWayCardStatus != GateWayCardStatus.HIDE)
                        }
                    }
                })
                return object : IBannerViewModel() {
                    override fun getBannerData(data: IntelligenceBean): IBannerData? {
                        return iGateWayCardModel.getBannerData(data)
                    }

                    override fun clear() {
                        iGateWayCardModel.getData()
                    }
                }
            }

            "ty_low_carbon" -> {
                val service = serviceOf<AbsEnergyCardModelService>()
                    ?: return null
                // The energy service takes isHome before lifecycleOwner, the reverse of the order
                // used by the health and gateway services. The card is visible unless energyState
                // is NONE.
                val model = service.createViewModel(isHome ?: false, lifecycleOwner, object : IDataCallback {
                    override fun onEvent(data: Any) {
                        if (data is EnergyCardBean) {
                            callback.onDataLoaded(ArrayList<IBannerData>().apply {
                                add(data)
                            }, data.energyState != EnergyState.NONE)
                        }
                    }

                })
                    ?: return null
                return object : IBannerViewModel() {
                    override fun getBannerData(data: IntelligenceBean): IBannerData? {
                        return model.getBannerData(data)
                    }

                    override fun clear() {
                        model.release()
                    }

                    /**
                     * The energy model reloads on every page selection, after the base handling.
                     * loadData is not overridden here, so the model's own loadData is reached only
                     * through page selection.
                     */
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        model.loadData()
                    }
                }
            }


            "advertisement" -> {
                val service = serviceOf<AdvertisementViewModelService>()
                    ?: return null
                val viewModel = service.createViewModel(lifecycleOwner, object : IAdvertisementCallback {
                    override fun onResult(data: List<AdvertisementBean>) {
                        // Advertisement results are always reported visible, even for an empty
                        // list, while pid banners are hidden when their list is empty.
                        callback.onDataLoaded(data as List<IBannerData>, true)
                    }

                })
                    ?: return null
                return object : IBannerViewModel() {
                    override fun getBannerData(data: IntelligenceBean): IBannerData? {
                        return null
                    }

                    override fun clear() {
                       viewModel.release()
                    }

                    override fun loadData() {
                        super.loadData()
                        viewModel.loadData()
                    }

                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        viewModel.onPageSelected(position)
                    }

                }
            }

            "ty_mp_security_card" -> {
                val service = serviceOf<AbsNormalCardModelService>()!!
                // The type string is passed on so the normal card model knows which card it
                // serves.
                val model = service.createViewModel(lifecycleOwner, isHome ?: false, "ty_mp_security_card", object : IDataCallback {
                    override fun onEvent(data: Any) {
                        if (data is NormalCardBean) {
                            // On the home page the card also needs at least one device. For
                            // example, a state other than HIDE with a device count of 0 gives
                            // visible false, and the same state with a count of 3 gives true. Off
                            // the home page only the state decides.
                            if (isHome == true) {
                                // If the device data service or its API is unavailable, the count
                                // falls back to 0, which hides the card on the home page.
                                val deviceDataService = serviceOf<AbsDeviceDataService>()
                                val iDeviceDataApi = deviceDataService?.getDeviceDataApi()
                                val deviceCount = if (deviceDataService != null && iDeviceDataApi != null) {
                                    iDeviceDataApi.deviceCount()
                                } else 0
                                callback.onDataLoaded(ArrayList<IBannerData>().apply {
                                    add(data)
                                }, data.state != NormalCardState.HIDE && deviceCount > 0)
                            } else {
                                callback.onDataLoaded(ArrayList<IBannerData>().apply {
                                    add(data)
                                }, data.state != NormalCardState.HIDE)
                            }

                        } else {
                            // Unlike the other branches, an event that is not a NormalCardBean is
                            // reported as an empty list with visible false, which hides the card.
                            callback.onDataLoaded(ArrayList<IBannerData>(), false)
                        }
                    }
                })

                // The security card returns a NormalBannerViewModel built around the model instead
                // of an anonymous adapter.
                return NormalBannerViewModel(model)
            }

            "ty_health_space" -> {
                val service = serviceOf<AbsComfortableSpaceModelService>()
                    ?: return null
                // The weather callback supplies visibility directly through isShow, so this branch
                // makes no state check of its own.
                val model = service.createViewModel(isHome ?: false, lifecycleOwner, object : IWeatherCallback {
                    override fun onWeatherResult(data: WeatherDataBean, isShow: Boolean) {
                        callback.onDataLoaded(ArrayList<IBannerData>().apply {
                            add(data)
                        }, isShow)
                    }

                })
                    ?: return null
                // The same model object fills both constructor arguments.
                return DefaultBannerViewModel(model, model)
            }
        }
        // Uses the same substring match as getViewControl, so for a given type the view side and
        // the model side pick the same family of services.
        if (type?.contains(CardType.MINI_DPC_WIDGET.cardId)  == true) {
            val service = serviceOf<AbsMiniWidgetCardModelService>()!!
            // type!! cannot fail here, because contains can only return true for a non-null type.
            val model = service.createViewModel(lifecycleOwner, isHome ?: false, type!!, object : IDataCallback {
                override fun onEvent(data: Any) {
                    if (data is MinDPCWidgetBean) {
                        callback.onDataLoaded(ArrayList<IBannerData>().apply {
                            add(data)
                        }, data.state != MinDPCWidgetState.HIDE)
                    }
                }
            })
            return object : IBannerViewModel() {
                override fun getBannerData(data: IntelligenceBean): IBannerData? {
                    return model.getBannerData(data)
                }

                override fun clear() {
                    model.getData()
                }
            }
        } else {
            val service = serviceOf<AbsNormalCardModelService>()!!
            // A null type reaches this branch, so getViewModel needs a non-null type here; with
            // null, type!! throws NullPointerException.
            val model = service.createViewModel(lifecycleOwner, isHome ?: false, type!!, object : IDataCallback {
                override fun onEvent(data: Any) {
                    if (data is NormalCardBean) {
                        // Visible unless the state is HIDE; unlike the security card branch, there
                        // is no device count check even on the home page.
                        callback.onDataLoaded(ArrayList<IBannerData>().apply {
                            add(data)
                        }, data.state != NormalCardState.HIDE)
                    }
                }
            })
            return object : IBannerViewModel() {
                override fun getBannerData(data: IntelligenceBean): IBannerData? {
                    return model.getBannerData(data)
                }

                // Forwards to getData, as the health, gateway and mini widget adapters do in their
                // clear.
                override fun clear() {
                    model.getData()
                }
            }
        }
    }
}
