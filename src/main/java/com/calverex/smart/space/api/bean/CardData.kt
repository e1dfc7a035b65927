/*
 * Serializable card record for a room and space; area fields default to empty strings, video ids
 * to null.
 */
package com.calverex.smart.space.api.bean

import java.io.Serializable

data class CardData(
    val roomId: Long?,
    val spaceName: String?,
    val spaceId: String?,
    val areaCode: String? = "", // Nullable
    val areaName: String? = "", // Nullable
    val videoDevIds: List<String>? = null, // Nullable
): Serializable
