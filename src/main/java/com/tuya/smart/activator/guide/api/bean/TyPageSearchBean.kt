/*
 * Paged search result holding the page position, the total number of pages and a nullable product
 * list.
 */
package com.tuya.smart.activator.guide.api.bean

data class TyPageSearchBean(
    val pageNo: Int,
    val totalPage: Int,
    val productList: List<TyProduct>?,
)
