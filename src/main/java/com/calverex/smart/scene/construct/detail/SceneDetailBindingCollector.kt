/*
 * Binds each loaded scene and its room tags to the detail screen: it marks the scene as loaded,
 * optionally schedules a refresh callback, then fills the header, name, precondition summary, room
 * caption and room switch from the scene. Manual and automation layouts are chosen from the view
 * model's initial scene type, not from the loaded scene. The room-name map is cached on the
 * activity and built from the emitted room tags only while that map is empty.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.calverex.smart.scene.business.extensions.getPreConditionText
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.SceneType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives pairs of a nullable scene and a nullable room-tag list; a null scene binds nothing but
 * still counts as loaded.
 */
internal class SceneDetailBindingCollector(private val activity: SceneDetailActivity) :
    FlowCollector<Pair<NormalScene?, List<RoomTag>?>> {
    override suspend fun emit(value: Pair<NormalScene?, List<RoomTag>?>) {
        // A finishing activity is left untouched, so sceneLoaded stays unchanged as well.
        if (activity.isFinishing) return
        activity.sceneLoaded = true
        value.first?.let { scene ->
            val isAutomation = activity.viewModel.initialSceneType == SceneType.SCENE_TYPE_AUTOMATION.type
            val isManual = activity.viewModel.initialSceneType == SceneType.SCENE_TYPE_MANUAL.type
            // The callback is handed over on every non-null emission while the flag is set.
            if (activity.needsSceneRefresh) {
                activity.runAfterSceneLoaded(SceneDetailActivityCallback(activity))
            }
            val isLoading = activity.viewModel.loading.value == false || activity.viewModel.loading.value != null
            with(activity.binding) {
                if (isManual) {
                    l.apply {
                        root.visibility = View.VISIBLE
                        c.setImageURI(scene.coverIcon)
                        c.setColorFilter(Color.WHITE)
                        scene.displayColor?.let { displayColor ->
                            try {
                                // The stored colour has no leading hash, so "FF8800" becomes
                                // "#FF8800"; a malformed value throws, is printed, and leaves the
                                // previous filter in place.
                                b.setColorFilter(Color.parseColor("#$displayColor"))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // A horizontal bias of 0.5 centres both views between their constraints, and
                    // cloning first keeps the layout's other constraints.
                    j.let { layout ->
                        ConstraintSet().apply {
                            clone(layout)
                            setHorizontalBias(R.id.X0, 0.5f)
                            setHorizontalBias(R.id.n, 0.5f)
                            applyTo(layout)
                        }
                    }
                }
                scene.name?.let {
                    g.setEditTextStr(it)
                    if (isManual) {
                        activity.binding.g.editText?.gravity = Gravity.CENTER_HORIZONTAL
                    }
                    r.text = it
                    r.contentDescription = activity.getString(R.string.q)
                }

                // The summary is only computed when the view is visible, which happens only for
                // automations.
                c.isVisible = isAutomation
                if (c.isVisible) {
                    var preConditionText = scene.getPreConditionText(activity)
                    // Append the number of status conditions to the precondition summary
                    if ((scene.statusConditions?.size ?: 0) > 0) {
                        val statusText = activity.getString(R.string.p, scene.statusConditions!!.size)
                        // With text "A" and two status conditions the result is "A | " plus the
                        // formatted count; with empty text only the count string is used.
                        preConditionText = if (preConditionText.isNotEmpty()) {
                            "$preConditionText | $statusText"
                        } else {
                            statusText
                        }
                    }
                    c.setInfoText(preConditionText)
                    c.setInfoTextEllipsizeEnd(true)
                }

                val roomIds = scene.roomIds
                val hasRooms = !roomIds.isNullOrEmpty()

                d.apply {
                    val ids = roomIds ?: emptyList()
                    activity.setRoomIds(ids)
                    this.isVisible = hasRooms
                    val caption = if (hasRooms) {
                        // The map is built once, from the first emission that has rooms, and
                        // reused afterwards even if later room tags differ.
                        if (activity.roomNameMap.isEmpty()) {
                            activity.roomNameMap = activity.buildRoomNameMap(value.second)
                        }
                        // Unknown room ids are skipped, so the caption only lists known rooms.
                        ids.mapNotNull { id -> activity.roomNameMap[id] }.joinToString(separator = "、")
                    } else ""
                    // For ids [1, 2, 3] where only 1 and 3 are known, the caption is
                    // "name1、name3"; without rooms it is empty.
                    setCaption(caption)
                }
                f.apply {
                    // The flag is true only while the switch state is set from the loaded rooms
                    // and is cleared right after.
                    activity.ignoreSwitchEvents = true
                    this.setInfoSwitchChecked(hasRooms)
                    activity.ignoreSwitchEvents = false
                }
                e.isVisible = !isAutomation

                // Only this exact source value shows the view, and no branch hides it again.
                if (scene.ruleSource == 15) {
                    activity.binding.p.visibility = View.VISIBLE
                }
            }
        }
    }
}
