/*
 * Holds one shared map of cell beans keyed by their type.
 */
package com.calverex.smart.personal

object CustomCellDataManager {

    private val manager by lazy {
        HashMap<String, SuperCellBean>()
    }

    fun getCellBean(type: String) = manager[type]

    fun replaceAll(data: List<SuperCellBean>) {
        manager.clear()
        // Beans that share a type collapse to the last one in list order.
        manager.putAll(data.associateBy { it.getType() })
    }
}
