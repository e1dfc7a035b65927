/*
 * A three-level region picker that loads each level's list from MaintenanceRepository inside a
 * coroutine and caches every loaded level by index. Tapping a row stores it in selectedCities at
 * currentLevel and shows it as that level's tab; it then loads the next level, or after the third
 * level hands selectedCities to the finish callback. Tapping a tab drops the caches and selections
 * deeper than that tab and shows that level's list again. The loading flag guards row taps across
 * the load, and currentLevel moves forward only when a fetch returns items.
 */
package com.calverex.security.vas.maintenance.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.security.vas.R
import com.calverex.security.quick_device.util.EndlessMainScope
import com.calverex.security.vas.maintenance.adapter.MaintenanceLocationAdapter
import com.calverex.security.vas.maintenance.repository.MaintenanceRepository
import com.calverex.security.vas.maintenance.repository.bean.CityResultBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * 三级地区选择控件，逐级加载列表并按级缓存
 */
class LocationSelectorView @JvmOverloads constructor(
    context: Context,
    var attributes: AttributeSet? = null,
    defaultStyle: Int = 0,
) : FrameLayout(context, attributes, defaultStyle), CoroutineScope {

    private val coroutineScope = EndlessMainScope()
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.o0, null)

    private val recyclerView: RecyclerView = contentView.findViewById(R.id.e1)
    private val topPanel = contentView.findViewById<View>(R.id.T)
    private val bottomPanel = contentView.findViewById<View>(R.id.n0)
    private val tabViews = arrayOf<TextView>(
        contentView.findViewById(R.id.O2),
        contentView.findViewById(R.id.V1),
        contentView.findViewById(R.id.i2)
    )
    private val hintView = contentView.findViewById<TextView>(R.id.g3)

    /**
     * Indexed by level 0 to 2; null means no choice at that level, and the callback gets this
     * array itself.
     */
    private val selectedCities = arrayOfNulls<CityResultBean.CityBean>(3)
    private val currentList = arrayListOf<CityResultBean.CityBean>()
    /**
     * Keyed by level; each value is a separate copy, so clearing currentList never empties a
     * cached level.
     */
    private val cityCache = HashMap<Int, ArrayList<CityResultBean.CityBean>>()

    private var loading = false
    private var currentLevel = 0
    private val maxLevel = 3

    private val adapter by lazy {
        MaintenanceLocationAdapter(currentList)
    }

    private val repository by lazy {
        MaintenanceRepository()
    }

    private lateinit var onFinishCallback: (Array<CityResultBean.CityBean?>) -> Unit

    init {
        addView(contentView)
        initViews()
        // Starts fetching the top level as soon as the view is built.
        loadData(0)
    }

    fun setOnFinishCallback(callback: (Array<CityResultBean.CityBean?>) -> Unit) {
        onFinishCallback = callback
    }

    @SuppressLint("JavaChineseString")
    private fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        adapter.L { _, _, position ->
            if (loading) {
                return@L
            }
            loading = true
            val item = currentList[position]
            selectedCities[currentLevel] = item
            tabViews[currentLevel].visibility = View.VISIBLE
            tabViews[currentLevel].text = item.areaName
            resetTabColors()
            setPanelVisible(true)

            // With maxLevel 3, a tap at currentLevel 2 gives 3 <= 3 and finishes; taps at levels 0
            // and 1 load the next level.
            if (maxLevel <= currentLevel + 1) {
                if (::onFinishCallback.isInitialized) {
                    // Cleared here because no load will follow to clear it.
                    loading = false
                    onFinishCallback.invoke(selectedCities)
                }

            } else {
                loadData(currentLevel + 1)
            }
        }
        // Tabs and panels stay hidden until the first row is chosen.
        setPanelVisible(false)
        tabViews.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                selectLevel(index)
            }
        }
    }

    /**
     * Example: with levels 0 and 1 chosen and currentLevel 2, tapping tab 0 removes cache entries
     * 1 and 2, nulls selectedCities[1] and [2], restores the cached level-0 list and hides tabs 1
     * and 2.
     */
    private fun selectLevel(pos: Int) {
        if (pos == currentLevel) {
            return
        }
        removeCachedAbove(pos)
        // Nulls every slot from pos + 1 to the end, keeping the tapped level's own choice.
        selectedCities.fill(null, pos + 1)
        val cached = cityCache[pos]
        if (cached == null) {
            // Without a cached list, currentLevel is updated inside loadData, and only if the
            // fetch returns items.
            loadData(pos)
        } else {
            currentList.clear()
            currentList.addAll(cached)
            adapter.notifyDataSetChanged()
            currentLevel = pos
        }

        hideTabsAfter(pos)
        updateTabColors(pos)
    }

    private fun removeCachedAbove(pos: Int) {
        val iterator = cityCache.entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().key > pos) {
                iterator.remove()
            }
        }
    }

    private fun updateTabColors(pos: Int) {
        // Highlights the tapped tab with the colour that resetTabColors gives the hint, and the
        // reverse.
        tabViews[pos].setTextColor(ContextCompat.getColor(context, R.color.D))
        hintView.setTextColor(ContextCompat.getColor(context, R.color.x))
    }

    private fun resetTabColors() {
        tabViews.forEach {
            it.setTextColor(ContextCompat.getColor(context, R.color.x))
        }
        hintView.setTextColor(ContextCompat.getColor(context, R.color.D))
    }

    private fun hideTabsAfter(pos: Int) {
        for (i in 0 until tabViews.size) {
            if (i > pos) {
                tabViews[i].visibility = View.GONE
            }
        }
    }

    private fun setPanelVisible(isShow: Boolean) {
        if (isShow) {
            topPanel.visibility = View.VISIBLE
            bottomPanel.visibility = View.VISIBLE
        } else {
            topPanel.visibility = View.GONE
            bottomPanel.visibility = View.GONE
        }
    }

    /**
     * Delegates to the EndlessMainScope instance, so the launch in loadData runs in that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    @SuppressLint("JavaChineseString")
    private fun loadData(level: Int) {
        launch {
            loading = true

            // 先进行内存中的获取
            val save = cityCache[level]
            // Cleared before the fetch; the adapter is notified only after new or restored items
            // are added.
            currentList.clear()
            var isChild = false
            var parentCode = ""
            if (save != null) {
                currentList.addAll(save)
            } else {
                // Level 0 asks for the top-level list with no parent; levels 1 and 2 use the
                // nativeCode of the choice one level up.
                when (level) {
                    0 -> {
                        isChild = false
                        parentCode = ""
                    }

                    1 -> {
                        isChild = true
                        parentCode = selectedCities[0]?.nativeCode ?: ""
                    }

                    2 -> {
                        isChild = true
                        parentCode = selectedCities[1]?.nativeCode ?: ""
                    }

                }
                val resource = repository.getAreaList("CHN", parentCode, isChild)
                val cityResultBean: CityResultBean? = resource?.getData()
                val list = cityResultBean?.areaList
                if (list != null && list.isNotEmpty()) {
                    currentList.addAll(list)

                    // Copied so that the next clear of currentList does not also empty the cached
                    // entry.
                    val copyCache = ArrayList<CityResultBean.CityBean>()
                    copyCache.addAll(currentList)

                    cityCache[level] = copyCache
                    currentLevel = level
                    adapter.notifyDataSetChanged()


                    loading = false
                } else {
                    loading = false
                    // currentLevel has not advanced, so the list of the level that was showing is
                    // put back from the cache.
                    cityCache[currentLevel]?.let { currentList.addAll(it) }
                    adapter.notifyDataSetChanged()
                    // A non-null result with an empty list means the chosen region has no
                    // sub-areas, so selection ends early. For example, a level-1 choice without
                    // children yields [level0, level1, null].
                    if (cityResultBean != null && ::onFinishCallback.isInitialized) {
                        onFinishCallback.invoke(selectedCities)
                    }
                }
            }

        }
    }

}
