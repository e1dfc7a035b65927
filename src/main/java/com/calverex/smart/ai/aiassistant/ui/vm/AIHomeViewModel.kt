/*
 * Turns assistant SDK callbacks (speech recognition, generated text, skills, finish and connection
 * errors) into LiveData events for the home screen. It also pages through chat history and holds
 * the home recommendation and the AI quota. Partial results build up across callbacks: ASR text in
 * the current asrMessages value, generated text in nlgContent. Each history page returns
 * earliestChatTime and pageNo, which become the cursor for the next loadHistoryChats call, so
 * setHistoryId must come first. The shared AIRecoMemoryRepo singleton supplies the recommendation,
 * the ASR text limit and the guide actions that decide which observers refreshObservers starts;
 * every guide observer lives under biz source 0.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.history.model.ApiResult
import com.calverex.smart.ai.aiassistant.history.model.ResultStatus
import com.calverex.smart.ai.aiassistant.history.model.isSuccess
import com.calverex.smart.ai.aiassistant.homecard.observer.AbsGuiTypeObserver
import com.calverex.smart.ai.aiassistant.homecard.observer.ActionCheckLogic
import com.calverex.smart.ai.aiassistant.homecard.observer.DevActiveObserver
import com.calverex.smart.ai.aiassistant.homecard.observer.GuideTypeObserverManage
import com.calverex.smart.ai.aiassistant.homecard.observer.HomeInfoCompleteObserver
import com.calverex.smart.ai.aiassistant.repo.AIChatContentHistoryRepo
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.repo.ChatContentHistoryParam
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.ui.data.ASRMessage
import com.calverex.smart.ai.aiassistant.ui.data.AiQuotaDetail
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.data.ConnectError
import com.calverex.smart.ai.aiassistant.ui.data.FinishMessage
import com.calverex.smart.ai.aiassistant.ui.data.MessageItem
import com.calverex.smart.ai.aiassistant.ui.skill.SkillFactory
import com.calverex.smart.ai.aiassistant.ui.skill.SourceFactory
import com.calverex.smart.ai.aiassistant.ui.skill.bean.MessageSource
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SkillBean
import com.calverex.smart.ai.aiassistant.util.AnalysisUtil
import com.calverex.smart.ai.aiassistant.util.HistoryUtils
import com.calverex.smart.ai.aiassistant.util.SessionType
import com.calverex.smart.ai.aiassistant.util.filterGuideActions
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService
import java.io.Serializable
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AIHomeViewModel : ViewModel() {
    /**
     * Lazy, so the service is looked up only at the first report; when it resolves to null,
     * reports are skipped.
     */
    private val statService: Lazy<StatService?> = lazy { serviceOf(StatService::class) }
    private fun statService(): StatService? = statService.value

    // 消息事件（从 SDK 回调转化）
    private val messageItems = MutableLiveData<MessageItem>()
    private val finishMessages = MutableLiveData<FinishMessage>()
    /**
     * Null means no ASR message is in progress, so the next recognition result starts a new one.
     */
    private val asrMessages = MutableLiveData<ASRMessage?>()
    private val connectErrors = MutableLiveData<ConnectError>()

    // 历史消息列表
    private val chatMessages = MutableLiveData<List<ChatMessage>>()

    private val recommendData = MutableLiveData<AIRecommendData?>()

    /**
     * Falls back to 0 when the family service isn't registered or returns no home id.
     */
    fun getCurrentFamilyId(): Long {
        val familyService: AbsFamilyService? = MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        return familyService?.getCurrentHomeId() ?: 0L
    }

    val hasMoreLive: LiveData<Boolean> get() = hasMore
    /**
     * An unset value counts as no more pages, the same as false.
     */
    val isHasMore: Boolean get() = hasMore.value == true

    private val quotaExhausted = MutableLiveData<Unit>()
    val quotaExhaustedUpdates: LiveData<Unit> get() = quotaExhausted

    private val quotaAvailable = MutableLiveData<Unit>()
    val quotaAvailableUpdates: LiveData<Unit> get() = quotaAvailable

    private val quotaDetail = MutableLiveData<AiQuotaDetail?>()
    val quotaDetailLiveData: LiveData<AiQuotaDetail?> get() = quotaDetail

    /**
     * Generated text of the current answer gathered so far; cleared when a chunk marked finish
     * arrives or when clearNlgContent is called.
     */
    private var nlgContent: String? = null
    /**
     * Stays -1 until setHistoryId; sent as the chat id of every history query.
     */
    private var historyId: Long = -1

    // 入口来源
    private var entrySource: String = "0"

    private val textRecord = MutableLiveData<String>()
    val textRecordLive: LiveData<String> get() = textRecord

    /**
     * Null until a history page returns an earliest chat time; isFirstPage is derived from it.
     */
    private var earliestChatTime: Long? = null
    private val chatContentHistoryRepo: Lazy<AIChatContentHistoryRepo> =
        lazy { AIChatContentHistoryRepo.getInstance() }
    /**
     * Serialises the loading-flag updates and result handling of overlapping loadHistoryChats
     * calls.
     */
    private val loadMutex = Mutex()
    private var historyLoading = MutableLiveData<Boolean>()
    val historyLoadingLive: LiveData<Boolean> get() = historyLoading
    val isFirstPage: Boolean get() = earliestChatTime == null
    val isLoadingHistory: Boolean get() = historyLoading.value == true

    private var hasMore = MutableLiveData<Boolean>()
    private val resultStatus = MutableLiveData<ResultStatus>()

    /**
     * pageIndex changes only through incrementPageIndex and is read by callers; pageNo is whatever
     * the last successful page returned, null before that, and is sent with the next query.
     */
    private var pageIndex = 0
    private var pageNo: Int? = null

    private val historyRepo: AIChatContentHistoryRepo get() = chatContentHistoryRepo.value

    val connectErrorLive: LiveData<ConnectError> get() = connectErrors
    val messageItemsLive: LiveData<MessageItem> get() = messageItems
    val finishMessageLive: LiveData<FinishMessage> get() = finishMessages
    val asrMessageLive: LiveData<ASRMessage?> get() = asrMessages

    fun getHistoryId(): Long {
        return historyId
    }

    /** The chat session the stream sends on, and whether an event of it is under way. */
    private var chatSessionState: Pair<String, Boolean>? = null

    /** The stream marks its chat session active before it sends an event, and inactive when the send fails. */
    fun updateChatSessionState(sessionId: String, active: Boolean = true) {
        // Replaces any earlier session; only one session state is kept at a time.
        chatSessionState = sessionId to active
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    /**
     * 处理 ASR 语音识别结果
     */
    fun onAsrResult(jsonObject: JSONObject, asrEventId: String?) {
        // A missing data object gives null text, which the guard below rejects.
        val data = jsonObject.getJSONObject("data")
        val text = data?.getString("text")
        // A missing eof counts as 0, so the message stays unfinished.
        val eof = jsonObject.getInteger("eof") ?: 0
        val bizId = jsonObject.getString("bizId")
        // An incomplete result is dropped and the current message is left as it was.
        if (text.isNullOrEmpty() || bizId.isNullOrEmpty() || asrEventId.isNullOrEmpty()) {
            return
        }

        // When a message is in progress it is copied, keeping its own event id, with the new text
        // and finish flag; asrEventId is used only when none exists.
        val asrMessage = (asrMessages.value ?: ASRMessage(asrEventId))
            .copy(asrContent = text, finish = eof == 1)

        // 文本截取逻辑
        if (text.length > getTextLimit()) {
            asrMessage.setLimit(asrMessage.getLimit() + 1)
            val correctedText = text.substring(0, getTextLimit())
            L.i(
                TAG,
                "ASR text corrected: $correctedText, limit trigger count: ${asrMessage.getLimit()}"
            )
            asrMessage.setCorrectedText(correctedText)
        } else {
            asrMessage.setCorrectedText(text)
        }
        // setValue, so this must run on the main thread.
        asrMessages.value = asrMessage
        // The event is reported only for the final result, using the corrected text rather than
        // the raw text.
        if (asrMessage.isFinish()) {
            L.i(TAG, "ASR eof=1")
            val stat: StatService? = statService()
            stat?.reportEventWithInfos(
                "thing_21bc94a1598725afe920bd50d261fc38",
                mapOf("text" to asrMessage.getCorrectedText())
            )
        }

    }

    /**
     * 处理连接错误
     */
    fun onConnectError(state: Int, errorCode: Int) {
        // postValue, so SDK threads may call it; several quick posts can collapse into the last
        // one.
        connectErrors.postValue(ConnectError(state, errorCode))
    }

    /**
     * 处理会话完成事件
     */
    fun onFinish(
        eventId: String?,
        sessionId: String,
        sessionType: SessionType,
    ) {
        // A finish event without an id is not published.
        if (eventId == null) {
            return
        }
        finishMessages.setValue(FinishMessage(eventId, sessionId, sessionType))
    }

    /**
     * 处理自然语言生成结果
     */
    fun onNlgMessage(jsonObject: JSONObject, sessionId: String, eventId: String?) {
        // A chunk with no data or content is ignored and leaves the buffer unchanged.
        val payload = jsonObject.getJSONObject("data") ?: return
        val content = payload.getString("content") ?: return
        val finish = payload.getBoolean("finish") == true

        // Example: chunks "Hel" and then "lo" publish "Hel" and then "Hello"; every message
        // carries the whole answer so far.
        val fullContent = buildString {
            nlgContent?.let { append(it) }
            append(content)
        }
        nlgContent = fullContent

        // The buffer is cleared before publishing, but fullContent still holds the complete text,
        // and the next answer starts empty.
        if (finish) {
            val stat: StatService? = statService()
            stat?.flushEvents("thing_fea5bfa84feb4a7e640fc875cb7869c2")
            clearNlgContent()
        }

        // 更新消息列表
        if (eventId != null) {
            // Without an eventId the chunk is still added to the buffer but no message is sent.
            messageItems.value =
                MessageItem.NLGMessage(eventId, fullContent, finish, sessionId)
        }
    }

    fun clearNlgContent() {
        this.nlgContent = null
    }

    /**
     * 处理 Skill 消息
     */
    fun onSkillMessage(
        activity: Context?,
        jsonObject: JSONObject,
        sessionId: String,
        eventId: String?,
    ) {
        if (eventId == null) {
            return
        }
        // The whole payload is serialised again and parsed into a SkillBean; a null parse ends
        // handling.
        val bean: SkillBean = JSON.parseObject(
            jsonObject.toString(),
            SkillBean::class.java
        ) ?: return

        // 先尝试创建 SourceMessage
        val messageSource: MessageSource? =
            SourceFactory.createMessageSource(bean)
        // A bean that yields a message source takes precedence, and the skill factory is not
        // called.
        if (messageSource != null) {
            messageItems.value = MessageItem.SourceMessage(eventId, sessionId, messageSource)
            return
        }

        // 创建普通 Skill 消息
        val messageItem = SkillFactory.createSkill(
            activity,
            bean, eventId
        )
        // The session id is set here because createSkill does not receive it; a null skill
        // publishes nothing.
        if (messageItem != null) {
            messageItem.sessionId = sessionId
            messageItems.value = messageItem
        }
    }

    fun incrementPageIndex() {
        pageIndex++
    }

    /**
     * Each call asks for the page after the current cursor; the activity is needed to turn history
     * records into chat messages.
     */
    fun loadHistoryChats(activity: Activity) {
        viewModelScope.launch {
            val param = ChatContentHistoryParam.Builder()
                .setChatId(historyId)
                .setEarliestChatTime(earliestChatTime)
                .setPageSize(PAGE_SIZE)
                .setPageNo(pageNo)
                .build()
            historyRepo.history(param)
                .onStart {
                    // The loading flag is raised before the request starts, under the same mutex
                    // that later lowers it.
                    loadMutex.withLock { historyLoading.value = true }
                }
                .collect { result ->
                    loadMutex.withLock {
                        historyLoading.value = false
                        // A result that counts as success but is not ApiResult.Success only clears
                        // the loading flag.
                        if (result.isSuccess()) {
                            if (result is ApiResult.Success) {
                                (result.data?.data ?: emptyList()).also { history ->
                                    L.i(TAG, "loadHistoryChats onSuccess: size=${history.size}")
                                    val messages = mutableListOf<ChatMessage>().apply {
                                        addAll(HistoryUtils.toChatMessages(activity, history))
                                    }
                                    // Replaces the list with this page alone; merging it with
                                    // earlier pages is left to observers.
                                    chatMessages.value = messages
                                    // The cursor moves only when the response carries values;
                                    // otherwise the next call repeats the same query.
                                    result.data?.earliestChatTime?.let {
                                        earliestChatTime = it
                                        L.i(TAG, "earliestChatTime: $earliestChatTime")
                                    }
                                    result.data?.pageNo?.let {
                                        pageNo = it
                                    }
                                    // A missing hasMore counts as false.
                                    hasMore.value = result.data?.hasMore == true
                                    L.i(TAG, "hasMore: ${hasMore.value}")
                                }
                            }
                        } else if (result is ApiResult.Failure) {
                            val errorCode = result.errorCode
                            val errorMsg = result.errorMsg
                            L.e(TAG, "loadHistoryChats onFailure: $errorCode, $errorMsg")
                            // A failed first page sets hasMore to true; a failed later page leaves
                            // hasMore unchanged.
                            if (isFirstPage) hasMore.value = true
                            resultStatus.setValue(ResultStatus.Failure(errorCode, errorMsg))
                        }
                    }
                }
        }
    }

    val chatMessagesLive: LiveData<List<ChatMessage>> get() = chatMessages
    val resultStatusLive get() = resultStatus

    /**
     * 解析入口意图：来源和 data
     */
    fun handleIntent(intent: Intent?) {
        // A missing intent or extra gives "0", which is later reported as the source in
        // recommendation analytics.
        entrySource = intent?.getStringExtra("source") ?: "0"
        val hasData = intent?.hasExtra("key_recommend_data") == true
        val data: Serializable? = if (hasData) {
            intent?.getSerializableExtra("key_recommend_data")
        } else null
        val isCache = data is AIRecommendData

        // Always fetches the recommendation again with the descriptive text requested.
        fetchAIRecommendData(true)
    }

    val recommendLive: LiveData<AIRecommendData?>
        get() {
            return recommendData
        }

    // 注册引导类型观察者
    fun registerObservers() {
        // Two device-activation observers and one home-info observer, all created with 0 and the
        // view model scope.
        registerObserver(DevActiveObserver("DISTRIBUTION_NETWORK", viewModelScope, 0))
        registerObserver(DevActiveObserver("AI_HEADSET_ACTIVE", viewModelScope, 0))
        registerObserver(HomeInfoCompleteObserver(viewModelScope, 0))
    }

    private fun registerObserver(observer: AbsGuiTypeObserver) {
        // Keyed by biz source 0 and the observer's own guide type; clearObservers removes
        // everything under that source.
        GuideTypeObserverManage
            .registerGuideTypeObserver2(0, observer.guideType, observer)
    }

    /**
     * 加载内存中的推荐数据
     */
    fun loadMemoryRecommend() {
        // Republishes the repo's cached recommendation without a network request.
        postRecommendData(AIRecoMemoryRepo.getInstance().getRecommendData())
    }

    fun clearAsrMessage() {
        // postValue delivers the null later and from any thread, unlike markAudioStarted below.
        asrMessages.postValue(null)
    }

    /** A voice input started: its recognised text begins a new ASR message, not the last one's. */
    fun markAudioStarted() {
        // setValue clears the message at once, so the very next onAsrResult creates a fresh
        // ASRMessage.
        asrMessages.value = null
    }

    fun setHistoryId(id: Long) {
        this.historyId = id
    }

    fun notifyQuotaExhausted() {
        quotaExhausted.postValue(Unit)
    }

    fun setTextRecord(textRecord: String) {
        this.textRecord.postValue(textRecord)
    }

    fun postRecommendData(recommendData: AIRecommendData?) {
        this.recommendData.postValue(recommendData)
    }

    /** The home's recommendation changed in the cloud: syncing fetches it again. */
    fun setSyncing(syncing: Boolean) {
        // False does nothing; the existing recommendation stays published.
        if (syncing) {
            fetchAIRecommendData()
        }
    }

    fun checkAiQuota() {
        // Failure publishes a null detail; success publishes the detail and then fires exhausted
        // only when remainingPoints is exactly 0, otherwise available; a null detail fires
        // neither.
        AIBusiness().getQuotaDetail(object : Business.ResultListener<AiQuotaDetail?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                aiQuotaDetail: AiQuotaDetail?,
                apiConfig: String?,
            ) {
                L.e(
                    TAG,
                    "Failed to get AI quota detail: ${bizResponse?.errorMsg}"
                )
                quotaDetail.postValue(null)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                aiQuotaDetail: AiQuotaDetail?,
                apiConfig: String?,
            ) {
                quotaDetail.postValue(aiQuotaDetail)
                if (aiQuotaDetail != null) {
                    if (aiQuotaDetail.remainingPoints == 0) {
                        notifyQuotaExhausted()
                    } else {
                        quotaAvailable.postValue(Unit)
                    }
                }
            }
        })
    }

    fun clearObservers() {
        GuideTypeObserverManage.unregisterBizSource(0)
    }


    // 获取推荐数据 loadRecommendDesc: 是否请求 desc 等纯文本
    fun fetchAIRecommendData(loadRecommendDesc: Boolean = false) {
        // The first argument is always true; the only thing that varies is loadRecommendDesc.
        AIRecoMemoryRepo.getInstance().fetchAIRecommendData(
            true,
            object : Business.ResultListener<AIRecommendData> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AIRecommendData?,
                    apiConfig: String?,
                ) {
                    // A success may carry a null result, which is published as null just like a
                    // failure.
                    postRecommendData(bizResult)
                    val params = mutableMapOf<String, String>()
                    params["source"] = entrySource
                    // Example: no data or no actions reports actionCount "0"; three actions report
                    // "3".
                    val actionCount = bizResult?.action?.size ?: 0
                    params["actionCount"] = actionCount.toString()
                    AnalysisUtil.report("thing_YWlfYXNzaXN0YW50X2d1aWRlX3BhZ2U=", params)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AIRecommendData?,
                    apiConfig: String?,
                ) {
                    // Publishing null on failure clears any recommendation observers were showing.
                    postRecommendData(null)
                }
            },
            loadRecommendDesc
        )
    }

    override fun onCleared() {
        super.onCleared()
    }

    // 停止所有观察者，再启动当前推荐动作对应的观察者
    fun refreshObservers() {
        // Every observer under source 0 is stopped first, so only the types the current
        // recommendation needs end up running.
        val observerMap = GuideTypeObserverManage.getObservers(0)
        observerMap?.forEach { (_, observer) ->
            observer.stop()
        }

        val currentData = AIRecoMemoryRepo.getInstance().getRecommendData()
        // Only the first param of each filtered action is checked, and its type must be a known
        // guide type with a registered observer.
        currentData?.let { data ->
            filterGuideActions(data.action)?.forEach { action ->
                action.param[0].let { param ->
                    param.type?.takeIf { type ->
                        ActionCheckLogic.containsGuideType(type)
                    }?.let { type ->
                        GuideTypeObserverManage.getObserver(0, type)?.start()
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "AI_LOG_AIHomeViewModel"
        private const val PAGE_SIZE = 10

        // ASR 文本长度上限，未配置时默认 200
        fun getTextLimit(): Int = AIRecoMemoryRepo.getInstance().getRecommendData()?.limitText ?: 200
    }
}
