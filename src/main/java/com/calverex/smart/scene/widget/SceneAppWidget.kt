/*
 * A home-screen widget receiver that shows the current home's manual scenes and runs one when a
 * row is tapped. ACTION_UPDATE loads the list through LoadNormalManualListUseCase, stores it in
 * WidgetDataManager and tells each widget instance to reload its collection. ACTION_EXECUTE looks
 * the tapped id up in a freshly loaded list and runs that scene with ExecuteManualUseCase. Both
 * run on an IO coroutine while goAsync keeps the broadcast alive, and every RemoteViews built here
 * wires the grid to SceneWidgetRemoteService and a shared execute template.
 */
package com.calverex.smart.scene.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.CheckHomeBeanUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The home-screen widget of the current home's manual scenes: a grid whose rows
 * [SceneRemoteViewsFactory] builds from [WidgetDataManager]; tapping a row runs that scene.
 */
@AndroidEntryPoint
class SceneAppWidget : Hilt_SceneAppWidget() {

    @Inject
    lateinit var checkHomeBeanUseCase: CheckHomeBeanUseCase

    @Inject
    lateinit var executeManualUseCase: ExecuteManualUseCase

    @Inject
    lateinit var loadNormalManualListUseCase: LoadNormalManualListUseCase

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, buildRemoteViews(context)) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive must come first: the Hilt base injects the use cases there, and it also
        // dispatches onUpdate for the system's update broadcasts.
        super.onReceive(context, intent)
        when (intent.action) {
            ACTION_UPDATE -> runAsync { refreshScenes(context) }
            // An execute broadcast that lacks the scene id extra is ignored.
            ACTION_EXECUTE -> intent.getStringExtra(EXTRA_MANUAL_ID)?.let { id -> runAsync { executeScene(id) } }
        }
    }

    /**
     * goAsync lets the work outlive onReceive. finish runs in finally, so the broadcast is
     * released even when the block throws.
     */
    private fun runAsync(block: suspend () -> Unit) {
        val pendingResult = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                block()
            } catch (e: Exception) {
                L.e(TAG, "widget action failed, errMsg: ${e.message}", e)
            } finally {
                pendingResult.finish()
            }
        }
    }

    /**
     * Skips Loading emissions and takes the first settled result; an error result becomes an empty
     * list.
     */
    private suspend fun loadManualScenes(): List<NormalScene> =
        loadNormalManualListUseCase(RelationUtil.getCurrentFamilyId())
            .first { it !is Result.Loading }
            .successOr(emptyList())

    /** Loads the home's manual scenes into [WidgetDataManager] and has each widget read them again. */
    private suspend fun refreshScenes(context: Context) {
        val dataList = loadManualScenes().map {
            // A missing name or colour becomes an empty string, and the name fills two fields.
            WidgetSceneData(it.coverIcon, it.name ?: "", it.name ?: "", it.displayColor ?: "", it.id ?: "")
        }
        L.i(TAG, "refreshScenes, size: ${dataList.size}")
        WidgetDataManager.setWidgetDataList(dataList)
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(ComponentName(context, SceneAppWidget::class.java))
        ids.forEach { manager.updateAppWidget(it, buildRemoteViews(context)) }
        // Without this call the remote adapter keeps its old rows; it makes the grid's factory
        // read WidgetDataManager again.
        manager.notifyAppWidgetViewDataChanged(ids, R.id.a)
    }

    private suspend fun executeScene(id: String) {
        // The list is loaded again, so a tap on a scene that has since been removed is logged
        // rather than run.
        val scene = loadManualScenes().firstOrNull { it.id == id }
        if (scene == null) {
            L.e(TAG, "executeScene, no manual scene: $id")
            return
        }
        L.i(TAG, "executeScene $id: ${executeManualUseCase(scene)}")
    }

    private fun buildRemoteViews(context: Context): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.a)
        views.setRemoteAdapter(R.id.a, Intent(context, SceneWidgetRemoteService::class.java))
        val template = Intent(context, SceneAppWidget::class.java).setAction(ACTION_EXECUTE)
        // On Android S and later the template must be mutable, so that each row's fill-in intent
        // can add the scene id extra.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every widget share one template intent.
        views.setPendingIntentTemplate(R.id.a, PendingIntent.getBroadcast(context, 0, template, flags))
        return views
    }

    companion object {
        private const val TAG = "SceneAppWidget"
        const val ACTION_UPDATE = "scene_widget_action_update"
        const val ACTION_EXECUTE = "scene_widget_action_execute"
        const val EXTRA_MANUAL_ID = "extra_scene_widget_manual_id"

        /** Sends [action] with [extras] to the widget. */
        @JvmStatic
        fun refreshWidgetWithAction(context: Context, action: String, extras: Bundle?) {
            // An explicit intent to this receiver, so the action reaches onReceive.
            val intent = Intent(context, SceneAppWidget::class.java).setAction(action)
            extras?.let { intent.putExtras(it) }
            context.sendBroadcast(intent)
        }
    }
}
