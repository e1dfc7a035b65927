/*
 * Shows the rooms of one room tag as horizontally swiped pages, with a tab strip bound to a
 * ViewPager2. The tag bean arrives as a fragment argument and is read in onCreate. Two
 * activity-scoped view models are shared with other screens: one holds the selected (roomTagId,
 * roomId) pair, and the other emits the full room tag list. onViewCreated builds the tabs and the
 * pager first, then subscribes to both view models, then picks the starting page. Page swipes
 * write the selected room back to the shared view model only while that pair's tag equals this
 * fragment's tag.
 */
package com.calverex.smart.mix.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.base.R
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.databinding.FragmentMixHomeRoomTagBinding
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.mix.home.bean.MixRoomTabBean
import com.calverex.smart.mix.home.bean.MixRoomTagTabBean

class MixHomeRoomTagFragment : Fragment(), OnListChangeCallback {

    /**
     * Set in onCreateView and cleared in onDestroy, so every access after that goes through safe
     * calls.
     */
    private var binding: FragmentMixHomeRoomTagBinding? = null
    private var adapter: MixHomeRoomTagAdapter? = null
    /**
     * This is the page the tab strip is told to mark when the room list reports zero in
     * onListChanged.
     */
    private var currentPageIndex = 0
    private var roomTagTab: MixRoomTagTabBean? = null

    /**
     * Both view models are obtained from the activity, so sibling tag fragments see the same
     * instances and the same selected room.
     */
    private val roomPagesViewModel: MixRoomPagesViewModel by lazy {
        ViewModelProvider(requireActivity())[MixRoomPagesViewModel::class.java]
    }

    private val homeViewModel: MixHomeViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            MixHomeViewModelFactory(requireActivity())
        )[MixHomeViewModel::class.java]
    }

    /**
     * Lives on the instance and is never reset, so the resume log appears once per fragment
     * object.
     */
    private var resumeLogged: Boolean = false;

    companion object {
        fun newInstance(roomTagTabBean: MixRoomTagTabBean): MixHomeRoomTagFragment {
            val fragment = MixHomeRoomTagFragment()
            val args = Bundle()
            // The key must match the one read in onCreate, or roomTagTab stays null and no pages
            // are loaded.
            args.putSerializable("roomTagTabBean", roomTagTabBean)
            fragment.arguments = args
            return fragment
        }
    }

    @Deprecated("Deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result only to child fragments that are currently added, so pages hosted
        // under childFragmentManager still get results.
        childFragmentManager.fragments
            .filter { it.isAdded }
            .forEach { fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed argument gives null, and every later step skips its work on
        // null.
        roomTagTab = arguments?.getSerializable("roomTagTabBean") as? MixRoomTagTabBean
        logHomeMix(
            "MixHomeRoomTagFragment onCreate roomTagId:${roomTagTab?.roomTagId} roomTagName:${roomTagTab?.roomTagName} roomList size: ${roomTagTab?.roomList?.size}"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMixHomeRoomTagBinding.inflate(inflater)
        return binding!!.root
    }

    private fun initView() {
        setupTabs()
        setupPager()
    }

    private fun findInitialPageIndex(roomTagTabBean: MixRoomTagTabBean): Int {
        // With no shared selection yet, the first page is used. With rooms [11, 22, 33] and
        // selected room 22 under this tag, the result is 1. If the selected room were 44,
        // indexOfFirst gives -1, which falls back to 0.
        val (roomTagId, roomIdToSelect) = roomPagesViewModel.roomTabChangeObserver.value
            ?: return 0
        if (roomTagId == roomTagTab?.roomTagId) {
            return roomTagTabBean.roomList.indexOfFirst { it.roomId == roomIdToSelect }
                .takeIf { it != -1 } ?: 0
        }
        return 0
    }

    /**
     * The bean is passed in rather than read from the field, so the observers keep the value
     * captured at view creation.
     */
    private fun observeViewModels(roomTagTabBean: MixRoomTagTabBean?) {

        //房间tab切换监听
        roomPagesViewModel.roomTabChangeObserver.observe(
            viewLifecycleOwner
        ) { pair ->
            val (roomTagId, roomId) = pair
            //房间tag id 相同
            if (roomTagTabBean != null && roomTagId == roomTagTabBean.roomTagId) {
                logHomeMix(
                    "MixHomeRoomTagFragment observe roomTagId:${roomTagTabBean.roomTagId} roomTagName:${roomTagTabBean.roomTagName} roomTabChange: $pair"
                )
                // Only pairs for this tag move the pager. Pairs for other tags are logged and
                // ignored.
                selectRoomPage(roomId)
            } else {
                logHomeMix(
                    "MixHomeRoomTagFragment observe roomTagId:${roomTagTabBean?.roomTagId} roomTagName:${roomTagTabBean?.roomTagName} roomTabChange ignored: $pair"
                )
            }
        }

        //监听tab列表的设备更新
        homeViewModel.roomTagListLiveData.observe(viewLifecycleOwner) { roomTagList ->
            logHomeMix(
                "MixHomeRoomTagFragment observe roomTagId:${roomTagTabBean?.roomTagId} roomTagName:${roomTagTabBean?.roomTagName} roomList size: ${roomTagTabBean?.roomList?.size}"
            )
            // Each emission rebuilds all tab beans from the new tag list, and only the bean whose
            // id matches this tag is used.
            roomTagTabBean?.let {
                val roomTagId = it.roomTagId
                //刷新设备设备列表
                val tabBeanList = homeViewModel.buildTabBeans(requireActivity(), roomTagList)
                val newTabBean =
                    tabBeanList.find { roomTabItem ->
                        roomTabItem is MixRoomTagTabBean && roomTabItem.id == roomTagId;
                    }

                // If the tag is gone from the new list, the pager is emptied instead of keeping
                // stale rooms.
                newTabBean?.let { found ->
                    logHomeMix(
                        "MixHomeRoomTagFragment roomTagList contains roomTagId: $roomTagId"
                    )
                    //该页面的tag id 获取到
                    val roomList = (found as MixRoomTagTabBean).roomList

                    //刷新房间列表
                    adapter?.update(roomList)
                } ?: run {
                    //将设备列表清空
                    adapter?.update(emptyList<MixRoomTabBean>())
                    logHomeMix(
                        "MixHomeRoomTagFragment roomTagList does not contain roomTagId: $roomTagId"
                    )
                }
            }
        }
    }

    private fun setupTabs() {
        binding?.tabs?.apply {
            //初始化LayoutParams
            layoutParams = layoutParams.apply {
                // The tab strip height comes from a different dimension on tablets than on phones.
                height = if (ThingPadUtil.isPad()) {
                    getResourceDimen(R.dimen.H)
                } else {
                    getResourceDimen(R.dimen.y)
                }
            }
        }
        binding?.tabs?.apply {
            resetTabStyle()
            setIndicatorMode(3)
            // Zero line height and width keep the indicator line from being drawn.
            setIndicatorLineHeight(0)
            setIndicatorLineWidth(0)
            refreshTabs()
        }

        // The strip is shifted left by this amount, and horizontal padding is applied from a
        // separate theme dimension.
        val expendSpace = getResourceDimen(R.dimen.S)

        //缩进
        binding?.tabs?.translationX = -expendSpace.toFloat()

        //内边距
        getResourceDimen(com.calverex.smart.theme.R.dimen.r).let { desiredWidth ->
            binding?.tabs?.apply {
                // Only the left and right padding change. Top and bottom padding are kept.
                setPadding(desiredWidth, paddingTop, desiredWidth, paddingBottom)
            }
        }
    }

    private fun setupPager() {
        // The adapter must exist before onViewCreated calls update and setCurrentItem, which is
        // why initView runs first.
        adapter = MixHomeRoomTagAdapter(this, this)

        binding?.pager?.apply {
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            this.adapter = this@MixHomeRoomTagFragment.adapter
        }

        // A tab label can use at most a third of the screen width, for example 360 px on a 1080 px
        // screen.
        binding?.tabs?.setMaxTextWidth(ThingScreenUtils.getScreenWidth() / 3)

        binding?.tabs?.setViewPager(binding?.pager)

        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Without a shared selection the callback returns early, so currentPageIndex is
                // not updated.
                val (roomTagId, roomId) = roomPagesViewModel.roomTabChangeObserver.value
                    ?: return

                if (roomTagId == roomTagTab?.roomTagId) {
                    setCurrentPageIndex(position)
                    // The position is checked against the adapter size before getRoomTab is
                    // called.
                    adapter?.itemCount?.let { count ->
                        if (position !in 0 until count) return

                        val room = adapter?.getRoomTab(position)
                        logHomeMix(
                            "MixHomeRoomTagFragment ViewPager2 onPageSelected: position = " + position + " roomTagId:" + room?.roomTagId + " roomId:" + room?.roomId
                        )
                        // Both ids must be non-null before the selection is written back to the
                        // shared view model.
                        if (room?.roomId != null && room.roomTagId != null) {
                            roomPagesViewModel.setCurrentRoomInfo(room.roomTagId!!, room.roomId!!)
                        }
                    }
                } else {
                    logHomeMix(
                        "MixHomeRoomTagFragment ViewPager2 onPageSelected roomTagId:${roomTagTab?.roomTagId} roomTagName:${roomTagTab?.roomTagName} roomTabChange ignored: $roomTagId,$roomId"
                    )
                }
            }
        })
    }

    private fun selectRoomPage(roomId: Long) {
        // A null adapter or an unknown room gives -1, and the pager then stays where it is.
        val position = adapter?.indexOfRoom(roomId) ?: -1

        if (position != -1) {
            logHomeMix(
                "MixHomeRoomTagFragment setPagerCurrentItem roomId:" + roomId + " position:" + position
            )
            // The jump is not animated, so it moves straight to the page.
            binding?.pager?.setCurrentItem(position, false)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        logHomeMix(
            "MixHomeRoomTagFragment onDestroy roomTagId:${roomTagTab?.roomTagId} roomTagName:${roomTagTab?.roomTagName} roomList size: ${roomTagTab?.roomList?.size}"
        )

        // Detaching the adapter from the pager before dropping the references unbinds its pages.
        currentPageIndex = 0
        binding?.pager?.adapter = null
        adapter = null
        binding = null
        roomTagTab = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logHomeMix(
            "MixHomeRoomTagFragment onViewCreated:${hashCode()} roomTagId:${roomTagTab?.roomTagId} roomTagName:${roomTagTab?.roomTagName} roomList size: ${roomTagTab?.roomList?.size}"
        )
        initView()
        // Subscribing happens after initView so that selectRoomPage and adapter updates find a
        // pager and adapter.
        observeViewModels(roomTagTab)

        //选中初始页
        roomTagTab?.let {
            // The index is stored before the list is loaded, so onListChanged can report the right
            // tab even while pages are filling in.
            setCurrentPageIndex(findInitialPageIndex(it))
            logHomeMix(
                "MixHomeRoomTagFragment init currentPageIndex:${currentPageIndex}"
            )
            adapter?.update(it.roomList)
            //pager滚动到选中的位置
            binding?.pager?.setCurrentItem(currentPageIndex, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logHomeMix(
            "MixHomeRoomTagFragment onDestroyView:${hashCode()} roomTagId:${roomTagTab?.roomTagId} roomTagName:${roomTagTab?.roomTagName} roomList size: ${roomTagTab?.roomList?.size}"
        )
    }

    override fun onListChanged(count: Int) {
        // Only a count of zero triggers work: the tabs are refreshed when visible and told which
        // page is current.
        if (count == 0) {
            //告诉tabs 页面选中
            if (binding?.tabs?.visibility == View.VISIBLE) {
                binding?.tabs?.refreshTabs()
            }
            logHomeMix("MixHomeRoomTagFragment onListChanged currentPageIndex:${currentPageIndex}")
            binding?.tabs?.onPageSelected(
                currentPageIndex
            )
        }
    }

    override fun onListStartUpdate() {

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!resumeLogged) {
            logHomeMix("MixHomeRoomTagFragment onResume")
            resumeLogged = true
        }
    }

    /**
     * Only records the index and does not move the pager.
     */
    fun setCurrentPageIndex(pageIndex: Int) {
        this.currentPageIndex = pageIndex
    }
}
