/*
 * Drives the banner settings view through two cloud calls on one Business instance. Each call
 * shows loading first and hides it in both callbacks. On success the view gets setBanners or
 * onSaveSuccess, and either call's failure ends in onRequestFail. onDestroy hands teardown to that
 * Business.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.view.classic.bean.BannerItemBean
import com.tuya.smart.homepage.view.classic.widget.IBannerSettingView

/**
 * The banner settings screen's presenter: reads the home page's banners from the cloud
 * (thing.m.banner.setting.list, answered as {"banners": [...]}) and saves them back
 * (thing.m.banner.setting.save with the list in "banners").
 */
class BannerPresenter internal constructor(private val view: IBannerSettingView) {
    private val business = Business()

    fun loadBannerList() {
        view.showLoading()
        business.asyncRequest(ApiParams(API_LIST, "1.0"), JSONObject::class.java,
            object : Business.ResultListener<JSONObject> {
                override fun onSuccess(response: BusinessResponse?, data: JSONObject?, apiName: String?) {
                    view.hideLoading()
                    // A null body or a missing "banners" key gives an empty list, not an error, so
                    // on success the view is always handed a list.
                    val banners = data?.getJSONArray("banners")
                    view.setBanners(banners?.toJavaList(BannerItemBean::class.java) ?: emptyList())
                }

                override fun onFailure(response: BusinessResponse?, data: JSONObject?, apiName: String?) {
                    view.hideLoading()
                    view.onRequestFail()
                }
            })
    }

    fun saveBannerList(list: List<BannerItemBean>) {
        val params = ApiParams(API_SAVE, "1.0")
        // The whole list goes as one JSON string in a single post field, serialized from the beans
        // by fastjson.
        params.putPostData("banners", JSON.toJSONString(list))
        view.showLoading()
        business.asyncRequestBoolean(params, object : Business.ResultListener<Boolean> {
            override fun onSuccess(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                view.hideLoading()
                view.onSaveSuccess()
            }

            override fun onFailure(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                view.hideLoading()
                view.onRequestFail()
            }
        })
    }

    fun onDestroy() {
        business.onDestroy()
    }

    companion object {
        const val API_LIST = "thing.m.banner.setting.list"
        const val API_SAVE = "thing.m.banner.setting.save"
    }
}
