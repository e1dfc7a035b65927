/*
 * Narrows a list of NormalScene values by the caller's selections and returns the input list
 * unchanged when nothing is selected. executeSelect combines room IDs, categories and a no-room
 * flag, while executeSelectV2 combines room IDs and device IDs. Within one kind of selection, a
 * scene matches if any of its values is selected. Across kinds, every non-empty selection must
 * match. Both methods log the result size under the shared tag.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene

object NormalSceneSelectionsFilter {

    private const val TAG = "Scene"

    fun executeSelect(
        data: List<NormalScene>,
        selectionArgsRoomIds: List<String>,
        selectionArgsCategories: List<String>,
        selectionArgsNoRoom: Boolean
    ): List<NormalScene> {
        // A scene without any room assigned
        val noRoomFilterP = { roomIds: List<String>? -> roomIds.isNullOrEmpty() }
        val roomIdsContains = { it: String -> selectionArgsRoomIds.contains(it) }
        val categorysContains = { it: String -> selectionArgsCategories.contains(it) }

        val filterList: List<NormalScene> =
            if (selectionArgsRoomIds.isNotEmpty() && selectionArgsCategories.isNotEmpty()) {
                // When rooms and categories are both selected, a scene passes if it has a selected
                // room, or has no room while the flag is set, and it must also have a selected
                // category. For example, with rooms [r1], categories [c1] and the flag true, a
                // scene with null roomIds and categorys [c1] passes, while one with roomIds [r2]
                // fails.
                data.filter { normalScene ->
                    val hasMatchingRoomId = normalScene.roomIds?.any(roomIdsContains) == true

                    val hasNoRoom =
                        selectionArgsNoRoom && noRoomFilterP(
                            normalScene.roomIds
                        )

                    val inRoomOrNoRoom = hasMatchingRoomId || hasNoRoom

                    val hasMatchingCategory =
                        normalScene.categorys?.any(categorysContains) == true
                    inRoomOrNoRoom && hasMatchingCategory
                }

            } else if (selectionArgsRoomIds.isNotEmpty()) {
                data.filter { normalScene ->
                    if (selectionArgsNoRoom) {
                        // Either has a matching room ID or no room
                        normalScene.roomIds?.any(roomIdsContains) == true ||
                                noRoomFilterP(
                                    normalScene.roomIds
                                )
                    } else {
                        normalScene.roomIds?.any(roomIdsContains) == true
                    }
                }
            } else if (selectionArgsCategories.isNotEmpty()) {
                data.filter { normalScene ->
                    val hasNoRoom =
                        selectionArgsNoRoom && noRoomFilterP(
                            normalScene.roomIds
                        )
                    val hasMatchingCategory =
                        normalScene.categorys?.any(categorysContains) == true

                    // With the flag set, only scenes without a room can pass this branch; with it
                    // clear, the category alone decides.
                    hasMatchingCategory && (!selectionArgsNoRoom || hasNoRoom)
                }
            } else if (selectionArgsNoRoom) {
                // Only the flag is given, so this keeps scenes whose roomIds is null or empty.
                data.filter { normalScene -> noRoomFilterP(normalScene.roomIds) }
            } else {
                // With no selection at all, the same list instance is returned rather than a
                // filtered copy.
                data
            }
        L.i(TAG, "executeSelect filterList.size: ${filterList.size}")
        return filterList
    }

    fun executeSelectV2(
        data: List<NormalScene>,
        selectionArgsRoomIds: Set<String>,
        selectionArgsDeviceIds: Set<String>
    ): List<NormalScene> {
        val selectionArgsRoomIdsContains = { it: String -> selectionArgsRoomIds.contains(it) }
        val selectionArgsDeviceIdsContains = { it: String -> selectionArgsDeviceIds.contains(it) }

        val filterList: List<NormalScene> =
            if (selectionArgsRoomIds.isNotEmpty() && selectionArgsDeviceIds.isNotEmpty()) {
                // A scene must have both a selected room and a selected device; a null roomIds or
                // deviceIds fails the check.
                data.filter { normalScene ->
                    val hasMatchingRoomId = normalScene.roomIds?.any(
                        selectionArgsRoomIdsContains
                    ) == true
                    val hasMatchingDeviceId = normalScene.deviceIds?.any(
                        selectionArgsDeviceIdsContains
                    ) == true
                    hasMatchingRoomId && hasMatchingDeviceId
                }
            } else if (selectionArgsRoomIds.isNotEmpty()) {
                data.filter { normalScene ->
                    normalScene.roomIds?.any(selectionArgsRoomIdsContains) == true
                }
            } else if (selectionArgsDeviceIds.isNotEmpty()) {
                data.filter { normalScene ->
                    normalScene.deviceIds?.any(selectionArgsDeviceIdsContains) == true
                }
            } else {
                // With both sets empty, no filtering happens.
                data
            }
        L.i(TAG, "executeSelectV2 filterList.size: ${filterList.size}")
        return filterList
    }
}
