/*
 * Wraps a DayPickerView in a RelativeLayout: it reads its options from XML attributes, builds a
 * DataModel from them and binds that model together with selection callbacks. The constructor
 * inflates the layout, reads the attributes into fields and only then binds the model, so every
 * option has to be set before binding. Picker callbacks record either a single selectedDay or a
 * selectedDayList range. notifySelection later reports whichever one is held to the
 * OnCalendarSelectedListener, and clearSelection empties both. When scrolling stops, the first
 * visible month is counted from a January 2016 origin and passed to the scroll listener if
 * resolveDay accepts it.
 */
package com.calverex.smart.message.base.widget.calendar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay
import com.calverex.smart.message.base.widget.calendar.bean.DataModel
import com.calverex.smart.message.base.widget.calendar.bean.SelectedDays
import java.util.Calendar
import java.util.Date

class ThingToolCalendarView : RelativeLayout, IThingToolCalendarView {
    /**
     * Looked up in the inflated layout during construction. The safe calls skip binding when it is
     * missing, but clearSelection dereferences it with !!.
     */
    private var dayPickerView: DayPickerView? = null

    private val logTag = "ThingToolCalendarView"
    private var titleText: String? = null

    // 是否允许选择同一天
    private var allowSameDay = false

    // 是否需要显示时间
    private  var showTime = false

    // 是否只选择单个日期
    private  var singleDateOnly = true

    // 是否需要显示标签
    private var displayTag = false

    // 默认标签文本
    private var defaultTag: String? = null

    // 活跃标签文本
    private var activateTag: String? = null

    // 开始标签文本
    private var startDateTag: String? = null

    // 结束标签文本
    private var endDateTag: String? = null

    // 次要标签文本
    private var secondaryTag: String? = null

    // 三级标签文本
    private var tertiaryTag: String? = null

    // 忙碌日期是否可以选择
    private var busyDayCanSelect = false

    // 忙碌日期是否允许选为结束日期
    private  var endDateBusyAllowed = false

    // 可以选择前一天
    private  var enablePreviousDay = true

    // 可以选择后一天
    private  var enableAfterDay = true

    // 最小天数
    private var leastDaysNum = 1

    // 最多天数
    private  var mostDaysNum = 3650

    /**
     * Both ends start at the moment of construction, so an untouched view begins with today
     * selected; clearSelection sets both to null.
     */
    private  var startDate: Date? = Calendar.getInstance().time // 用于选择日期范围时的起始日期

    private  var endDate: Date? = Calendar.getInstance().time // 用于选择日期范围时的结束日期

    // 忙碌日期区间列表
    private  var busyDaysList: ArrayList<SelectedDays<CalendarDay>> = ArrayList<SelectedDays<CalendarDay>>()

    /**
     * Single busy days: filterBusyDate compares dates against them by equality, and resolveDay
     * merges them with emptyDays.
     */
    private var busyDays: ArrayList<CalendarDay> = ArrayList<CalendarDay>() // 繁忙日期的列表

    /**
     * Passed to the model, and merged with busyDays when resolveDay looks for the earliest and
     * latest blocked day.
     */
    private val emptyDays = ArrayList<CalendarDay>() // 空日的列表

    /**
     * Holds the range from the last onDatesSelected callback; notifySelection reports its first
     * and last entries as the range ends.
     */
    private var selectedDayList: ArrayList<CalendarDay> = ArrayList()// 已选中的日期范围列表

    private var selectedListener: OnCalendarSelectedListener? = null

    private  var scrolledListener: OnCalendarScrolledListener? = null

    /**
     * Set by toggleDay, and takes precedence over selectedDayList in notifySelection.
     */
    private var selectedDay: CalendarDay? = null

    /**
     * Construct a new ThingToolCalendarView with styling based on the given attributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Construct a new ThingToolCalendarView with styling based on the given attributes and style.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Property initializers have already run at this point, so the attribute values read here
        // overwrite the field defaults.
        initFromAttributes(context, attrs)
    }

    /**
     * In single mode the date comes back unchanged. In range mode a date equal to an entry of
     * busyDays becomes null; busyDaysList alone never filters anything, because the busy check
     * only runs when busyDays has entries. For example, with busyDays holding the 5th, the 5th
     * maps to null and the 6th maps to itself.
     */
    private fun filterBusyDate(date: Date?): Date? {
        val result: Date?
        if (singleDateOnly) {
            if (null == date) {
                result = null
            } else {
                result = date
            }
        } else {
            if (null != date) {
                if (busyDays.isEmpty() && busyDaysList.isEmpty()) {
                    result = date
                } else if (busyDays.isNotEmpty()) {
                    // The Date is turned into a CalendarDay so the match uses CalendarDay equality
                    // rather than exact milliseconds.
                    val day: CalendarDay = CalendarDay(date.time)
                    var isBusyDay = false
                    for (busyDay in busyDays) {
                        if (day == busyDay) {
                            isBusyDay = true
                            break
                        }
                    }
                    if (isBusyDay) {
                        result = null
                    } else {
                        result = date
                    }
                } else {
                    result = date
                }
            } else {
                result = null
            }
        }
        return result
    }

    /**
     * Recomputed on every read. In range mode each read also writes the filtered values back into
     * startDate and endDate, so reading it changes state.
     */
    private  val dayPickViewSelectDays: SelectedDays<CalendarDay>
        get() {
            var endCalendarDay: CalendarDay? = null
            if (singleDateOnly) {
                val startCalendarDay: CalendarDay? = startDate?.let {
                    CalendarDay (
                            it.time)
                }
                // A single-date selection always carries a null end.
                return SelectedDays<CalendarDay>(startCalendarDay, endCalendarDay)
            } else {
                startDate = filterBusyDate(startDate)
                endDate = filterBusyDate(endDate)
                val startCalendarDay: CalendarDay? = startDate?.let {
                    CalendarDay (
                        it.time)
                }
                // The end is kept only when both ends are non-null and
                // CalendarUtils.containsBusyDay returns false for them with busyDays. Otherwise
                // the range carries only a start.
                startDate?.let {
                endDate?.let { it1 ->
                    if (!CalendarUtils.containsBusyDay(it,
                            it1, busyDays)) {
                        endCalendarDay = endDate?.let { it1 -> CalendarDay(it1.time) }
                    }
                }}
                return SelectedDays<CalendarDay>(startCalendarDay, endCalendarDay)
            }
        }

    /**
     * 根据忙碌日和空日校正日期：晚于全部返回原日期，早于全部返回 null，介于之间返回最后一天
     */
    private fun resolveDay(day: CalendarDay): CalendarDay? {
        // Busy and empty days are combined and sorted, so the first and last entries are the
        // earliest and latest blocked days.
        val allDays: MutableList<CalendarDay> = ArrayList()
        if (busyDays.isNotEmpty()) {
            allDays.addAll(busyDays)
        }
        if (emptyDays.isNotEmpty()) {
            allDays.addAll(emptyDays)
        }
        if (allDays.isEmpty()) {
            return day
        }
        allDays.sort()
        if (day.compareTo(allDays[allDays.size - 1]) > 0) {
            return day
        }
        if (day.compareTo(allDays[0]) < 0) {
            return null
        }
        if (day.compareTo(allDays[0]) > 0 && day.compareTo(allDays[allDays.size - 1]) < 0) {
            return allDays[allDays.size - 1]
        }
        // Reached when day equals the earliest or latest entry. With entries on the 5th and 20th:
        // the 25th gives the 25th, the 1st gives null, the 10th gives the 20th, and the 5th or the
        // 20th give null.
        return null
    }

    private fun bindPickerModel(attrs: AttributeSet?) {
        val dataModel: DataModel = DataModel()
        // Months are counted from January 2016 (monthStart 0), the same origin the scroll listener
        // uses to turn a position back into a month.
        dataModel.yearStart = 2016
        dataModel.monthStart = 0
        // Whole years since 2016 times 12, plus the zero-based current month: nine years on with
        // Calendar.MONTH at 2 gives 9*12+2 = 110.
        dataModel.monthCount =
            (Calendar.getInstance().get(Calendar.YEAR) - 2016) * 12 +
                Calendar.getInstance().get(Calendar.MONTH)
        // When displayTag is off, all four tags are blanked rather than passed through.
        if (displayTag) {
            dataModel.defaultTag = defaultTag
            dataModel.activateTag = activateTag
            dataModel.startDateTag = startDateTag
            dataModel.endDateTag = endDateTag
        } else {
            dataModel.defaultTag = ""
            dataModel.activateTag = ""
            dataModel.startDateTag = ""
            dataModel.endDateTag = ""
        }
        dataModel.displayTag = displayTag
        dataModel.leastDaysNum = leastDaysNum
        dataModel.mostDaysNum = mostDaysNum
        dataModel.singleDateOnly = singleDateOnly
        dataModel.busyDayCanSelect = busyDayCanSelect
        dataModel.busyDays = busyDays
        dataModel.emptyDays = emptyDays
        dataModel.busyDaysList = busyDaysList
        dataModel.showTime = showTime
        dataModel.allowSameDay = allowSameDay
        dataModel.enablePreviousDay = enablePreviousDay
        dataModel.enableAfterDay = enableAfterDay
        dataModel.endDataCanBeBusyDay = endDateBusyAllowed
        // Reading this property here may replace startDate and endDate with their busy-filtered
        // values before the model receives them.
        dataModel.selectedDays = dayPickViewSelectDays
        dayPickerView?.bindModel(dataModel, object : DatePickerController {
            override fun onFailed(even: DatePickerController.FailEven) {
            }

            //单个日期被选中
            override fun onDateSelected(calendarDay: CalendarDay) {
                // Clearing the range here, and clearing selectedDay in onDatesSelected, means the
                // two callbacks never leave both kinds of selection set at once.
                selectedDayList.clear()
                toggleDay(calendarDay)
            }

            //日期范围已被选中
            override fun onDatesSelected(days: List<CalendarDay>) {
                selectedDayList.clear()
                selectedDayList.addAll(days as Collection<CalendarDay>)
                selectedDay = null
            }
        })
        // 滚动停止时通知当前显示的月份
        dayPickerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager: LinearLayoutManager? =
                            recyclerView.layoutManager as LinearLayoutManager?
                        val position: Int? = layoutManager?.findFirstVisibleItemPosition()
                        val calendarInstance: Calendar = Calendar.getInstance()
                        calendarInstance.set(2016, Calendar.JANUARY, 1)
                        position?.let {
                            // The first visible item position is added as a month offset to
                            // January 2016, then the day moves to the first of that month.
                            calendarInstance.add(Calendar.MONTH, it)
                        }
                        // The day is moved to the first of the month, so the listener always
                        // receives the start of the month.
                        calendarInstance[Calendar.DAY_OF_MONTH] =
                            calendarInstance.getActualMinimum(Calendar.DAY_OF_MONTH)
                        calendarInstance.getTime().toString()

                        // The month is reported only when resolveDay returns non-null: no busy or
                        // empty days exist, or the month start falls after the latest blocked day
                        // or strictly between the earliest and latest.
                        if (resolveDay(CalendarDay(calendarInstance)) != null) {
                            scrolledListener?.onMonthScrolled(calendarInstance.getTime())
                        }
                    }

                    else -> {}
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // A second attribute read, against a different styleable set, is handed to the picker.
        val typedArray: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.a)
        dayPickerView?.setTypedArray(typedArray)
    }

    private fun onLayoutReady() {
    }

    private fun initPicker(attrs: AttributeSet?) {
        bindPickerModel(attrs)
    }

    private fun initFromAttributes(context: Context?, attrs: AttributeSet?) {
        val layoutInflater: LayoutInflater? = LayoutInflater.from(context)
        layoutInflater?.inflate(R.layout.W, this)
        // This has to run before initPicker, since bindPickerModel works through dayPickerView.
        this.dayPickerView = this.findViewById(R.id.n)
        // With a null context no attributes are read and the field defaults stand; for
        // enablePreviousDay that default is true, whereas the attribute fallback is false.
        if (context != null) {
            val obtainStyledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.y)
            this.titleText = obtainStyledAttributes.getString(R.styleable.M)
            this.enablePreviousDay = obtainStyledAttributes.getBoolean(R.styleable.F, false)
            this.enableAfterDay = obtainStyledAttributes.getBoolean(R.styleable.E, true)
            this.showTime = obtainStyledAttributes.getBoolean(R.styleable.I, false)
            this.allowSameDay = obtainStyledAttributes.getBoolean(R.styleable.C, false)
            singleDateOnly = obtainStyledAttributes.getBoolean(R.styleable.J, true)
            this.displayTag = obtainStyledAttributes.getBoolean(R.styleable.D, false)
            this.defaultTag = obtainStyledAttributes.getString(R.styleable.A)
            this.activateTag = obtainStyledAttributes.getString(R.styleable.z)
            this.startDateTag = obtainStyledAttributes.getString(R.styleable.L)
            this.endDateTag = obtainStyledAttributes.getString(R.styleable.B)
            this.secondaryTag = obtainStyledAttributes.getString(R.styleable.N)
            this.tertiaryTag = obtainStyledAttributes.getString(R.styleable.K)
            this.busyDayCanSelect = obtainStyledAttributes.getBoolean(R.styleable.H, false)
            endDateBusyAllowed = obtainStyledAttributes.getBoolean(R.styleable.G, false)
            // The TypedArray is recycled only after every value has been read from it.
            obtainStyledAttributes.recycle()
            // When the title attribute is absent, the title falls back to a string resource.
            if (this.titleText == null) {
                this.titleText = context.resources.getString(R.string.d1)
            }
        }
        // Binding comes after the attribute reads so that the DataModel is built from the
        // configured values.
        initPicker(attrs)
        onLayoutReady()
    }

    /**
     * In single mode every tap replaces selectedDay. In range mode, tapping the day already held
     * (same millisecond time) clears it, and any other day replaces it.
     */
    private fun toggleDay(day: CalendarDay) {
        if (singleDateOnly) {
            // 已经禁用重复选择相同日期
            selectedDay = day
        } else {
            // 切换所选日
            if (selectedDay != null && selectedDay!!.getDate().getTime() == day.getDate().getTime()) {
                selectedDay = null
            } else {
                selectedDay = day
            }
        }
    }

    /**
     * 通知选择变化时的侦听器
     */
    fun notifySelection() {
        // Without a listener nothing is reported.
        if (selectedListener == null) {
            return
        }
        // A single day wins; otherwise the first and last entries of the range list are reported.
        if (selectedDay != null) {
            selectedDay!!.getDate().toString()
            selectedListener?.onDateSelected(selectedDay!!.getDate())
        } else if (selectedDayList.isNotEmpty()) {
            selectedDayList[0].getDate().toString()
            selectedDayList[selectedDayList.size - 1].getDate().toString()
            selectedListener?.onRangeSelected(
                selectedDayList[0].getDate(),
                selectedDayList[selectedDayList.size - 1].getDate()
            )
        } else {
            // When neither kind is set, which is the state clearSelection leaves, the listener
            // gets a range with both ends null.
            selectedListener?.onRangeSelected(null, null)
        }
    }

    // 清除选择
    fun clearSelection() {
        // Requires dayPickerView to be non-null, since it is dereferenced with !!.
        startDate = null
        endDate = null
        // The model's selection is replaced with an empty SelectedDays and assigned back through
        // the dataModel setter.
        val dataModel: DataModel = dayPickerView!!.dataModel
        dataModel.selectedDays = SelectedDays<CalendarDay>(null, null)
        dayPickerView!!.dataModel = dataModel
        selectedDayList.clear()
        selectedDay = null
    }

    /**
     * Sets the listener to be notified upon selections change.
     */
    override fun setSelectedListener(listener: OnCalendarSelectedListener): ThingToolCalendarView {
        // Returns this so that calls can be chained.
        selectedListener = listener
        return this
    }
}
