/*
 * Holds the state of the chat-history list screen. It requests chat pages from the repository and
 * keeps the raw ChatInfo data split into the latest group (chats) and the other named groups
 * (groupChats). From these it rebuilds a flat list of header, chat and footer items and posts it
 * to items. loadChatList pages through results with the lastChatTime cursor, and updateLatestChats
 * refreshes only the latest group. deleteChat and renameChat patch the posted list and groupChats
 * in place. Every collect body runs under one mutex, and delete, rename and later-page failures
 * are reported through their own ResultStatus LiveData.
 */
package com.calverex.smart.ai.aiassistant.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatGroupItemData
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatItemData
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatLoadingItemData
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatPageEmptyItemData
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatPageLoadingItemData
import com.calverex.smart.ai.aiassistant.history.datas.IItemData
import com.calverex.smart.ai.aiassistant.history.datas.LoadingState
import com.calverex.smart.ai.aiassistant.history.model.ApiResult
import com.calverex.smart.ai.aiassistant.history.model.ChatInfo
import com.calverex.smart.ai.aiassistant.history.model.ChatListParams
import com.calverex.smart.ai.aiassistant.history.model.HistoryChatApiImpl
import com.calverex.smart.ai.aiassistant.history.model.HistoryChatRepository
import com.calverex.smart.ai.aiassistant.history.model.ResultStatus
import com.calverex.smart.ai.aiassistant.history.model.isSuccess
import com.calverex.smart.ai.aiassistant.history.model.toHistoryChatItemData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.getResourceString
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class HistoryChatViewModel : ViewModel() {
    
    /**
     * Created on first use, so constructing the ViewModel creates no repository or API object.
     */
    private val repository: HistoryChatRepository by lazy {
        HistoryChatRepository.getInstance(HistoryChatApiImpl())
    }
    
    private val items = MutableLiveData<List<IItemData>>()
    /**
     * Public name for the same MutableLiveData object as items, so observers receive every list
     * that the methods below post.
     */
    val itemsLiveData = items
    
    private val listStatus = MutableLiveData<ResultStatus>()
    val listStatusLiveData = listStatus
    
    private val deleteStatus = MutableLiveData<ResultStatus>()
    val deleteStatusLiveData = deleteStatus
    
    private val renameStatus = MutableLiveData<ResultStatus>()
    val renameStatusLiveData = renameStatus

    /**
     * Paging cursor sent by loadChatList, where 0 means the first page; a successful page sets it
     * to the response's lastChatTime. If it is still 0 when a result is collected, chats and
     * groupChats are cleared before the new data is added.
     */
    private var lastChatTime: Long = 0
    /**
     * Chats of the latest group, shown first and without a group header.
     */
    private val chats = mutableListOf<ChatInfo>()
    /**
     * Other groups, keyed by group name. A HashMap keeps no insertion order, so the order of
     * groups in the rebuilt list follows its iteration order rather than the order of the
     * response.
     */
    private val groupChats = HashMap<String, MutableList<ChatInfo>>()

    companion object {
        private const val TAG = "HistoryChatViewModel"
    }
    /**
     * Both hold null until first set, which isLoading and isHasMore read as false. hasMore is only
     * written by a successful loadChatList.
     */
    private var loading = MutableLiveData<Boolean>()
    private var hasMore = MutableLiveData<Boolean>()

    /**
     * Taken around each collect body and around the onStart of the two list loads.
     * Read-modify-write passes over items, chats and groupChats from separately launched
     * coroutines therefore run one at a time.
     */
    private val mutex = Mutex()
    
    /**
     * 移除加载列表项中所有的HistoryChatLoadingItemData
     */
    private fun removeLoadingItems(currentList: MutableList<IItemData>) {
        // Removes both footer items (LOADING and NO_MORE alike, since both are
        // HistoryChatLoadingItemData) and the full-page loading item, editing the given list in
        // place. An empty list, or one without such items, is left as is.
        if (currentList.isNotEmpty()) {
            var hasLoading = currentList.filterIsInstance<HistoryChatLoadingItemData>().isNotEmpty()
            hasLoading = hasLoading || currentList.filterIsInstance<HistoryChatPageLoadingItemData>().isNotEmpty()
            if (hasLoading) {
                currentList.removeAll { 
                    it is HistoryChatLoadingItemData || it is HistoryChatPageLoadingItemData
                }
            }
        }
    }

    private fun applyLoadingState(isLoading: Boolean, items: List<IItemData>): List<IItemData> {
        // Works on a copy, so the caller's list is not changed. Example: [A, B, NO_MORE] with
        // isLoading true gives [A, B, LOADING], and with false it gives [A, B]. Stripping first
        // keeps at most one footer, always at the end.
        val list = items.toMutableList()
        if (isLoading) {
            removeLoadingItems(list)
            list.add(HistoryChatLoadingItemData(LoadingState.LOADING))
        } else {
            removeLoadingItems(list)
        }
        return list
    }

    // 获得最新的ChatList
    fun updateLatestChats(){
        viewModelScope.launch {
            // Requests one page of up to 50 chats without a lastChatTime cursor and uses only its
            // latest group; lastChatTime and hasMore are left unchanged. The loading flag is set
            // in onStart and cleared in collect, and a result that is not a success changes
            // nothing else.
            val params = ChatListParams.Builder()
                .withAiSolutionCode(AIBusiness.getTextSolutionCode())
                .withPageSize(50)
                .build()
            L.i(TAG, "updateLatestChats: $params")
            repository.getChatList(params)
                .onStart {
                    mutex.withLock {
                        loading.value = true
                    }
                }
                .collect { result ->
                    mutex.withLock {
                        loading.value = false
                        // Both checks must pass, and the cast on the next line relies on the type
                        // check.
                        if (result.isSuccess() && result is ApiResult.Success) {
                            val data = (result as ApiResult.Success).data
                            val latestGroup = data?.latestGroup
                            val latestGroupName = latestGroup?.groupName ?: ""
                            
                            // 清空并重新填充chats列表
                            chats.clear()
                            // A null latest group or null data leaves chats empty.
                            chats.addAll(latestGroup?.data ?: emptyList())
                            
                            // 从groupChats中移除在chats中出现的chat
                            val chatsChatIds = chats.map { it.chatId }
                            // A chat that moved into the latest group is dropped from every other
                            // group so it is not listed twice. Only values of existing keys are
                            // replaced, so the key set does not change while iterating. Groups
                            // left empty stay in the map but get no header below.
                            groupChats.forEach { (groupName, chatList) ->
                                groupChats[groupName] = chatList.filter { !chatsChatIds.contains(it.chatId) }.toMutableList()
                            }
                            
                            // 转换为UI数据并添加到列表
                            val newItems = mutableListOf<IItemData>()
                            
                            // 添加chats列表中的数据
                            val chatItems = chats.map { chatInfo ->
                                chatInfo.toHistoryChatItemData(latestGroupName)
                            }
                            newItems.addAll(chatItems)
                            
                            // 添加groupChats中的数据
                            groupChats.forEach { (groupName, chatList) ->
                                if (chatList.isNotEmpty() && groupName.isNotEmpty()) {
                                    // The group header comes before its chats. A group with no
                                    // chats or an empty name is skipped entirely, header included.
                                    newItems.add(HistoryChatGroupItemData(groupName))
                                    newItems.addAll(chatList.map { chatInfo ->
                                        chatInfo.toHistoryChatItemData(groupName)
                                    })
                                }
                            }
                            
                            // 如果hasMore已经为false，仍然需要显示'没有更多了'
                            if (!isHasMore() && newItems.isNotEmpty()) {
                                // hasMore is null until a successful loadChatList, so a call made
                                // before any page load still adds the NO_MORE footer to a
                                // non-empty list.
                                newItems.add(HistoryChatLoadingItemData(LoadingState.NO_MORE))
                            }

                            // Replaces the whole list, so any footer or page loading item left by
                            // an earlier call is gone.
                            items.value = newItems
                        }
                    }
                }
        }
    }

    fun deleteChat(chatId: Long) {
        viewModelScope.launch {
            repository.deleteChat(chatId)
                .onStart {
                    // Set outside the mutex; only the collect body takes it.
                    deleteStatus.value = ResultStatus.Loading
                }
                .collect { result ->
                    mutex.withLock {
                        // A success result that is not ApiResult.Success, or a failed result that
                        // is not ApiResult.Failure, posts nothing, and deleteStatus stays at
                        // Loading.
                        if (result.isSuccess()) {
                            if (result is ApiResult.Success) {
                                L.i(TAG, "chatDel onSuccess: ${(result as ApiResult.Success).data}")
                                // 从当前列表中删除该聊天项
                                val currentList = items.value?.toMutableList() ?: mutableListOf()
                                
                                // 使用迭代器安全删除，同时记录删除项的groupTitle
                                val iterator = currentList.iterator()
                                // Every item with this chatId is removed. If several match,
                                // deletedGroupTitle keeps the title of the last one.
                                var deleted = false
                                var deletedGroupTitle: String? = null
                                while (iterator.hasNext()) {
                                    val item = iterator.next()
                                    if (item is HistoryChatItemData && item.chatId == chatId) {
                                        deletedGroupTitle = item.groupTitle
                                        iterator.remove()
                                        deleted = true
                                    }
                                }
                                
                                // 如果删除了一个item，需要检查其groupTitle是否还有其他item
                                if (deleted) {
                                    // Example: removing B from [A (latest), header G, B (G)]
                                    // leaves no item titled G, so header G is removed too and the
                                    // list becomes [A]. Latest-group items carry the latest
                                    // group's name but have no header, so for them this matches a
                                    // header only if another group shares that name.
                                    val hasOtherItemsInGroup = currentList.any { 
                                        it is HistoryChatItemData && it.groupTitle == deletedGroupTitle 
                                    }
                                    
                                    // 如果同groupTitle的item已经全部删除，同时删除对应的GROUP项
                                    if (!hasOtherItemsInGroup) {
                                        currentList.removeAll { 
                                            it is HistoryChatGroupItemData && it.title == deletedGroupTitle 
                                        }
                                    }
                                    
                                    // 从groupChats中也删除该chatId
                                    groupChats.forEach { (_, chatList) ->
                                        chatList.removeAll { it.chatId == chatId }
                                    }
                                    // 清理空的group
                                    groupChats.entries.removeAll { it.value.isEmpty() }
                                    
                                    // Posted only when the item was found in the list. groupChats
                                    // is cleaned in the same case, and groups that become empty
                                    // are dropped from the map.
                                    items.value = currentList
                                }
                                // Reported as success once the server call succeeds, whether or
                                // not the chat was in the shown list.
                                deleteStatus.value = ResultStatus.Success(getResourceString(R.string.j))
                            }
                        } else if (result is ApiResult.Failure) {
                            val failure = result as ApiResult.Failure
                            L.e(TAG, "chatDel onFailure: ${failure.errorCode}, ${failure.errorMsg}")
                            deleteStatus.value = ResultStatus.Failure(failure.errorCode, failure.errorMsg)
                        }
                    }
                }
        }
    }

    fun loadChatList(isFirstLoad: Boolean = false, hasLoading:Boolean = false) {
        // isFirstLoad resets the cursor to the first page; otherwise the page after the stored
        // lastChatTime is requested. hasLoading only matters together with isFirstLoad, and it
        // swaps the list for a full-page loading item while the request runs.
        if (isFirstLoad) {
            lastChatTime = 0
        }

        // The params capture lastChatTime now, before the request, while collect later compares
        // the field itself against 0 to decide whether to clear. Example: the first call sends 0
        // and stores T1 from the response, and the next loadChatList() sends T1 and appends its
        // chats.
        val params = ChatListParams.Builder()
            .withLastChatTime(lastChatTime)
            .withAiSolutionCode(AIBusiness.getTextSolutionCode())
            .withPageSize(50)
            .build()
        L.i(TAG, "chatList: $params")

        viewModelScope.launch {
            repository.getChatList(params)
                .onStart {
                    mutex.withLock {
                        loading.value = true
                        // 非首次加载时，在现有列表基础上显示加载loading
                        if (!isFirstLoad) {
                            // A later page shows a LOADING footer below the current items,
                            // replacing a NO_MORE footer if one is there.
                            val currentList = items.value?.toMutableList() ?: mutableListOf()
                            items.value = applyLoadingState(true, currentList)
                        } else if (hasLoading) {
                            items.value = mutableListOf(HistoryChatPageLoadingItemData(true))
                        }
                        // 首次加载时保持现状，不操作items数据
                    }
                }
                .collect { result ->
                    mutex.withLock {
                        loading.value = false
                        // 关闭loading状态
                        if (!isFirstLoad) {
                            // The footer is stripped before the result is checked, so a failed
                            // later page leaves the list without any footer.
                            val currentList = items.value?.toMutableList() ?: mutableListOf()
                            items.value = applyLoadingState(false, currentList)
                        }
                        if (result.isSuccess()) {
                            if (result is ApiResult.Success) {
                                val data = (result as ApiResult.Success).data
                                val latestGroup = data?.latestGroup
                                val otherGroups = data?.otherGroups
                                val latestGroupName = latestGroup?.groupName ?: ""

                                // 首页时清空chats列表，后续页追加
                                if (lastChatTime == 0L) {
                                    // A first page replaces the latest group, and later pages
                                    // append to it.
                                    chats.clear()
                                }
                                chats.addAll(latestGroup?.data ?: emptyList())
                                
                                // 合并groupChats数据
                                if (lastChatTime == 0L) {
                                    groupChats.clear()
                                }
                                
                                // 从groupChats中移除在chats中出现的chat
                                val chatsChatIds = chats.map { it.chatId }
                                // For each named group in the response, the stored chats and this
                                // page's chats are joined, and any chat already in the latest
                                // group is dropped. Groups with a null name are ignored, and
                                // groups absent from this page keep their stored chats.
                                otherGroups?.forEach { otherGroup ->
                                    otherGroup.groupName?.let { groupName ->
                                        val existingChats = groupChats[groupName] ?: emptyList()
                                        val newChats = otherGroup.data ?: emptyList()
                                        groupChats[groupName] = (existingChats + newChats).filter { !chatsChatIds.contains(it.chatId) }.toMutableList()
                                    }
                                }

                                // 转换为UI数据
                                val newItems = mutableListOf<IItemData>()
                                
                                // 添加最新分组数据
                                val chatItems = chats.map { chatInfo ->
                                    chatInfo.toHistoryChatItemData(latestGroupName)
                                }
                                newItems.addAll(chatItems)

                                // 添加其他分组
                                groupChats.forEach { (groupName, chatList) ->
                                    if (chatList.isNotEmpty() && groupName.isNotEmpty()) {
                                        newItems.add(HistoryChatGroupItemData(groupName))
                                        newItems.addAll(chatList.map { chatInfo ->
                                            chatInfo.toHistoryChatItemData(groupName)
                                        })
                                    }
                                }

                                // 更新分页状态
                                hasMore.value = data?.hasMore ?: false
                                L.i(TAG, "chatList onSuccess: hasMore=${hasMore.value}, lastChatTime=${data?.lastChatTime}")
                                // 如果hasMore已经为false，仍然需要显示'没有更多了'
                                if (!isHasMore() && newItems.isNotEmpty()) {
                                    // hasMore is set just above, so this footer reflects the
                                    // current page's flag; a missing flag counts as no more pages.
                                    newItems.add(HistoryChatLoadingItemData(LoadingState.NO_MORE))
                                }

                                // On a first load with hasLoading, this replaces the page loading
                                // item. An empty result posts an empty list with no footer.
                                items.value = newItems
                                
                                // 更新lastChatTime用于下一页
                                data?.lastChatTime?.let { 
                                    // Updated only after items are posted. A null lastChatTime
                                    // keeps the old cursor, so the next call sends the same cursor
                                    // again.
                                    lastChatTime = it
                                    L.i(TAG, "lastChatTime: $lastChatTime")
                                }
                            }
                        } else if (result is ApiResult.Failure) {
                            val failure = result as ApiResult.Failure
                            // A failed first load posts an empty list, which also clears a page
                            // loading item. A failed later page only sets listStatus.
                            if (isFirstLoad) {
                                // 首次加载失败时填充空数据
                                items.value = emptyList()
                            } else {
                                // 非首次加载时显示错误状态
                                listStatus.value = ResultStatus.Failure(failure.errorCode, failure.errorMsg)
                            }
                        }
                    }
                }
        }
    }

    fun renameChat(chatId: Long, name: String) {
        viewModelScope.launch {
            // The name changes locally only after the server reports success. The shown items are
            // copied with the new title, and ChatInfo objects in groupChats are changed in place,
            // so rebuilds that reuse groupChats show the new name.
            repository.renameChat(chatId, name)
                .onStart {
                    renameStatus.value = ResultStatus.Loading
                }
                .collect { result ->
                    mutex.withLock {
                        if (result.isSuccess()) {
                            if (result is ApiResult.Success) {
                                L.i(TAG, "chatRename onSuccess: ${(result as ApiResult.Success).data}")
                                // 更新当前列表中的聊天标题
                                val currentList = items.value?.toMutableList() ?: mutableListOf()
                                // item.copy makes a new object for the renamed chat, while every
                                // other item is kept as the same object.
                                val updatedList = currentList.map { item ->
                                    if (item is HistoryChatItemData && item.chatId == chatId) {
                                        // 更新chat标题
                                        item.copy(title = name)
                                    } else {
                                        item
                                    }
                                }
                                
                                // 同时更新groupChats中的标题
                                groupChats.forEach { (_, chatList) ->
                                    chatList.forEach { chatInfo ->
                                        if (chatInfo.chatId == chatId) {
                                            chatInfo.title = name
                                        }
                                    }
                                }
                                
                                items.value = updatedList
                                renameStatus.value = ResultStatus.Success(getResourceString(R.string.t))
                            }
                        } else if (result is ApiResult.Failure) {
                            val failure = result as ApiResult.Failure
                            L.e(TAG, "chatRename onFailure: ${failure.errorCode}, ${failure.errorMsg}")
                            // Other result combinations post nothing, leaving renameStatus at
                            // Loading.
                            renameStatus.value = ResultStatus.Failure(failure.errorCode, failure.errorMsg)
                        }
                    }
                }
        }
    }

    /**
     * 创建空页面数据列表
     */
    fun createEmptyPageItems(): List<IItemData> {
        // Only builds the list; nothing is posted to items, so the caller decides where it goes.
        return mutableListOf<IItemData>(HistoryChatPageEmptyItemData())
    }
    
    fun isHasMore(): Boolean {
        // A null value, as before any successful loadChatList, counts as false.
        return hasMore.value == true
    }
    
    fun isLoading(): Boolean {
        // Set to true in onStart and to false in collect of both list requests. A null value
        // before any request counts as false.
        return loading.value == true
    }
}
