package com.calverex.smart.ai.aiassistant.history.model

import com.calverex.sdk.aistream.business.ThingStreamRequest
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AI 聊天历史 API 接口实现（业务逻辑层）
 *
 * 基于 Thing 通用 API 实现，主要方法：
 * - chatList：获取分页聊天列表
 * - chatDel：删除指定聊天
 * - chatRename：重命名聊天
 *
 * 使用 IO 线程执行网络请求，避免阻塞主线程
 */
class HistoryChatApiImpl : HistoryChatApi {

    /**
     * 重命名聊天
     *
     * API：m.life.ai.chat.history.rename
     *
     * @param chatId 聊天会话 ID
     * @param name 新的聊天名称
     * @param listener 请求结果回调（boolean 值表示成功与否）
     */
    override suspend fun renameChat(
        chatId: Long,
        name: String,
        listener: Business.ResultListener<Boolean>
    ): Unit = withContext(Dispatchers.IO) {
        // The function returns Unit, so the outcome reaches the caller only through listener,
        // never as a return value. Dispatchers.IO covers only building and sending the request.
        ApiParams("m.life.ai.chat.history.rename", "1.0").apply {
            putPostData("chatId", chatId) // 聊天会话 ID
            // The name is posted as given. Empty or duplicate names are not checked here.
            putPostData("name", name) // 新的聊天名称
        }.also { apiParams ->
            ThingStreamRequest.asyncRequestBoolean(apiParams, listener)
        }
    }

    /**
     * 获取聊天列表
     *
     * API：m.life.ai.history.chat.list.with.group
     *
     * @param params 查询参数（lastChatTime、pageSize、aiSolutionCode）
     * @param listener 请求结果回调（返回 ChatListResponse）
     */
    override suspend fun getChatList(
        params: ChatListParams,
        listener: Business.ResultListener<ChatListResponse>
    ): Unit = withContext(Dispatchers.IO) {
        // The API name and version "1.0" must match the server endpoint exactly. Any change here
        // silently targets a different endpoint.
        ApiParams("m.life.ai.history.chat.list.with.group", "1.0").also { apiParams ->
            apiParams.putPostData("aiSolutionCode", params.aiSolutionCode) // AI 解决方案代码
            // lastChatTime acts as the paging cursor. For the next page, pass the time from the
            // previous response instead of a page index.
            apiParams.putPostData("lastChatTime", params.lastChatTime) // 上次查询时间戳（用于分页）
            apiParams.putPostData("pageSize", params.pageSize) // 每页数量
        }.also { apiParams ->
            ThingStreamRequest.asyncRequest(apiParams, ChatListResponse::class.java, listener)
        }
    }

    /**
     * 删除指定聊天
     *
     * API：m.life.ai.history.chat.remove
     *
     * @param chatId 要删除的聊天会话 ID
     * @param listener 请求结果回调（boolean 值表示成功与否）
     */
    override suspend fun deleteChat(
        chatId: Long,
        listener: Business.ResultListener<Boolean>
    ): Unit = withContext(Dispatchers.IO) {
        // Like rename, the boolean result arrives only through listener.
        ApiParams("m.life.ai.history.chat.remove", "1.0").apply {
            putPostData("chatId", chatId) // 聊天会话 ID
        }.also { apiParams ->
            ThingStreamRequest.asyncRequestBoolean(apiParams, listener)
        }
    }
}
