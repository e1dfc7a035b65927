/*
 * Builds the screen in code: a list of scene rows above a Remove button, both driven by one
 * SceneManagementViewModel. The adapter reads the view model's current selections on every count
 * and bind, and an observer redraws the whole list on each change. As a result, toggles and
 * removals show as soon as the view model publishes them. The scenes and the preselected rule id
 * come from the intent.
 */
package com.calverex.smart.rooms.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.stencil.base.activity.BaseActivity

/**
 * A room's scenes (opened by a long press on a scene of the rooms devices page, with the room's id
 * and its scenes): each row is picked or unpicked, and Remove takes the picked ones out of the room.
 */
class SceneManagementActivity : BaseActivity() {

    /**
     * Lazy so the intent is read only after the activity exists; a missing roomId becomes -1.
     */
    private val viewModel by lazy { SceneManagementViewModel(intent.getLongExtra("roomId", -1L)) }

    override fun getPageName(): String = "SceneManagementActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SceneManagementActivity)
            addItemDecoration(SceneManagementDecoration())
        }
        val adapter = object : RecyclerView.Adapter<SceneSelectionViewHolder>() {
            // Reads the live value each time, so the adapter keeps no copy of the rows.
            override fun getItemCount(): Int = viewModel.selections.value.orEmpty().size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SceneSelectionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_scene_management, parent, false),
                viewModel
            )

            override fun onBindViewHolder(holder: SceneSelectionViewHolder, position: Int) {
                holder.bind(viewModel.selections.value.orEmpty()[position])
            }
        }
        list.adapter = adapter
        val remove = Button(this).apply {
            setText(R.string.confirm_delete)
            // The outcome passed to the callback is ignored; removed rows disappear through the
            // selections observer.
            setOnClickListener { viewModel.removeSelected { } }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(remove, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val scenes = intent.getSerializableExtra("data") as? List<RoomInfoBean.SceneInRoom>
        // Every change to selections redraws the whole list, including the first list set just
        // below.
        viewModel.selections.observe(this) { adapter.notifyDataSetChanged() }
        viewModel.setScenes(scenes.orEmpty(), intent.getStringExtra("defaultCheckRuleId"))
    }
}
