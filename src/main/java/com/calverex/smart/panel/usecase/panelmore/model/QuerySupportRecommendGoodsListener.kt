/*
 * Passes a RecommendGoodsBean from a network query to callback on success. A failure only writes
 * an info log with the API name and leaves callback uncalled.
 */
package com.calverex.smart.panel.usecase.panelmore.model

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean

class QuerySupportRecommendGoodsListener: Business.ResultListener<RecommendGoodsBean> {

    var callback: IThingResultCallback<RecommendGoodsBean?>? = null

    override fun onFailure(
        businessResponse: BusinessResponse?,
        result: RecommendGoodsBean?,
        apiName: String?
    ) {
        // No error code or message reaches the callback from this path.
        L.i("querySupportRecommendGoods...", apiName)
    }

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        result: RecommendGoodsBean?,
        apiName: String?
    ) {
        callback?.onSuccess(result)
    }
}
