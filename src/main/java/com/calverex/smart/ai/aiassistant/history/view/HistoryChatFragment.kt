/*
 * Shows a paged list of past chats and keeps it in sync with HistoryChatViewModel, which owns the
 * data and the loading and paging state. onCreate registers the activity-result launcher.
 * onViewCreated wires the scroll and swipe handlers, attaches the LiveData observers and then
 * requests the first page. The observers push items into the adapter and show progress or toasts
 * for delete and rename results. Tapping a chat opens AIChatActivity, and a RESULT_OK return asks
 * the view model to refresh the latest chats.
 */
package com.calverex.smart.ai.aiassistant.history.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.FragmentHistoryChatBinding
import com.calverex.smart.ai.aiassistant.history.HistoryChatAdapter
import com.calverex.smart.ai.aiassistant.history.HistoryChatViewModel
import com.calverex.smart.ai.aiassistant.history.controller.items.OnChatItemClickListener
import com.calverex.smart.ai.aiassistant.history.controller.items.OnIdleClickListener
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatLoadingItemData
import com.calverex.smart.ai.aiassistant.history.datas.IItemData
import com.calverex.smart.ai.aiassistant.history.datas.LoadingState
import com.calverex.smart.ai.aiassistant.history.model.ResultStatus
import com.calverex.smart.ai.aiassistant.history.utils.OnSwipeMenuItemClickListener
import com.calverex.smart.ai.aiassistant.history.utils.initSwipeMenus
import com.calverex.smart.ai.aiassistant.v2.AIChatActivity
import com.calverex.smart.ai.aiassistant.v2.data.ChatBundleData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

class HistoryChatFragment : Fragment() {

    companion object {
        /**
         * simpleName is nullable in Kotlin, so a fixed string is used when it is null.
         */
        val TAG = HistoryChatFragment::class.simpleName?:"HistoryChatFragment"
        fun getTag(): String {
            return TAG
        }
        fun newInstance() = HistoryChatFragment()
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentHistoryChatBinding

    private val viewModel by viewModels<HistoryChatViewModel>()

    /**
     * The adapter is built lazily on first use in initView, after onCreate has assigned
     * resultLauncher, which the item click handler depends on.
     */
    private val chatAdapter: HistoryChatAdapter by lazy {
        HistoryChatAdapter(
            OnIdleClickListener{
                L.i(TAG,"onIdleClick")
                // Called with default arguments, so this requests the next page rather than the
                // first.
                loadChats()
            },
            OnChatItemClickListener {
                L.i(TAG, "click chat item: ${it.title}, chatId: ${it.chatId}")
                // The intent carries an empty content and send "0", so the chat screen only opens
                // the existing chat identified by chatId.
                val chatData = ChatBundleData(
                    content = "",
                    send = "0",
                    source = "history_chat",
                    chatId = it.chatId?:return@OnChatItemClickListener
                )
                // The returned result is delivered to handleActivityResult.
                resultLauncher.launch(AIChatActivity.createIntent(requireActivity(), chatData))
            }
        )
    }

    private fun initView() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // set when the list is scrolled downwards or already sits at its bottom
            private var scrollingDown = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                L.i(TAG, "onScrollStateChanged: $newState")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If the list cannot scroll further down it is at the bottom, so a list too
                    // short to scroll still counts as moving downwards.
                    if (!recyclerView.canScrollVertically(1)){
                        scrollingDown = true
                    }
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    val isLoading = viewModel.isLoading()
                    val hasMore = viewModel.isHasMore()
                    // Loading only fires when the last row is fully visible. With 20 items, the
                    // last completely visible position 19 equals 20 - 1 and a load starts. If that
                    // row is only partly shown, position 18 blocks it.
                    if (!isLoading
                        && hasMore
                        && lastItemPosition == totalItemCount - 1) {
                        if (scrollingDown) {
                            L.i(TAG, "load more")
                            loadChats()
                        }
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                L.i(TAG, "onScrolled: dx: $dx  dy: $dy")
                // A scroll upwards clears the flag, so stopping away from the bottom after
                // scrolling up triggers no load.
                scrollingDown = dy > 0
            }
        })

        // Swipe-menu actions only forward the chat id and new name; the outcome comes back through
        // deleteStatusLiveData and renameStatusLiveData.
        binding.recyclerView.initSwipeMenus(
            chatAdapter,
            object : OnSwipeMenuItemClickListener {
                override fun deleteChat(chatId: Long) {
                    viewModel.deleteChat(chatId)
                }
                override fun renameChat(chatId: Long, newName: String) {
                    viewModel.renameChat(chatId, newName)
                }

            }
        )
        binding.recyclerView.adapter = chatAdapter
    }

    /**
     * Loading shows a blocking progress indicator. Success and Failure both hide it, and show a
     * toast only when a non-empty message was supplied.
     */
    private fun showStatus(status: ResultStatus){
        when(status){
            is ResultStatus.Loading ->{
                ProgressUtils.showLoading(requireContext())
            }
            is ResultStatus.Success ->{
                ProgressUtils.hideLoading()
                if (!status.message.isNullOrEmpty()) {
                    ThingToast.showShortToast(requireContext(), status.message)
                }
            }
            is ResultStatus.Failure ->{
                ProgressUtils.hideLoading()
                if (!status.message.isNullOrEmpty()) {
                    ThingToast.showShortToast(requireContext(), status.message)
                }
            }
        }
    }

    private fun initObservers() {
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { itemList->
            L.i(TAG, "chatList: $itemList")
            // An empty result is swapped for the view model's empty-page items, so the adapter
            // gets placeholder rows rather than nothing.
            if (itemList.isEmpty()) {
                // show empty
                chatAdapter.submitList(viewModel.createEmptyPageItems())
            } else {
                // The commit callback runs after the diff is applied, so the layout manager's
                // itemCount already reflects the new list when scrolling.
                chatAdapter.submitList(itemList){

                    // scroll to the bottom while the list holds a loading item
                    val iterator = itemList.listIterator(itemList.size)
                    var loadingItem: IItemData? = null
                    while (iterator.hasPrevious()) {
                        val item = iterator.previous()
                        if (item is HistoryChatLoadingItemData && item.loadingState == LoadingState.LOADING) {
                            loadingItem = item
                            break
                        }
                    }
                    if (loadingItem != null) {
                        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                        // Jumps to the adapter's last position so the loading row at the bottom is
                        // visible.
                        layoutManager.scrollToPosition(layoutManager.itemCount - 1)
                    }
                }
            }
        }

        viewModel.listStatusLiveData.observe(viewLifecycleOwner){
            L.i(TAG, "pageLoadStatus: $it")
            // Loading and Success need no handling here; only Failure is shown, and only when its
            // message is non-empty.
            when(it){
                is ResultStatus.Loading ->{}
                is ResultStatus.Success ->{}
                is ResultStatus.Failure ->{
                    if (!it.message.isNullOrEmpty()) {
                        ThingToast.showShortToast(requireContext(), it.message)
                    }
                }
            }
        }

        viewModel.deleteStatusLiveData.observe(viewLifecycleOwner) {
            L.i(TAG, "deleteStatus: $it")
            showStatus(it)

        }

        viewModel.renameStatusLiveData.observe(viewLifecycleOwner) {
            L.i(TAG, "reNameStatus: $it")
            showStatus(it)
        }

    }

    /**
     * The defaults request the next page; onViewCreated passes true for both flags to load the
     * first page with a page-level indicator.
     */
    fun loadChats(firstPage: Boolean = false, showPageLoadingWhenFirstPage: Boolean = false) {
        viewModel.loadChatList(firstPage, showPageLoadingWhenFirstPage)
    }

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            L.i(TAG, "result ok, updateLatestChats")
            // Skips the refresh while a page load is already running, so two requests do not
            // update the list at once.
            if (!viewModel.isLoading()) {
                updateLatestChats()
            }
        }
    }

    private fun updateLatestChats() {
        viewModel.updateLatestChats()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.i(TAG, "onCreate")
        // The launcher is registered in onCreate because registerForActivityResult must run before
        // the fragment is started.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            handleActivityResult(it)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryChatBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroy() {
        super.onDestroy()
        L.i(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        L.i(TAG, "onDestroyView")
    }

    override fun onResume() {
        super.onResume()
        L.i(TAG, "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        L.i(TAG, "onViewCreated")
        initView()
        initObservers()
        // The first page is requested after the observers are attached, so its items and status
        // reach them.
        loadChats(firstPage=true, showPageLoadingWhenFirstPage = true)
    }

}
