/*
 * Business subclass whose only content is a private API name constant.
 */
package com.calverex.smart.uibizcomponents.pull

import com.calverex.smart.android.network.Business

class AIInfoAtopRequest : Business() {
    private val apiName = "m.life.ai.product.info"
}
