/*
 * Builds a collapsible device filter list as a flat sequence of section headers, tag-group rows
 * and an optional no-room toggle, all shown through one RecyclerView adapter. setConditionData
 * stores the available conditions and a prior selection. updateList then turns them into
 * ConditionUIItem rows and seeds the selection maps from that prior selection. Tag clicks and the
 * no-room toggle write back into those maps or into the noRoomFilter flag, then call
 * callback.onItemSelect. getSelectData reads the same shared state back into a
 * DeviceSearchConditionsBean, resetSelectItem empties it, and tapping a header flips isShowTag on
 * every row of that section before rebinding the whole list.
 */
package com.calverex.smart.home.adv.condition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.ui.R
import com.calverex.smart.home.adv.ui.databinding.HomeadvConditionsGroupNoRoomItemBinding
import com.calverex.smart.home.adv.ui.databinding.HomeadvConditionsGroupTitleListItemBinding
import com.calverex.smart.home.adv.ui.databinding.HomeadvConditionsTitleListItemBinding
import com.calverex.smart.home.adv.widget.BindProperty
import com.calverex.smart.home.adv.widget.OnTagItemChecked
import com.calverex.smart.theme.ThingTheme

/**
 * isShowNoRoom is nullable, and only an explicit false hides the no-room row; null behaves like
 * true.
 */
class SearchConditionAdapter(val context: Context, val isShowNoRoom: Boolean? = true, val callback: onItemSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Available conditions as last passed to setConditionData; only updateList reads them.
     */
    private var mSearchConditionBean: SearchConditionBean? = null
    /**
     * Prior selection that updateList uses to preselect tags and the no-room flag; resetSelectItem
     * sets it to null.
     */
    private var mSelectConditionsBean: DeviceSearchConditionsBean? = null
    /**
     * Adapter-wide no-room toggle, kept apart from the tag maps and copied as is into the result
     * of getSelectData.
     */
    private var noRoomFilter = false
    /**
     * Localized section headers that also serve as keys of mConditionSelectList and as the
     * conditionTitle of every row, so rows of one section are matched by this text.
     */
    private val msearchConditionRoomTitle: String
    private val msearchConditionCategoryTitle: String
    private val msearchConditionContorlModeTitle: String
    private val msearchConditionDeviceFromTitle: String
    private val msearchConditionNoRoomTitle: String
    /**
     * Selected tag values per non-room section (category, control mode or device source), keyed by
     * that section's header text.
     */
    private var mConditionSelectList = mutableMapOf<String, List<Any>>()
    /**
     * Selected rooms per room group, keyed by the row's conditionGroupTitle, because the room
     * section can hold several tag rows under one header.
     */
    private var mRoomConditionSelectList = mutableMapOf<String, List<Any>>()
    /**
     * Rows in display order. updateList replaces this list object rather than clearing it, so a
     * reference taken earlier keeps the old rows.
     */
    var mConditionBeanList = ArrayList<ConditionUIItem>()

    init {
        this.msearchConditionRoomTitle = context.getString(R.string.home_adv_filter_room_header)
        this.msearchConditionCategoryTitle = context.getString(R.string.home_adv_filter_category_header)
        this.msearchConditionContorlModeTitle = context.getString(R.string.home_adv_filter_control_header)
        this.msearchConditionDeviceFromTitle = context.getString(R.string.device_source)
        this.msearchConditionNoRoomTitle = context.getString(R.string.home_adv_no_room_filter)
    }

    /**
     * One display row: conditionTitle names its section, conditionGroupTitle labels a tag group or
     * the no-room toggle, conditionDataTag holds the tag values, and isShowTag is the collapsed
     * state toggled from the section header.
     */
    class ConditionUIItem(itemType: ConditionUIItemType) {

        var cItemType = ConditionUIItemType.CONDITION_TITLE_ITEM_TYPE
        var conditionTitle = ""
        var conditionGroupTitle = ""
        var conditionDataTag: List<Any>? = null
        var isShowTag = true

        init {
            this.cItemType = itemType
        }
    }

    /**
     * itemType is the integer RecyclerView view type; getItemViewType returns it and
     * onCreateViewHolder maps it back to a holder class.
     */
    enum class ConditionUIItemType(val itemType: Int) {
        CONDITION_TITLE_ITEM_TYPE(0), CONDITIONS_ITEM_TYPE(1), CONDITIONS_ITEM_NO_ROOM_TYPE(2)
    }

    override fun getItemCount(): Int {
        return this.mConditionBeanList.size
    }

    /**
     * The position must be inside mConditionBeanList; for example, a no-room row returns 2.
     */
    override fun getItemViewType(position: Int): Int {
        return this.mConditionBeanList[position].cItemType.itemType
    }

    /**
     * Builds the result from the selection maps and noRoomFilter, not from the views, so groups
     * that are collapsed or scrolled off screen still count.
     */
    fun getSelectData(): DeviceSearchConditionsBean? {

        // Room ids are collected from every group in map insertion order, since mutableMapOf keeps
        // it. With group one holding room A and group two holding room C, the list is A's id then
        // C's id. Rooms with a null roomId are skipped.
        val roomIds: MutableList<String> = java.util.ArrayList()
        val roomMap = mRoomConditionSelectList.values
        roomMap.forEach {
            it.forEach { value ->
                if (value is SearchConditionBean.RoomConditionBean) {
                    value.roomId?.let { roomIds.add(it) }
                    StringBuilder().append("getSelectData roomid:").append(value.roomId)
                }
            }
        }

        // Maps each selected category's id to its categorys list. A selected category with a
        // non-null id needs a non-null categorys, since the !! throws otherwise.
        val categoryIds = HashMap<String, MutableList<String>>()
        val category = mConditionSelectList[this.msearchConditionCategoryTitle]
        category?.forEach {
            if (it is SearchConditionBean.DeviceCategoryConditionBean) {
                it.categoryId?.let { categoryId -> categoryIds.put(categoryId, it.categorys!!) }
                StringBuilder().append("getSelectData it.categoryId:").append(it.categoryId).append(",it.categorys:").append(it.categorys)
            }
        }

        // Mode ids of the selected control modes, in the order they sit in the saved list,
        // skipping null ids.
        val modeIds = ArrayList<String>()
        val modes = mConditionSelectList[this.msearchConditionContorlModeTitle]
        modes?.forEach {
            if (it is SearchConditionBean.ControlModeConditionBean) {
                it.modeId?.let {
                    it.let { it1 -> modeIds.add(it1) }
                }
                StringBuilder().append("getSelectData it.categoryId:").append(it.modeId)
            }
        }

        // The device source is reduced to one flag: true when any device-source tag is selected,
        // whichever one it is.
        val shareStatusMutableList = mConditionSelectList[this.msearchConditionDeviceFromTitle]
        val fromShareFilter = !shareStatusMutableList.isNullOrEmpty()
        return DeviceSearchConditionsBean(noRoomFilter, roomIds, categoryIds, modeIds, fromShareFilter)
    }

    /**
     * The casts depend on onCreateViewHolder having created the holder class that matches the same
     * view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = this.mConditionBeanList[position]
        if (getItemViewType(position) == ConditionUIItemType.CONDITION_TITLE_ITEM_TYPE.itemType) {
            onConditionTitleViewHolder(holder as ConditionTitleViewHolder, item, position)
        } else if (getItemViewType(position) == ConditionUIItemType.CONDITIONS_ITEM_NO_ROOM_TYPE.itemType) {
            onSearchNoRoomConditionViewHolder(holder as SearchNoRoomConditionViewHolder, item)
        } else {
            onSearchConditionViewHolder(holder as SearchConditionViewHolder, item)
        }
    }

    /**
     * Binds a section header; the arrow points up while the section is expanded and down while it
     * is collapsed.
     */
    private fun onConditionTitleViewHolder(conditionTitleViewHolder: ConditionTitleViewHolder, itemData: ConditionUIItem, position: Int) {

        // The first row of the adapter takes a different top margin dimension from later headers.
        setViewMarginTop(conditionTitleViewHolder.itemView, conditionTitleViewHolder.itemView.context.resources.getDimension(if (position == 0) com.calverex.smart.base.R.dimen.Z else com.calverex.smart.base.R.dimen.w).toInt())

        conditionTitleViewHolder.tvTitle.text = itemData.conditionTitle
        if (itemData.isShowTag) {
            conditionTitleViewHolder.imvArrow.setImageResource(R.drawable.ics_home_adv_arrow_up)
        } else {
            conditionTitleViewHolder.imvArrow.setImageResource(R.drawable.ics_home_adv_arrow_down)
        }
        // Tapping the title text forwards to the arrow, so both go through one toggle path.
        conditionTitleViewHolder.tvTitle.setOnClickListener {
            conditionTitleViewHolder.imvArrow.performClick()
        }
        // Flips the collapsed state of this header item; updateTagsView then copies it to every
        // row with the same conditionTitle and rebinds.
        conditionTitleViewHolder.imvArrow.setOnClickListener {
            itemData.isShowTag = !itemData.isShowTag
            if (itemData.isShowTag) {
                conditionTitleViewHolder.imvArrow.setImageResource(R.drawable.ics_home_adv_arrow_up)
            } else {
                conditionTitleViewHolder.imvArrow.setImageResource(R.drawable.ics_home_adv_arrow_down)
            }
            updateTagsView(itemData)
        }
    }

    /**
     * Binds a tag-group row. Collapsed or empty groups hide their views instead of being removed,
     * so positions in mConditionBeanList stay fixed.
     */
    private fun onSearchConditionViewHolder(searchConditionViewHolder: SearchConditionViewHolder, itemData: ConditionUIItem) {

        if (itemData.isShowTag) {
            if (itemData.conditionGroupTitle.isNotEmpty()) {
                searchConditionViewHolder.tvName.text = itemData.conditionGroupTitle
                searchConditionViewHolder.tvName.visibility = View.VISIBLE
            } else {
                searchConditionViewHolder.tvName.visibility = View.GONE
            }

            if (itemData.conditionDataTag != null && itemData.conditionDataTag!!.isNotEmpty()) {
                searchConditionViewHolder.tagLayout.visibility = View.VISIBLE

                // The layout's tag records which item it last showed. A recycled holder that is
                // now bound to a different item has its old data cleared before the new tags are
                // set, while the first bind skips the clearing.
                if (searchConditionViewHolder.tagLayout.tag == null) {
                    searchConditionViewHolder.tagLayout.tag = itemData
                } else if (searchConditionViewHolder.tagLayout.tag != itemData) {
                    searchConditionViewHolder.tagLayout.tag = itemData
                    searchConditionViewHolder.tagLayout.clearData()
                }

                // Room groups read their selection from mRoomConditionSelectList by group title;
                // every other section reads mConditionSelectList by header text.
                var conditionSelectList = mConditionSelectList[itemData.conditionTitle]
                if (itemData.conditionTitle == this.msearchConditionRoomTitle) {
                    conditionSelectList = mRoomConditionSelectList[itemData.conditionGroupTitle]
                }
                searchConditionViewHolder.tagLayout.setTags(itemData.conditionDataTag, conditionSelectList, object : BindProperty {
                    // The label comes from whichever bean type the value is; a null name or an
                    // unmatched type gives an empty label.
                    override fun onCreateBindProperty(view: TextView, value: Any?) {
                        var name = ""
                        if (value is SearchConditionBean.RoomConditionBean) {
                            name = value.roomName ?: ""
                        } else if (value is SearchConditionBean.DeviceCategoryConditionBean) {
                            name = value.categoryName ?: ""
                        } else if (value is SearchConditionBean.ControlModeConditionBean) {
                            name = value.modeName ?: ""
                        } else if (value is SearchConditionBean.DeviceFromConditionBean) {
                            name = value.fromName ?: ""
                        } else if (value is String) {
                            name = value
                        }
                        view.text = name
                        view.textSize = 13f
                    }

                    // Chosen and unchosen tags differ in background drawable and theme text
                    // colour, and the same styling is repeated in onItemClick and in the no-room
                    // toggle.
                    override fun onUpdateBindProperty(view: TextView, value: Any?, selected: Boolean) {

                        if (selected) {
                            view.setBackgroundResource(R.drawable.homeadv_condition_choose_tag_item_bg)
                            view.setTextColor(ThingTheme.getM1())
                        } else {
                            view.setBackgroundResource(R.drawable.homeadv_condition_unchoose_tag_item_bg)
                            view.setTextColor(ThingTheme.B1().n1)
                        }
                    }
                })

                // clearSelectTags runs only when the saved selection for this group is null or
                // empty, which is the case for every group after resetSelectItem.
                if (itemData.conditionTitle == this.msearchConditionRoomTitle) {
                    val rooms = mRoomConditionSelectList[itemData.conditionGroupTitle]
                    if (rooms == null || rooms.isEmpty()) {
                        searchConditionViewHolder.tagLayout.clearSelectTags()
                    }
                } else {
                    val categories = mConditionSelectList[itemData.conditionTitle]
                    if (categories == null || categories.isEmpty()) {
                        searchConditionViewHolder.tagLayout.clearSelectTags()
                    }
                }

                // On each click, the layout's whole selectedItem list replaces the saved entry, or
                // an empty list does when selectedItem is null. The callback fires after the map
                // is written, so a listener calling getSelectData sees the change.
                searchConditionViewHolder.tagLayout.setOnItemChecked(object : OnTagItemChecked {
                    override fun onItemClick(view: TextView, position: Int, value: Any?, selected: Boolean) {

                        if (selected) {
                            view.setBackgroundResource(R.drawable.homeadv_condition_choose_tag_item_bg)
                            view.setTextColor(ThingTheme.getM1())
                        } else {
                            view.setBackgroundResource(R.drawable.homeadv_condition_unchoose_tag_item_bg)
                            view.setTextColor(ThingTheme.B1().n1)
                        }

                        if (itemData.conditionTitle == msearchConditionRoomTitle) {
                            mRoomConditionSelectList[itemData.conditionGroupTitle] = searchConditionViewHolder.tagLayout.selectedItem ?: mutableListOf()
                        } else {
                            mConditionSelectList[itemData.conditionTitle] = searchConditionViewHolder.tagLayout.selectedItem ?: mutableListOf()
                        }
                        callback.onItemSelect()
                    }
                })

            } else {
                searchConditionViewHolder.tagLayout.visibility = View.GONE
            }
        } else {
            searchConditionViewHolder.tvName.visibility = View.GONE
            searchConditionViewHolder.tagLayout.visibility = View.GONE
        }
    }

    /**
     * Binds the no-room toggle, whose state lives in noRoomFilter rather than in a selection map,
     * so every bind styles it from that flag.
     */
    private fun onSearchNoRoomConditionViewHolder(searchConditionViewHolder: SearchNoRoomConditionViewHolder, itemData: ConditionUIItem) {

        if (itemData.isShowTag) {
            searchConditionViewHolder.tvNoRoom.visibility = View.VISIBLE
            searchConditionViewHolder.tvNoRoom.text = itemData.conditionGroupTitle
            searchConditionViewHolder.tvNoRoom.textSize = 13f

            if (noRoomFilter) {
                searchConditionViewHolder.tvNoRoom.setBackgroundResource(R.drawable.homeadv_condition_choose_tag_item_bg)
                searchConditionViewHolder.tvNoRoom.setTextColor(ThingTheme.getM1())
            } else {
                searchConditionViewHolder.tvNoRoom.setBackgroundResource(R.drawable.homeadv_condition_unchoose_tag_item_bg)
                searchConditionViewHolder.tvNoRoom.setTextColor(ThingTheme.B1().n1)
            }
            searchConditionViewHolder.tvNoRoom.setOnClickListener {

                // Flips the adapter-wide flag, restyles this view directly without a rebind, and
                // notifies the callback.
                noRoomFilter = !noRoomFilter
                if (noRoomFilter) {
                    searchConditionViewHolder.tvNoRoom.setBackgroundResource(R.drawable.homeadv_condition_choose_tag_item_bg)
                    searchConditionViewHolder.tvNoRoom.setTextColor(ThingTheme.getM1())
                } else {
                    searchConditionViewHolder.tvNoRoom.setBackgroundResource(R.drawable.homeadv_condition_unchoose_tag_item_bg)
                    searchConditionViewHolder.tvNoRoom.setTextColor(ThingTheme.B1().n1)
                }

                callback.onItemSelect()
            }

        } else {
            searchConditionViewHolder.tvNoRoom.visibility = View.GONE
        }
    }

    /**
     * Title rows inflate with the parent's context, and the other two row types with the adapter's
     * context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var mViewHolder: RecyclerView.ViewHolder? = null
        if (viewType == ConditionUIItemType.CONDITION_TITLE_ITEM_TYPE.itemType) {
            mViewHolder = ConditionTitleViewHolder(HomeadvConditionsTitleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else if (viewType == ConditionUIItemType.CONDITIONS_ITEM_NO_ROOM_TYPE.itemType) {
            mViewHolder = SearchNoRoomConditionViewHolder(HomeadvConditionsGroupNoRoomItemBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            mViewHolder = SearchConditionViewHolder(HomeadvConditionsGroupTitleListItemBinding.inflate(LayoutInflater.from(context), parent, false))
        }
        return mViewHolder!!
    }

    /**
     * Clears every selection and the prior selection, then rebinds; the rows and their collapsed
     * states stay as they are.
     */
    fun resetSelectItem() {
        mSelectConditionsBean = null
        mConditionSelectList.clear()
        mRoomConditionSelectList.clear()
        noRoomFilter = false
        notifyDataSetChanged()
    }

    /**
     * Either argument may be null: null data yields an empty list, and a null selection starts
     * with nothing selected.
     */
    fun setConditionData(data: SearchConditionBean?, mSelectData: DeviceSearchConditionsBean?) {
        this.mSearchConditionBean = data
        this.mSelectConditionsBean = mSelectData
        updateList()
    }

    /**
     * Writes the value into topMargin unchanged; the caller passes getDimension output, which
     * Android returns in pixels. Layout params that are not margin params are copied into new
     * MarginLayoutParams so the margin can be set.
     */
    private fun setViewMarginTop(view: View, topMarginDp: Int) {
        val lp = view.layoutParams

        val layoutParams = if (lp is ViewGroup.MarginLayoutParams) {
            lp
        } else {
            ViewGroup.MarginLayoutParams(view.layoutParams)
        }

        layoutParams.topMargin = topMarginDp
        view.layoutParams = layoutParams
    }

    private fun updateList() {

        // The item list and both selection maps are rebuilt from scratch on every call.
        // Section order is rooms, category, control mode, then device source.
        mConditionBeanList = ArrayList()
        mConditionSelectList = mutableMapOf()
        mRoomConditionSelectList = mutableMapOf()

        // Restores the no-room flag from the prior selection, defaulting to off.
        noRoomFilter = mSelectConditionsBean?.noRoomFilter ?: false

        mSearchConditionBean?.roomConditions?.let { roomsBeans ->
            val conditions = roomsBeans.filter {
                // Groups whose rooms list is null or empty are dropped; if none remain, the room
                // section is not added at all, including its no-room row.
                it.rooms?.isNotEmpty() ?: false
            }
            if (conditions.isNotEmpty()) {
                run {
                    mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITION_TITLE_ITEM_TYPE).apply {
                        conditionTitle = this@SearchConditionAdapter.msearchConditionRoomTitle
                    })
                    // The no-room row carries the room header text as its conditionTitle, so it
                    // collapses together with the room section.
                    if (isShowNoRoom != false) {
                        mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITIONS_ITEM_NO_ROOM_TYPE).apply {
                            conditionTitle = this@SearchConditionAdapter.msearchConditionRoomTitle
                            conditionGroupTitle = this@SearchConditionAdapter.msearchConditionNoRoomTitle
                        })
                    }
                    conditions.forEach {
                        it.rooms?.let { rooms ->
                            mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITIONS_ITEM_TYPE).apply {
                                conditionTitle = this@SearchConditionAdapter.msearchConditionRoomTitle
                                // A named group uses its own name. An unnamed group gets a
                                // fallback label only when there are several groups, and otherwise
                                // keeps an empty group title and so shows no label.
                                if (it.roomGroupName.toString().isNotEmpty()) {
                                    conditionGroupTitle = it.roomGroupName.toString()
                                } else if (conditions.size > 1) {
                                    conditionGroupTitle = context.getString(R.string.room_no_tag_room_name)
                                }
                                conditionDataTag = rooms
                            })

                            // Preselects each room whose roomId appears in the prior selection's
                            // roomIds.
                            val selectedItems = mutableListOf<Any>()
                            rooms.forEach { roomsBean ->

                                mSelectConditionsBean?.roomIds?.let { roomIds ->
                                    if (roomIds.contains(roomsBean.roomId)) {
                                        selectedItems.add(roomsBean)
                                    }
                                }
                            }
                            // Keyed by the group title of the row added just above. Groups with
                            // the same title, such as two unnamed ones given the same fallback
                            // label, share this entry, and the later assignment replaces the
                            // earlier one.
                            mRoomConditionSelectList[mConditionBeanList[mConditionBeanList.size - 1].conditionGroupTitle] = selectedItems
                        }
                    }
                }
            }
        }

        // Category section: one header and a single tag row holding every category. A category is
        // preselected when its id is a key of the prior categoryIds map.
        mSearchConditionBean?.let { searchConditionBean ->
            val deviceCategoryBean = searchConditionBean.deviceCategoryConditions
            if (!deviceCategoryBean.isNullOrEmpty()) {
                run {
                    mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITION_TITLE_ITEM_TYPE).apply {
                        conditionTitle = this@SearchConditionAdapter.msearchConditionCategoryTitle
                    })
                    mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITIONS_ITEM_TYPE).apply {
                        conditionTitle = this@SearchConditionAdapter.msearchConditionCategoryTitle
                        conditionDataTag = deviceCategoryBean
                    })

                    val selectList = mutableListOf<Any>()
                    deviceCategoryBean.forEach {
                        mSelectConditionsBean?.categoryIds?.let { categoryIds ->
                            if (categoryIds.containsKey(it.categoryId)) {
                                selectList.add(it)
                            }
                        }
                    }

                    mConditionSelectList.put(this.msearchConditionCategoryTitle, selectList)
                }
            }
        }

        // Control mode section, built the same way, preselecting modes whose modeId is in the
        // prior modeIds.
        mSearchConditionBean?.let { searchConditionBean ->
            var controlModeBeans = searchConditionBean.controlModeConditions
            if (!controlModeBeans.isNullOrEmpty()) {
                run {
                    mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITION_TITLE_ITEM_TYPE).apply {
                        conditionTitle = this@SearchConditionAdapter.msearchConditionContorlModeTitle
                    })
                    mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITIONS_ITEM_TYPE).apply {
                        conditionTitle = this@SearchConditionAdapter.msearchConditionContorlModeTitle
                        conditionDataTag = controlModeBeans
                    })

                    val selectList = mutableListOf<Any>()
                    controlModeBeans?.forEach {
                        mSelectConditionsBean?.modeIds?.let { modeIds ->
                            if (modeIds.contains(it.modeId)) {
                                selectList.add(it)
                            }
                        }
                    }

                    mConditionSelectList.put(this.msearchConditionContorlModeTitle, selectList)
                }
            }
        }

        // Device source section. The prior selection carries only the fromShareFilter flag, so a
        // true flag preselects every device-source tag and false preselects none.
        mSearchConditionBean?.let { searchConditionBean ->
            var deviceFromBeans = searchConditionBean.deviceFromConditions
            if (!deviceFromBeans.isNullOrEmpty()) {
                run {
                    mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITION_TITLE_ITEM_TYPE).apply {
                        conditionTitle = this@SearchConditionAdapter.msearchConditionDeviceFromTitle
                    })

                    mConditionBeanList.add(ConditionUIItem(ConditionUIItemType.CONDITIONS_ITEM_TYPE).apply {
                        conditionTitle = this@SearchConditionAdapter.msearchConditionDeviceFromTitle
                        conditionDataTag = deviceFromBeans
                    })

                    val selectList = mutableListOf<Any>()
                    deviceFromBeans.forEach {
                        if (mSelectConditionsBean?.fromShareFilter == true) {
                            selectList.add(it)
                        }
                    }
                    mConditionSelectList.put(this.msearchConditionDeviceFromTitle, selectList)
                }
            }
        }

        // A full rebind is used because the number and types of rows can all change here.
        notifyDataSetChanged()
    }

    /**
     * Copies the header's collapsed state to every row of the same section, including the room
     * section's no-room row, then rebinds all rows instead of a range.
     */
    private fun updateTagsView(itemData: ConditionUIItem) {
        mConditionBeanList?.forEach {
            if (it.conditionTitle == itemData.conditionTitle) {
                it.isShowTag = itemData.isShowTag
            }
        }

        notifyDataSetChanged()
    }
}
