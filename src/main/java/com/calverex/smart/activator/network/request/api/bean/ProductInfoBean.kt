/*
 * Holds a product's icon and name, both nullable, in a Serializable bean for product info results.
 */
package com.calverex.smart.activator.network.request.api.bean

import java.io.Serializable

class ProductInfoBean : Serializable {
    var icon: String? = null

    var name: String? = null

    override fun toString(): String {
        return "ProductInfoBean(name=$name, icon=$icon)"
    }
}
