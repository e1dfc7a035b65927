/*
 * Builds the personal center's cell data: groups loaded from the cell config service's JSON (or
 * the bundled personal_center_config_list.json), plus that service's custom cells and cell-show
 * handlers. Groups parsed by CustomConfigParser replace loaded groups with the same name and add
 * IoT cells for item types not yet registered. Blocked cell types are then removed from group
 * items. A "miniAppWidget" group is placed beside its neighbours in the parsed order. A menu group
 * from the menu cell service is added when none exists, and everything is returned as CellData.
 */
package com.calverex.smart.personal

import android.content.Context
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterMenuCellConfigService
import com.calverex.smart.personal.center.plug.cell.CustomIotCell

internal class PersonalCellsMerger {

    /**
     * Inserts every group named "miniAppWidget" from ngs into finalList next to its nearest
     * neighbour from ngs that finalList already holds. Example: ngs = [A, miniAppWidget, B] and
     * finalList = [X, A, B]; A is found at 1, so startIndex becomes 2 and the result is [X, A,
     * miniAppWidget, B]. With no neighbour found in either direction the group is appended.
     */
    private fun mergeMiniAppWidgetGroups(finalList: MutableList<ArcherConfigGroupData>, ngs: List<ArcherConfigGroupData>?) {
        val mergeCells = arrayOf("miniAppWidget")
        var i = 0
        ngs?.forEach {
            // id is the current group's position in ngs, because i++ yields the value before
            // incrementing.
            val id = i++
            if (it.name in mergeCells) {
                var startIndex = -1
                // start iteration before id
                for (j in id - 1 downTo 0) {
                    // indexOfFirst gives -1 when the name is absent, so the loop moves on to the
                    // next earlier neighbour.
                    startIndex = finalList.indexOfFirst { d -> d.name == ngs[j].name }
                    if (startIndex >= 0) {
                        startIndex++
                        break
                    }
                }
                if (startIndex < 0) {
                    // Only reached when no earlier neighbour exists; startIndex is not incremented
                    // here, so the group lands before the later neighbour.
                    for (j in id + 1 until (ngs.size)) {
                        startIndex = finalList.indexOfFirst { d -> d.name == ngs[j].name }
                        if (startIndex >= 0) {
                            break
                        }
                    }
                }
                if (startIndex < 0) {
                    finalList.add(it)
                } else {
                    // Adding at startIndex places the widget group after an earlier neighbour, or
                    // before a later neighbour, that was found.
                    finalList.add(startIndex, it)
                }
            }
        }
    }

    fun buildCellData(context: Context): CellData {
        val configGroups = mutableListOf<ArcherConfigGroupData>()
        val lCustomCells = mutableListOf<CustomCell>()
        val lCustomCellsShow = mutableListOf<ICellShow>()
        val service = serviceOf(IPlugPersonalCenterCellConfigService::class)
        val json = service?.let {
            val ccList = it.getCustomCells()
            if (ccList.isNotEmpty()) {
                lCustomCells += ccList
            }
            val csList = it.getCellShows()
            if (csList.isNotEmpty()) {
                lCustomCellsShow += csList
            }
            it.configJson()
        }
        // json is null when the service is missing, so both null and empty fall back to the
        // bundled asset.
        val groups: MutableList<ArcherConfigGroupData> = if (json.isNullOrEmpty()) {
            ArcherConfigJsonLoader("personal_center_config_list.json", "").load()
        } else {
            ArcherConfigJsonLoader(json).load()
        }
        // associateBy keeps the last cell for a repeated cellType. map keeps the service's own
        // cells, while lcf is a mutable copy that also receives the IoT cells.
        val map = lCustomCells.associateBy { it.cellType() }
        val lcf = HashMap(map)

        // for iot cells
        val serviceCells = CustomConfigParser().loadItems()
        val asccs = serviceCells.first
        if (!asccs.isNullOrEmpty()) {
            groups.forEachIndexed { index1, d ->
                try {
                    asccs.find { d.name == it.name && it !is IgnoreArcherGroup }?.let { tSacg ->
                        tSacg.items?.forEach { ti ->
                            ti as SuperItem
                            // for plug iot api
                            if (!lcf.containsKey(ti.cellType) && !ti.isLocal()) {
                                val cellType = ti.cellType
                                val t = ti.cellType
                                val bean = ti.toCellBean()
                                lcf[cellType] = CustomCell(t, CustomIotCell(context, bean))
                            }
                        }
                        groups[index1] = tSacg
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Positions are taken in the parsed order, not in the loaded groups.
        val index = serviceCells.first?.indexOfFirst { it.name == "personal_center_third_service_group" } ?: -1
        val index2 = serviceCells.first?.indexOfFirst { it.name == "personal_center_mini_widget_group" } ?: -1

        // Swap only when the parsed order puts the mini widget group first but the loaded groups
        // put the third service group first. Example: parsed [mini at 0, third at 1] with loaded
        // third at 2 and mini at 4 swaps those two slots.
        if (index != -1 && index2 != -1 && index2 < index) {
            val index1 = groups.indexOfFirst { it.name == "personal_center_third_service_group" }
            val index22 = groups.indexOfFirst { it.name == "personal_center_mini_widget_group" }
            if (index1 != -1 && index22 != -1 && index1 < index22) {
                // swap the third service group and the mini widget group
                groups[index1] = groups[index22].also { groups[index22] = groups[index1] }
            }
        }

        // lcf still holds the original custom cells, so only the cells added for IoT are appended.
        lCustomCells += lcf.filterKeys { !map.containsKey(it) }.values
        // configGroups holds the same group objects, so the item filtering on groups below still
        // shows up in configGroups.
        configGroups += groups
        // block cells
        serviceCells.second?.let {
            if (it.isNotEmpty()) {
                // remove it in groups
                groups.forEach { d ->
                    d.items = d.items.filterNot { i -> it.contains(i.cellType) }
                }
            }
        }
        // Runs after blocking, on the already assembled list.
        mergeMiniAppWidgetGroups(configGroups, serviceCells.first)
        if (configGroups.find { it.name == "personal_center_menu_list_group" } == null) {
            // no menu group yet, take it from the menu cell config service
            val cellConfigService = serviceOf(IPlugPersonalCenterMenuCellConfigService::class)
            val menuGroups = cellConfigService?.let {
                val ccList = it.getCustomCells()
                if (ccList.isNotEmpty()) {
                    lCustomCells += ccList
                }
                val csList = it.getCellShows()
                if (csList.isNotEmpty()) {
                    lCustomCellsShow += csList
                }
                it.configJson().let { s ->
                    if (s.isNullOrEmpty()) {
                        emptyList()
                    } else {
                        ArcherConfigJsonLoader(s).load()
                    }
                }
            }.orEmpty()
            if (menuGroups.isNotEmpty()) {
                // Only the first menu group is used. It goes before the temporary exit group when
                // present, otherwise at the end.
                val index0 = configGroups.firstOrNull { it.name == "personal_center_temporary_exit_group" }?.let {
                    configGroups.indexOf(it)
                } ?: -1
                if (index0 >= 0) {
                    configGroups.add(index0, menuGroups[0])
                } else {
                    configGroups.add(menuGroups[0])
                }
            }
        }
        return CellData(configGroups,lCustomCells,lCustomCellsShow)
    }
}
