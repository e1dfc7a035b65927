/*
 * MessageSource that wraps one HorizBean; unlike its siblings it is not Parcelable.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.bean

data class ReferenceSourceBean constructor(var data: HorizBean) : MessageSource()
