package com.tuya.smart.timer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.timer.ui.adapter.TimerDayOptionListAdapter
import kotlinx.android.synthetic.main.timer_activity_option.*
import unnamed.BaseActivity2
import unnamed.LayoutRes10
import unnamed.StringRes9
import unnamed.TimerOptionViewModel

/**
 * Repeat-day picker. It returns the chosen day mode to the caller whenever the user leaves the
 * screen.
 */
class TimerOptionActivity : BaseActivity2() {
    private val viewModel: TimerOptionViewModel by viewModels()
    private var dayOptionAdapter: TimerDayOptionListAdapter? = null
    private var mode: String? = null
    private var chosenDayMode: String? = null
    private var titleBackgroundColor = 0

    override fun getPageName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes10.timer_activity_option)
        hideTitleBarLine()
        initToolbar()
        readIntentExtras()
        setupToolbar()
        // Toolbar back goes through onBackPressed, so it also returns the result.
        setupBackNavigation()
        setupRecycler()
        observeAndLoad()
    }

    private fun readIntentExtras() {
        mode = intent.getStringExtra("mode")
        chosenDayMode = intent.getStringExtra("extra_choose_day_mode")
        titleBackgroundColor = intent.getIntExtra("extra_title_background_color", 0)
    }

    private fun setupToolbar() {
        setTitle(StringRes9.repeat)
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor)
        }
    }

    private fun setupBackNavigation() {
        setDisplayHomeAsUpEnabled(object : View.OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                onBackPressed()
            }
        })
    }

    private fun setupRecycler() {
        dayOptionAdapter = TimerDayOptionListAdapter(
            this,
            LayoutRes10.panel_list_choose_clock_day,
            viewModel.dayItems
        )
        // The view model handles item clicks directly and publishes the new selection through
        // chosenDay.
        dayOptionAdapter?.setItemClickListener(viewModel)
        rv_choose_clock_day.adapter = dayOptionAdapter
    }

    /**
     * The observer is attached before initChosenDay, so the first chosen value reaches the
     * adapter. With no incoming mode, nothing is preselected.
     */
    private fun observeAndLoad() {
        viewModel.chosenDay.observe(this, Observer<String> { label ->
            dayOptionAdapter?.setLabel(label)
            dayOptionAdapter?.notifyDataSetChanged()
        })
        val mode = chosenDayMode
        if (mode != null) {
            viewModel.initChosenDay(mode)
        }
    }

    private fun finishWithResult() {
        val intent = Intent()
        // The value may be null if no day was ever chosen; the result is still RESULT_OK.
        intent.putExtra("extra_choose_day_mode", viewModel.chosenDay.value)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Overriding back makes every exit a confirmed result rather than a cancel.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    companion object
}
