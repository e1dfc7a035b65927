package com.calverex.smart.add

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.findPredictChild
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The add-card page that the home's card page (addCard) and the card editor open. It takes the
 * home's cards in the "data" extra (ArrayList<AddEntryBean>, each flagged selected or not) and
 * shows the common, device and scene tabs (AddEntryPagerAdapter, one AddEntryPager each) that
 * AddEntryViewModel loads from the cloud, with the filter; Done submits the ticked entries through
 * the view model, which answers RESULT_OK with them under "data" and closes the page; Cancel
 * returns nothing.
 */
class AddEntryActivity : BaseActivity(), OnPagerAttachListener {

    private lateinit var viewModel: AddEntryViewModel
    private lateinit var pager: ViewPager2
    private lateinit var pagerAdapter: AddEntryPagerAdapter
    private val matcher = PageSmoothTop()

    /** The tab type whose page was last selected (0 before the first). */
    private var shownType = 0

    override fun getPageName(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_adv_add_entry)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val entries = (intent.getSerializableExtra("data") as? ArrayList<AddEntryBean>) ?: arrayListOf()
        viewModel = AddEntryViewModel(this, entries)
        pager = findViewById(R.id.pager)
        pagerAdapter = AddEntryPagerAdapter(this, viewModel, this)
        matcher.adapter = pagerAdapter
        pager.adapter = pagerAdapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (pagerAdapter.getTypeAt(position) != shownType) {
                    select(position)
                }
            }
        })
        listOf(R.id.tab_normal, R.id.tab_device, R.id.tab_scene).forEachIndexed { i, id ->
            findViewById<View>(id).setOnClickListener { pager.currentItem = i }
        }
        val filter = findViewById<View>(R.id.filter)
        filter.setOnClickListener { viewModel.onFilterClick() }
        viewModel.filterVisibility.observe(this) { filter.visibility = it }
        findViewById<View>(R.id.cancel).setOnClickListener { finishPage() }
        findViewById<View>(R.id.complete).setOnClickListener { viewModel.submit() }
    }

    /** Selects the page at the position when it is on screen; the tab's list then loads. */
    private fun select(position: Int): Boolean {
        matcher.position = position
        pager.findPredictChild<AddEntryPager>(matcher) ?: return false
        shownType = pagerAdapter.getTypeAt(position)
        listOf(R.id.tab_normal, R.id.tab_device, R.id.tab_scene).forEachIndexed { i, id ->
            findViewById<View>(id).isSelected = i == position
        }
        pagerAdapter.selectPage(pager, position)
        return true
    }

    /** A page that comes on screen for the current tab, not yet selected, is selected and loads. */
    override fun onPageAttach(type: Int): Boolean {
        if (type != pagerAdapter.getTypeAt(pager.currentItem) || type == shownType) {
            return false
        }
        pager.post { select(pager.currentItem) }
        return true
    }

    /** Closes the page (the add page's view model closes it so once its result is set). */
    fun finishPage() {
        finish()
    }

    companion object {
        private const val TAG = "AddEntryActivity"
    }
}
