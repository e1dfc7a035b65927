package com.calverex.smart.scene.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.uibizcomponents.FrescoUtils
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.theme.ThingTheme
import java.util.concurrent.CopyOnWriteArrayList

class SceneRemoteViewsFactory(private val context: Context, private val intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {
    private val TAG = "SceneAppWidget-SceneRemoteViewsFactory"

    private val widgetWidth: Int
    private val widgetHeight: Int

    /**
     * Null until the first onDataSetChanged, so getCount reports 0 before then. Replaced as a
     * whole on each refresh, never edited in place.
     */
    private var sceneDataList: CopyOnWriteArrayList<WidgetSceneData>? = null
    /**
     * Keyed by the item's hashCode, plus ERR_TYPE_KEY for the placeholder. A changed item gets a
     * new key and so a freshly built view.
     */
    private val remoteViewsCache = mutableMapOf<Int, RemoteViews>()
    /**
     * Item id to the hash its view was last cached under, so a stale view can be evicted when that
     * item changes.
     */
    private val hashCodeById = mutableMapOf<String, Int>()

    init {
        // Capped at 180 px. A dimension that resolves to 240 px gives a width of 180; one of 150
        // px stays 150. Used only as the size of the rounded icon background.
        widgetWidth = context.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.m0).coerceAtMost(180)
        // Capped at 45 px, for the same rounded background.
        widgetHeight = context.resources.getDimensionPixelOffset(com.calverex.smart.base.R.dimen.d0).coerceAtMost(45)
    }

    /**
     * Returns the number of data items in the view.
     *
     * @return The count of items.
     */
    override fun getCount(): Int {
        return sceneDataList?.size ?: 0
    }

    /**
     * Returns the light view object associated with the data item at the given position.
     *
     *
     * This is typically a view that should be displayed while real data is being fetched.
     *
     * @return The default light-weight view for display while waiting for the real view.
     */
    override fun getLoadingView(): RemoteViews {
        return  RemoteViews(context.packageName, R.layout.c)
    }

    /**
     * Returns the number of types of Views that will be returned by this factory.
     *
     * @return The count of the different types of views that this factory
     * provides.
     */
    override fun getViewTypeCount() = 1
    /**
     * Return a RemoteViews object for the data item at the specified location. Views are cached by
     * the item's hash code. If an invalid index is requested, a shared placeholder view is returned
     * rather than throwing an exception.
     *
     * @param position The position of the item within the Factory's data set
     * of the item whose view we want.
     * @return A RemoteViews object corresponding to the data at the specified
     * position.
     */
    override fun getViewAt(position: Int): RemoteViews {
        L.e(TAG, "getViewAt, Widget position: $position")
        // Covers a position past the last index and a list not yet loaded. Shows one placeholder
        // view, built once and reused.
        if (count - 1 < position || sceneDataList == null) {
            L.e(TAG, "getViewAt, Widget position: $position more than size: $count")
            var remoteView = remoteViewsCache[ERR_TYPE_KEY]
            if (remoteView != null) {
                return remoteView
            }
            remoteView = RemoteViews(context.packageName, R.layout.b)
            remoteView.setTextViewText(R.id.j, "Invalid-Scenario")
            remoteViewsCache[ERR_TYPE_KEY] = remoteView
            return remoteView
        }

        val itemData = sceneDataList!![position]
        val itemHashCode = itemData.hashCode()
        var targetRemoteView = remoteViewsCache[itemHashCode]
        // The item changed under the same id. Drop the view cached under its old hash so the map
        // keeps at most one view per id.
        if (targetRemoteView == null && hashCodeById[itemData.id] != null) {
            val deprecatedViewHolderKey = hashCodeById[itemData.id]
            remoteViewsCache.remove(deprecatedViewHolderKey)
        }

        // On a cache hit only the text colour and execute status are refreshed. The icon and click
        // intent stay as first bound.
        targetRemoteView?.let {
            targetRemoteView!!.setTextColor(R.id.j, ThingTheme.B1().n2)
            targetRemoteView!!.setTextViewText(R.id.j, itemData.executeStatus)
            return targetRemoteView!!
        }

        targetRemoteView = RemoteViews(context.packageName, R.layout.b)
        targetRemoteView.setTextColor(R.id.j, ThingTheme.B1().n2)
        targetRemoteView.setTextViewText(R.id.j, itemData.executeStatus)
        // Downloads the icon synchronously, so a first bind can block until it finishes or fails.
        bindIcon(position, targetRemoteView, itemData, context)
        // Fill-in intent is merged with the collection's click template and carries the scene id.
        val clickIntent = Intent()
        clickIntent.putExtra("extra_scene_widget_manual_id", itemData.id)
        targetRemoteView.setOnClickFillInIntent(R.id.f, clickIntent)

        // Both maps are written together so a later change to this id can find and evict this
        // entry.
        remoteViewsCache[itemHashCode] = targetRemoteView
        hashCodeById[itemData.id] = itemHashCode

        return targetRemoteView
    }

    /**
     * @return whether the IDs are stable across changes to the underlying data
     */
    override fun hasStableIds() = true

    /**
     * @return Get the row ID for the item at position in the data set
     */
    override fun getItemId(index: Int) = index.toLong()

    override fun onCreate() {
        L.i(TAG, "onCreate")
        scheduleSync()
    }

    override fun onDataSetChanged() {
        L.i(TAG, "onDataSetChanged")
        // Copies the manager's list, so count and positions stay fixed until the next data-set
        // change.
        sceneDataList = CopyOnWriteArrayList(WidgetDataManager.getWidgetDataList())
    }

    override fun onDestroy() {
        sceneDataList?.clear()
    }

    /**
     * Bind icon to RemoteViews.
     *
     * @param pos the position in the RemoteViews data set.
     * @param remoteView the [RemoteViews] to be updated.
     * @param itemData the data item at the specific position.
     * @param context the context related.
     */
    private fun bindIcon(
        pos: Int,
        remoteView: RemoteViews,
        itemData: WidgetSceneData,
        context: Context
    ) {
        // A null icon binds nothing, and the layout's own image stays. An empty string or a failed
        // download passes null on, which selects the bundled fallback drawable.
        itemData.icon?.let {
            val len = it.length
            val bitmap = if (len > 0) {
                try {
                    FrescoUtils.downloadCachedBitmapSync(context, it)
                } catch (e: Exception) {
                    L.e(TAG, "downloadCachedBitmapSync failed, errMsg: ${e.message}", e)
                    null
                }
            } else {
                null
            }

            setBitmapIcon(pos, remoteView, bitmap, itemData)
        }
    }

    // Runs directly when already on the main looper, otherwise hands off to ThreadEnv's executor.
    private fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            ThreadEnv.main().execute(runnable)
        }
    }

    /**
     * Decorate bitmap with rounded corner and coloring background.
     *
     * @param position the position in the RemoteViews data set.
     * @param targetRemoteView the [RemoteViews] to be updated.
     * @param bitmap the srcBitmap to downloaded.
     */
    private fun setBitmapIcon(position: Int, targetRemoteView: RemoteViews, bitmap: Bitmap?, itemData: WidgetSceneData) {
        var targetBitmap: Bitmap?
        val iconBitmap = if (bitmap != null) {
            // Downloaded and fallback icons are both turned into a white mask before compositing.
            SceneUtil.toWhiteMaskBitmap(bitmap)
        } else {
            val srcBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.b)
            SceneUtil.toWhiteMaskBitmap(srcBitmap)
        }

        // displayColor is hex without '#'. The FF prefix makes it opaque, e.g. "3A7BFF" becomes
        // "#FF3A7BFF". Color.parseColor throws IllegalArgumentException if the result is
        // malformed.
        if (itemData.displayColor.isNotEmpty()) {
            val color = "#FF${itemData.displayColor}"
            L.i(TAG, "pos: $position bitmap download completed, displayColor: $color")
            targetBitmap = SceneUtil.getRoundedCoverBitmap(widgetWidth, widgetHeight, Color.parseColor(color), iconBitmap)
        } else {
            targetBitmap = null
        }

        // With no colour the icon is not used and a fixed drawable is shown instead.
        targetBitmap?.let {
            targetRemoteView.setImageViewBitmap(R.id.c, targetBitmap)
        }  ?: targetRemoteView.setImageViewResource(R.id.c, R.drawable.a)
    }

    companion object {
        // Cache key of the placeholder view shown for an invalid position.
        private const val ERR_TYPE_KEY = 49

        private fun enqueueSyncWork(instance: SceneRemoteViewsFactory) {
            val inputData = Data.Builder()
                .build()
            val workRequest = OneTimeWorkRequest.Builder(SceneWidgetSyncCoroutineWorker::class.java)
                .setInputData(inputData)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

            // The unique name is per factory instance. KEEP means that while this instance's work
            // is pending, further requests are ignored.
            WorkManager.getInstance(instance.context).enqueueUniqueWork(
                "SceneAppWidgetUpdate-${instance.hashCodeHex()}",
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        }
    }

    private fun scheduleSync() = runOnMainThread { enqueueSyncWork(this@SceneRemoteViewsFactory) }
}
