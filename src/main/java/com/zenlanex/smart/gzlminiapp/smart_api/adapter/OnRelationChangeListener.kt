/*
 * Receives the id of the new relation each time it changes.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 关系（家庭）变化监听
 */
interface OnRelationChangeListener {

    fun onRelationChanged(relationId: Long)
}
