/*
 * Maps each scene cloud call to a pair of API name and version. Every getter but one returns a
 * fixed name with the shared VERSION. getQuerySceneDevices instead reads two volatile fields that
 * the IAtopUrlConfig setters fill, so its answer depends on which setters ran before it. As an
 * object, a single instance holds this state for the whole process, so one setter call affects
 * every later device-list query.
 */
package com.calverex.smart.scene.lib.service

import com.calverex.smart.scene.api.service.IAtopUrlConfig

/**
 * The cloud API (name, version) of each scene call that SceneBusiness makes. The scene device list
 * can be pointed at another API (a light-scene home sets its action device list as primary and its
 * condition device list as fallback): the primary is used when set, else the fallback, else the
 * scene module's own.
 */
object SceneAtopUrlConfig : IAtopUrlConfig {

    /**
     * Shared second element of every fixed pair below. Editing it changes all of them at once,
     * while a primary or fallback pair keeps whatever version its caller supplied.
     */
    private const val VERSION = "1.0"

    @Volatile
    private var primaryAtopUrl: Pair<String, String>? = null

    /**
     * Consulted only while primaryAtopUrl is null, so once a primary is set this value has no
     * effect on queries. It follows the same visibility rule and lifetime as the primary.
     */
    @Volatile
    private var fallbackAtopUrl: Pair<String, String>? = null

    /**
     * Each call replaces the earlier primary, so the last write wins.
     */
    override fun setPrimaryAtopUrl(url: Pair<String, String>) {
        primaryAtopUrl = url
    }

    override fun setFallbackAtopUrl(url: Pair<String, String>) {
        fallbackAtopUrl = url
    }

    /**
     * From here on, each getter builds a new Pair on every call from a fixed API name and VERSION.
     * Pair compares by value, so two calls give equal but distinct pairs.
     */
    fun addRecommendScene(): Pair<String, String> = Pair("thing.m.linkage.recommend.rule.add", VERSION)

    fun bindSceneRulesToRooms(): Pair<String, String> = Pair("thing.m.linkage.rule.room.bind", VERSION)

    fun checkSceneCapability(): Pair<String, String> = Pair("thing.m.linkage.capability.check", VERSION)

    fun confirmRecommendScene(): Pair<String, String> = Pair("thing.m.linkage.recommend.rule.confirm", VERSION)

    /**
     * This is the batch delete; removeScene and removeRuleFromHome each use a name of their own.
     */
    fun deleteSceneRules(): Pair<String, String> = Pair("thing.m.linkage.rule.batch.delete", VERSION)

    /**
     * Enabling and disabling use separate names rather than one toggle, and toggleSceneRule has
     * yet another name.
     */
    fun disableScene(): Pair<String, String> = Pair("thing.m.linkage.rule.disable", VERSION)

    fun enableScene(): Pair<String, String> = Pair("thing.m.linkage.rule.enable", VERSION)

    fun clearExecuteLogs(): Pair<String, String> = Pair("thing.m.linkage.log.clear", VERSION)

    fun hasNewExecuteLogs(): Pair<String, String> = Pair("thing.m.linkage.log.new.exist", VERSION)

    /**
     * executeScene and triggerScene carry different names, so swapping one getter for the other
     * changes which API is called.
     */
    fun executeScene(): Pair<String, String> = Pair("thing.m.linkage.rule.execute", VERSION)

    fun getActionDataPointsByDevice(): Pair<String, String> = Pair("thing.m.linkage.action.dp.list", VERSION)

    fun getAigcRecommendSceneAdd(): Pair<String, String> = Pair("thing.m.linkage.recommend.aigc.add", VERSION)

    fun getAppExtendItems(): Pair<String, String> = Pair("thing.m.linkage.app.extend.list", VERSION)

    fun getBannerList(): Pair<String, String> = Pair("thing.m.linkage.banner.list", VERSION)

    fun getCitiesByCountry(): Pair<String, String> = Pair("thing.m.linkage.city.list", VERSION)

    /** A door lock's members (a guess: the first commit names no lock member API). */
    fun getLockDeviceMembers(): Pair<String, String> = Pair("thing.m.linkage.lock.member.list", VERSION)

    fun getConditionDetailsByDevice(): Pair<String, String> = Pair("thing.m.linkage.condition.dev.list", VERSION)

    fun getConditionDetailsByParam(): Pair<String, String> = Pair("thing.m.linkage.condition.param.list", VERSION)

    fun getConditionDetailsByRelation(): Pair<String, String> = Pair("thing.m.linkage.condition.list", VERSION)

    fun getDeviceDataPoints(): Pair<String, String> = Pair("thing.m.linkage.dev.dp.list", VERSION)

    fun getDeviceExecuteLogs(): Pair<String, String> = Pair("thing.m.linkage.dev.log.list", VERSION)

    fun getDeviceRecommendIds(): Pair<String, String> = Pair("thing.m.linkage.dev.recommend.id.list", VERSION)

    fun getDeviceRecommendSceneIds(): Pair<String, String> = Pair("thing.m.linkage.dev.recommend.rule.id.list", VERSION)

    fun getDeviceRecommendScenes(): Pair<String, String> = Pair("thing.m.linkage.dev.recommend.rule.list", VERSION)

    fun getExecuteLogDetails(): Pair<String, String> = Pair("thing.m.linkage.log.detail", VERSION)

    /**
     * Three log lists carry separate names: this one, getSceneExecuteLogs and
     * getDeviceExecuteLogs.
     */
    fun getExecuteLogs(): Pair<String, String> = Pair("thing.m.linkage.log.list", VERSION)

    fun getExtendItems(): Pair<String, String> = Pair("thing.m.linkage.extend.list", VERSION)

    fun getFilteredNormalScenes(): Pair<String, String> = Pair("thing.m.linkage.rule.filter.list", VERSION)

    fun getGroupDataPoints(): Pair<String, String> = Pair("thing.m.linkage.group.dp.list", VERSION)

    fun getLocationCity(): Pair<String, String> = Pair("thing.m.linkage.city.get", VERSION)

    fun getLocationCityByCoordinate(): Pair<String, String> = Pair("thing.m.linkage.city.coordinate.get", VERSION)

    /**
     * The plain, paged and filtered scene lists each have their own name.
     */
    fun getNormalScenes(): Pair<String, String> = Pair("thing.m.linkage.rule.list", VERSION)

    fun getPagedNormalScenes(): Pair<String, String> = Pair("thing.m.linkage.rule.page.list", VERSION)

    fun getProductUrl(): Pair<String, String> = Pair("thing.m.linkage.product.url.get", VERSION)

    fun getPublicProductUrl(): Pair<String, String> = Pair("thing.m.linkage.product.public.url.get", VERSION)

    fun getQueryHomeSceneState(): Pair<String, String> = Pair("thing.m.linkage.home.state.query", VERSION)

    /**
     * Worked cases for the elvis chain. With the primary unset and the fallback set to ("a",
     * "2.0"), the result is ("a", "2.0"). With both unset, it is the module's own device-list name
     * with VERSION "1.0". With a primary set, the primary is returned whatever the fallback holds.
     */
    fun getQuerySceneDevices(): Pair<String, String> = primaryAtopUrl ?: fallbackAtopUrl ?: Pair("thing.m.linkage.dev.list", VERSION)

    fun getRecommendScene(): Pair<String, String> = Pair("thing.m.linkage.recommend.rule.get", VERSION)

    fun getRecommendSceneList(): Pair<String, String> = Pair("thing.m.linkage.recommend.rule.query", VERSION)

    fun getRecommendScenes(): Pair<String, String> = Pair("thing.m.linkage.recommend.rule.list", VERSION)

    /**
     * The v2 variant differs only by the suffix of its name; its version element is still VERSION.
     */
    fun getRecommendScenesV2(): Pair<String, String> = Pair("thing.m.linkage.recommend.rule.list.v2", VERSION)

    fun getSaveSceneRule(): Pair<String, String> = Pair("thing.m.linkage.rule.save", VERSION)

    fun getSceneCountLimit(): Pair<String, String> = Pair("thing.m.linkage.rule.count.limit", VERSION)

    /**
     * getSceneDetail, getSceneDetailByQuery and querySceneWithoutCache name three different APIs
     * for reading one scene.
     */
    fun getSceneDetail(): Pair<String, String> = Pair("thing.m.linkage.rule.detail", VERSION)

    fun getSceneDetailByQuery(): Pair<String, String> = Pair("thing.m.linkage.rule.query", VERSION)

    /**
     * Returns a pair equal to enableScene's, since both use the same name and VERSION.
     */
    fun getSceneEnabledState(): Pair<String, String> = Pair("thing.m.linkage.rule.enable", VERSION)

    fun getSceneExecuteLogs(): Pair<String, String> = Pair("thing.m.linkage.rule.log.list", VERSION)

    fun getSceneRuleDelayJobs(): Pair<String, String> = Pair("thing.m.linkage.rule.delay.job.list", VERSION)

    fun getSceneStyle(): Pair<String, String> = Pair("thing.m.linkage.style.list", VERSION)

    fun getSceneTypeValues(): Pair<String, String> = Pair("thing.m.linkage.type.value.list", VERSION)

    fun getSectionRecommendScenes(): Pair<String, String> = Pair("thing.m.linkage.recommend.section.list", VERSION)

    fun getServiceInfoList(): Pair<String, String> = Pair("thing.m.linkage.service.info.list", VERSION)

    fun getServiceLeftTime(): Pair<String, String> = Pair("thing.m.linkage.service.left.time.get", VERSION)

    fun getSmsServiceInfo(): Pair<String, String> = Pair("thing.m.linkage.sms.service.info.get", VERSION)

    /**
     * Uses a name separate from getServiceLeftTime's, so the two left-time getters are not
     * interchangeable.
     */
    fun getSmsServiceLeftTime(): Pair<String, String> = Pair("thing.m.linkage.sms.left.time.get", VERSION)

    fun getStandardSceneInfos(): Pair<String, String> = Pair("thing.m.linkage.standard.info.list", VERSION)

    fun getUnifiedRecommendScenes(): Pair<String, String> = Pair("thing.m.linkage.recommend.unified.list", VERSION)

    fun getUpdateGeoPermission(): Pair<String, String> = Pair("thing.m.linkage.geo.permission.update", VERSION)

    fun getValidateSceneRule(): Pair<String, String> = Pair("thing.m.linkage.rule.validate", VERSION)

    fun getVoiceServiceInfo(): Pair<String, String> = Pair("thing.m.linkage.voice.service.info.get", VERSION)

    fun getWeatherConditionList(): Pair<String, String> = Pair("thing.m.linkage.weather.condition.list", VERSION)

    fun querySceneWithoutCache(): Pair<String, String> = Pair("thing.m.linkage.rule.nocache.query", VERSION)

    fun removeRuleFromHome(): Pair<String, String> = Pair("thing.m.linkage.room.rule.remove", VERSION)

    fun removeScene(): Pair<String, String> = Pair("thing.m.linkage.rule.remove", VERSION)

    fun saveDeviceSceneTemplates(): Pair<String, String> = Pair("thing.m.linkage.dev.template.save", VERSION)

    fun setSceneDelayTime(): Pair<String, String> = Pair("thing.m.linkage.rule.delay.time.set", VERSION)

    fun sortSceneRules(): Pair<String, String> = Pair("thing.m.linkage.room.rule.sort", VERSION)

    fun toggleSceneRule(): Pair<String, String> = Pair("thing.m.linkage.rule.toggle", VERSION)

    fun triggerScene(): Pair<String, String> = Pair("thing.m.linkage.rule.trigger", VERSION)

    fun updateNormalScene(): Pair<String, String> = Pair("thing.m.linkage.rule.update", VERSION)

    fun updateRecommendScene(): Pair<String, String> = Pair("thing.m.linkage.recommend.rule.update", VERSION)

    fun updateSavedScene(): Pair<String, String> = Pair("thing.m.linkage.rule.saved.update", VERSION)

    /**
     * Delay update, delay-time set and delay delete use three distinct names.
     */
    fun updateSceneDelay(): Pair<String, String> = Pair("thing.m.linkage.rule.delay.update", VERSION)

    fun deleteSceneDelay(): Pair<String, String> = Pair("thing.m.linkage.rule.delay.delete", VERSION)
}
