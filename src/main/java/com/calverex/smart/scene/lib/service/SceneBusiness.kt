/*
 * Wraps the scene-related server calls behind one class: each method builds an ApiParams from a
 * name/version pair supplied by SceneAtopUrlConfig, fills its post data from the arguments, and
 * hands it to an inherited async helper that delivers the parsed model to a ResultListener. Most
 * methods pass the caller's listener straight through. Only the whole-house device query is
 * intercepted: its result is indexed into the shared categoryDevices map and reshaped for the
 * action and condition variants before the caller hears back. categoryDevices is filled only by
 * successful device-list queries, so read it after one of those callbacks.
 */
package com.calverex.smart.scene.lib.service

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.condition.ConditionItemList
import com.calverex.smart.scene.model.condition.GeoPermissionProperty
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.device.WholeHouseDeviceGroupIds
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.ExtendItem
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import java.math.BigDecimal

/**
 * Each public method sends exactly one request. getActionDeviceAll and getConditionDeviceAll also
 * route through getSceneDeviceList, which updates categoryDevices as a side effect.
 */
class SceneBusiness : Business() {

    /**
     * Maps a category id to the set of device ids and group ids (group ids as strings) seen in
     * device-list responses. Entries are only ever added, so ids from earlier queries, including
     * other homes or source types, remain until a caller clears the map.
     */
    val categoryDevices: MutableMap<String, MutableSet<String>> = mutableMapOf()

    /**
     * Posts gid and sourceType, then wraps the caller's listener so a successful result is indexed
     * into categoryDevices before it is forwarded unchanged.
     */
    private fun getSceneDeviceList(
        relationId: Long,
        sourceType: String,
        listener: ResultListener<WholeHouseDeviceGroupIds?>
    ) {
        val config = SceneAtopUrlConfig.getQuerySceneDevices()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("gid", relationId)
        request.putPostData("sourceType", sourceType)

        // The anonymous listener runs on the helper's callback. It is the only place in the class
        // that writes categoryDevices.
        asyncRequest<WholeHouseDeviceGroupIds?>(request, WholeHouseDeviceGroupIds::class.java, object : ResultListener<WholeHouseDeviceGroupIds?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: WholeHouseDeviceGroupIds?,
                apiName: String?
            ) {
                // A failure leaves categoryDevices untouched and passes the response through as
                // received.
                listener.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: WholeHouseDeviceGroupIds?,
                apiName: String?
            ) {
                // Index device and group ids by their category id
                bizResult?.let { resultIds ->
                    resultIds.deviceIds?.forEach { (key, value)->
                        if(value.isNullOrEmpty()) return@forEach
                        // Example: deviceIds {"d1":"c1","d2":"c1","d3":""} gives
                        // categoryDevices["c1"] = {"d1","d2"}, and d3 is skipped because its
                        // category is empty. Sets drop repeated ids across calls.
                        if(categoryDevices.containsKey(value)) {
                            categoryDevices[value]?.add(key)
                        } else {
                            val deviceIds = mutableSetOf<String>()
                            deviceIds.add(key)
                            categoryDevices[value] = deviceIds
                        }
                    }

                    // Group keys are stringified into the same sets as device ids, so group 101
                    // with category "c2" adds "101" to categoryDevices["c2"], alongside any
                    // devices already there.
                    resultIds.groupIds?.forEach { (key, value)->
                        if(value.isNullOrEmpty()) return@forEach
                        if(categoryDevices.containsKey(value)) {
                            categoryDevices[value]?.add(key.toString())
                        } else {
                            val deviceIds = mutableSetOf<String>()
                            deviceIds.add(key.toString())
                            categoryDevices[value] = deviceIds
                        }
                    }
                }
                // Forwarding happens after indexing, so the caller's onSuccess already sees the
                // updated categoryDevices. A null result skips indexing but is still forwarded.
                listener.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    /**
     * Asks for the "action" source type and flattens the two id maps into lists of their keys,
     * dropping the category values.
     */
    fun getActionDeviceAll(relationId: Long, listener: ResultListener<ActionDeviceGroupId>) {
        getSceneDeviceList(relationId, "action", object : ResultListener<WholeHouseDeviceGroupIds?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: WholeHouseDeviceGroupIds?,
                apiName: String?
            ) {
                // The failure result is replaced with null because the raw type differs from the
                // caller's ActionDeviceGroupId.
                listener.onFailure(bizResponse, null, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: WholeHouseDeviceGroupIds?,
                apiName: String?
            ) {
                // Unlike the category index, these key lists keep devices whose category is empty
                // or null.
                val devices = bizResult?.deviceIds?.keys?.toMutableList()
                val groups = bizResult?.groupIds?.keys?.toMutableList()
                val actionExits = bizResult?.exts
                // A null server result yields a null ActionDeviceGroupId, while a result with null
                // maps yields an object whose lists are null.
                listener.onSuccess(bizResponse, bizResult?.let {
                    ActionDeviceGroupId().apply {
                        this.deviceIds = devices
                        this.groupIds = groups
                        this.exts = actionExits
                    }
                }, apiName)
            }
        })
    }

    /**
     * Sends the home id twice, as the request gid and as a Long "gid" body field.
     */
    fun queryHomeSceneState(relationId: Long, listener: ResultListener<Boolean>) {
        val config = SceneAtopUrlConfig.getQueryHomeSceneState()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("gid", relationId)

        // Boolean::class.javaPrimitiveType is the primitive boolean class and is never null, so
        // the !! cannot throw here.
        asyncRequest(request, Boolean::class.javaPrimitiveType!!, listener)
    }

    /**
     * Lists data points for one device by "devId". The array helper parses each element as
     * ActionDeviceDataPointList.
     */
    fun getDeviceDataPoints(deviceId: String, listener: ResultListener<ArrayList<ActionDeviceDataPointList>>) {
        val config = SceneAtopUrlConfig.getDeviceDataPoints()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("devId", deviceId)

        asyncArrayList(request, ActionDeviceDataPointList::class.java, listener)
    }

    /**
     * Sends the position-permission flag and coordinates as a GeoPermissionProperty under
     * "ruleExpr". Null lon or lat are set on the property as they are.
     */
    fun updateGeoPermission(hasPositionPermission: Boolean, lon: String?, lat: String?) {
        val config = SceneAtopUrlConfig.getUpdateGeoPermission()
        val request = ApiParams(config.first, config.second)

        val property = GeoPermissionProperty()
        property.hasPositionPermission = hasPositionPermission
        property.lon = lon
        property.lat = lat

        request.putPostData("ruleExpr", property)
        // No listener is passed, so the caller gets no result or failure callback. No session
        // requirement is set either.
        asyncRequest(request)
    }

    /**
     * Builds a string map under "params" in which "gid" is always present and devId and groupId
     * appear only when non-null. Example: (5, "abc", null) sends {"gid":"5","devId":"abc"}.
     */
    fun getActionDataPointsByDevice(relationId: Long, devId: String?, groupId: String?, listener: ResultListener<ArrayList<ActionDeviceDataPointList>>) {
        val config = SceneAtopUrlConfig.getActionDataPointsByDevice()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)

        val resultParams: MutableMap<String, String> = mutableMapOf("gid" to relationId.toString())
        devId?.let {
            resultParams["devId"] = it
        }
        groupId?.let {
            resultParams["groupId"] = it
        }
        request.putPostData("params", resultParams)

        asyncArrayList(request, ActionDeviceDataPointList::class.java, listener)
    }

    /**
     * The listener may be null and is handed to asyncRequest as is. The scene id travels as "id",
     * not "ruleId".
     */
    fun getRecommendScene(relationId: Long, sceneId: String, listener: ResultListener<RecommendScene>?) {
        val config = SceneAtopUrlConfig.getRecommendScene()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("id", sceneId)

        asyncRequest(request, RecommendScene::class.java, listener)
    }

    /**
     * Same response shape as getDeviceDataPoints, but the key sent is "groupId".
     */
    fun getGroupDataPoints(groupDeviceId: String, listener: ResultListener<ArrayList<ActionDeviceDataPointList>>) {
        val config = SceneAtopUrlConfig.getGroupDataPoints()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("groupId", groupDeviceId)

        asyncArrayList(request, ActionDeviceDataPointList::class.java, listener)
    }

    /**
     * devIds is a single string passed through without splitting. The result is delivered as a raw
     * String.
     */
    fun getDeviceRecommendIds(relationId: Long, devIds: String, from: String?, listener: ResultListener<String?>) {
        val config = SceneAtopUrlConfig.getDeviceRecommendIds()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("devIds", devIds)
        // gid goes as a String in the body in addition to setGid. "os" is fixed to "Android", and
        // "from" is added only when non-null.
        request.putPostData("gid", relationId.toString())
        request.putPostData("os", "Android")
        from?.let {
            request.putPostData("from", from)
        }

        asyncRequest(request, String::class.java, listener)
    }

    /**
     * Takes no arguments beyond the session requirement. Each array element is parsed as
     * ServiceInfo.
     */
    fun getServiceInfoList(listener: ResultListener<ArrayList<ServiceInfo>>) {
        val config = SceneAtopUrlConfig.getServiceInfoList()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)

        asyncArrayList(request, ServiceInfo::class.java, listener)
    }

    /**
     * Only the home id is sent, via setGid. The boolean answer comes through asyncRequestBoolean.
     */
    fun checkSceneCapability(relationId: Long, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.checkSceneCapability()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Same shape as checkSceneCapability, plus a body flag that sets useCache to false.
     */
    fun querySceneWithoutCache(relationId: Long, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.querySceneWithoutCache()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("useCache", false)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Posts a fixed condAbility value with the caller's temperature and wind-speed preferences.
     */
    fun getWeatherConditionList(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?, listener: ResultListener<ConditionItemList>) {
        val config = SceneAtopUrlConfig.getWeatherConditionList()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        // The constant is a binary Long literal sent unchanged on every call.
        request.putPostData("condAbility", 0b01110L)
        request.putPostData("showFahrenheit", showFahrenheit)
        // A null unit is sent as an empty string rather than omitted.
        request.putPostData("windSpeedUnit", windSpeedUnit ?: "")

        asyncRequest(request, ConditionItemList::class.java, listener)
    }

    /**
     * Sends the whole NormalScene as "ruleExpr" and expects a NormalScene back from the server.
     */
    fun validateSceneRule(relationId: Long, sceneData: NormalScene, listener: ResultListener<NormalScene>) {
        val config = SceneAtopUrlConfig.getValidateSceneRule()
        val request = ApiParams(config.first, config.second)
        request.putPostData("ruleExpr", sceneData)
        request.setGid(relationId)
        request.setSessionRequire(true)

        asyncRequest(request, NormalScene::class.java, listener)
    }

    /**
     * Defaults to the "condition" source type but accepts any sourceType. Only device ids are
     * returned, and groups are left out of the result, although they are still indexed into
     * categoryDevices.
     */
    fun getConditionDeviceAll(relationId: Long, sourceType: String = "condition", listener: ResultListener<ArrayList<String>>) {
        getSceneDeviceList(relationId, sourceType, object : ResultListener<WholeHouseDeviceGroupIds?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: WholeHouseDeviceGroupIds?,
                apiName: String?
            ) {
                listener.onFailure(bizResponse, null, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: WholeHouseDeviceGroupIds?,
                apiName: String?
            ) {
                val ids = bizResult?.deviceIds?.keys?.toMutableList()
                // The key list is cast to ArrayList. It is null when the result or its deviceIds
                // map is null.
                listener.onSuccess(bizResponse, ids as ArrayList<String>?, apiName)
            }
        })
    }

    /**
     * Like validateSceneRule, but the gid is also posted as a Long body field and the reply is
     * parsed as SavedScene.
     */
    fun saveSceneRule(relationId: Long, sceneData: NormalScene, listener: ResultListener<SavedScene?>) {
        val config = SceneAtopUrlConfig.getSaveSceneRule()
        val request = ApiParams(config.first, config.second)
        request.putPostData("ruleExpr", sceneData)
        request.putPostData("gid", relationId)
        request.setGid(relationId)
        request.setSessionRequire(true)

        asyncRequest(request, SavedScene::class.java, listener)
    }

    /**
     * The order of sceneIds is sent as given under "sortedRuleIds". No session requirement is set.
     */
    fun sortSceneRules(relationId: Long, sceneIds: List<String>, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.sortSceneRules()
        val request = ApiParams(config.first, config.second)
        // Only setGid carries the home here, with no "gid" body field.
        request.setGid(relationId)
        request.putPostData("sortedRuleIds", sceneIds)

        asyncRequest(request, Boolean::class.javaPrimitiveType!!, listener)
    }

    /**
     * Condition details for one device, keyed by "devId" alone, with no home id.
     */
    fun getConditionDetailsByDevice(deviceId: String, listener: ResultListener<ArrayList<ConditionItemDetail>>) {
        val config = SceneAtopUrlConfig.getConditionDetailsByDevice()
        val request = ApiParams(config.first, config.second)
        request.putPostData("devId", deviceId)
        request.setSessionRequire(true)

        asyncArrayList(request, ConditionItemDetail::class.java, listener)
    }

    /**
     * recommendId is posted as a Long, while confirmRecommendScene sends its id as a String.
     */
    fun addRecommendScene(relationId: Long, recommendId: Long, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.addRecommendScene()
        val request = ApiParams(config.first, config.second)
        request.setGid(relationId)
        request.setSessionRequire(true)
        request.putPostData("recommendId", recommendId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Nests devId and the stringified gid inside a "param" map instead of posting them as
     * top-level fields.
     */
    fun getConditionDetailsByParam(relationId: Long, deviceId: String, listener: ResultListener<ArrayList<ConditionItemDetail>>) {
        val config = SceneAtopUrlConfig.getConditionDetailsByParam()
        val request = ApiParams(config.first, config.second)
        request.putPostData("param", mutableMapOf("devId" to deviceId, "gid" to relationId.toString()))
        request.setSessionRequire(true)

        asyncArrayList(request, ConditionItemDetail::class.java, listener)
    }

    /**
     * Only the home id is sent, and the reply is parsed as CountLimit.
     */
    fun getSceneCountLimit(relationId: Long, listener: ResultListener<CountLimit?>) {
        val config = SceneAtopUrlConfig.getSceneCountLimit()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        asyncRequest(request, CountLimit::class.java, listener)
    }

    /**
     * Per-device variant of getExecuteLogs, adding "devId" alongside the same time window, size
     * and cursor fields.
     */
    fun getDeviceExecuteLogs(
        relationId: Long, deviceId: String, startTime: Long, endTime: Long, size: Int,
        lastId: String?, lastRecordTime: Long?, listener: ResultListener<ExecuteLogList?>
    ) {
        val config = SceneAtopUrlConfig.getDeviceExecuteLogs()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("devId", deviceId)
        request.putPostData("startTime", startTime)
        request.putPostData("endTime", endTime)
        request.putPostData("size", size)
        // lastId is always sent, as an empty string when null. lastRecordTime is added only when
        // non-null.
        request.putPostData("lastId", lastId ?: "")
        lastRecordTime?.let {
            request.putPostData("lastRecordTime", it)
        }

        asyncRequest(request, ExecuteLogList::class.java, listener)
    }

    /**
     * Home-wide log query. The window bounds and size are sent unchanged, and the same
     * lastId/lastRecordTime handling applies.
     */
    fun getExecuteLogs(
        relationId: Long, startTime: Long, endTime: Long,
        size: Int, lastId: String?, lastRecordTime: Long?,
        listener: ResultListener<ExecuteLogList?>
    ) {
        val config = SceneAtopUrlConfig.getExecuteLogs()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("startTime", startTime)
        request.putPostData("endTime", endTime)
        request.putPostData("size", size)
        request.putPostData("lastId", lastId ?: "")
        lastRecordTime?.let {
            request.putPostData("lastRecordTime", it)
        }

        asyncRequest(request, ExecuteLogList::class.java, listener)
    }

    /**
     * eventId may be null and is posted as received. returnType is sent as a Long.
     */
    fun getExecuteLogDetails(
        relationId: Long, eventId: String?, startTime: Long,
        endTime: Long, returnType: Long, listener: ResultListener<ArrayList<ExecuteLogDetail>?>
    ) {
        val config = SceneAtopUrlConfig.getExecuteLogDetails()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        // Unlike the log-list calls, no empty-string substitution is made for a null eventId.
        request.putPostData("eventId", eventId)
        request.putPostData("startTime", startTime)
        request.putPostData("endTime", endTime)
        request.putPostData("returnType", returnType)

        asyncArrayList(request, ExecuteLogDetail::class.java, listener)
    }

    /**
     * The home id goes only as a Long body field, with no setGid, next to the two version strings.
     */
    fun getExtendItems(relationId: Long, version: String, appVersion: String, listener: ResultListener<ArrayList<ExtendItem>?>) {
        val config = SceneAtopUrlConfig.getExtendItems()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("gid", relationId)
        request.putPostData("version", version)
        request.putPostData("appVersion", appVersion)

        asyncArrayList(request, ExtendItem::class.java, listener)
    }

    /**
     * Same request as getExtendItems without the "version" field. Here the listener type is
     * non-null.
     */
    fun getAppExtendItems(relationId: Long, appVersion: String, listener: ResultListener<ArrayList<ExtendItem>>) {
        val config = SceneAtopUrlConfig.getAppExtendItems()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("gid", relationId)
        request.putPostData("appVersion", appVersion)

        asyncArrayList(request, ExtendItem::class.java, listener)
    }

    /**
     * The "type" field is the fixed integer 2.
     */
    fun getBannerList(listener: ResultListener<BannerList>) {
        val config = SceneAtopUrlConfig.getBannerList()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("type", 2)

        asyncRequest(request, BannerList::class.java, listener)
    }

    /**
     * Home-scoped list of RecommendScene objects, with only the gid set.
     */
    fun getRecommendScenes(relationId: Long, listener: ResultListener<ArrayList<RecommendScene>?>) {
        val config = SceneAtopUrlConfig.getRecommendScenes()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        asyncArrayList(request, RecommendScene::class.java, listener)
    }

    /**
     * Builds a "rulePageQuery" map with ruleGenre and a stringified gid always present, and paging
     * keys only when supplied.
     */
    fun getPagedNormalScenes(
        relationId: Long, sceneType: Int,
        page: Int?, pageSize: Int?,
        listener: ResultListener<FusionPageNormalScenes>
    ) {
        val config = SceneAtopUrlConfig.getPagedNormalScenes()
        val request = ApiParams(config.first, config.second)
        request.setGid(relationId)

        // Example: (7, 1, 2, 20) sends {"ruleGenre":1,"gid":"7","offset":2,"limit":20}. page is
        // passed as offset unchanged, not multiplied by pageSize.
        val pageQuery: MutableMap<String, Any> = mutableMapOf()
        pageQuery["ruleGenre"] = sceneType
        pageQuery["gid"] = relationId.toString()
        page?.let {
            pageQuery["offset"] = page
        }
        pageSize?.let {
            pageQuery["limit"] = pageSize
        }
        request.putPostData("rulePageQuery", pageQuery)
        request.setSessionRequire(true)

        asyncRequest(request, FusionPageNormalScenes::class.java, listener)
    }

    /**
     * The home id is sent as setGid and as a String "homeId" field.
     */
    fun getBizEntryList(relationId: Long, listener: ResultListener<ArrayList<LinkLightScene>>) {
        // This request uses a literal name and version instead of a SceneAtopUrlConfig pair.
        val request = ApiParams("thing.m.app.smart.scene.getBizEntryList", "1.0")
        request.setGid(relationId)
        request.putPostData("homeId", relationId.toString())
        request.setSessionRequire(true)

        asyncArrayList(request, LinkLightScene::class.java, listener)
    }

    /**
     * Looks up a city by numeric id with a nullable listener. No session requirement is set.
     */
    fun getLocationCity(cityId: Long, listener: ResultListener<LocationCity?>?) {
        val config = SceneAtopUrlConfig.getLocationCity()
        val request = ApiParams(config.first, config.second)
        request.putPostData("cityId", cityId)

        asyncRequest(request, LocationCity::class.java, listener)
    }

    /**
     * Coordinates arrive as strings and are parsed, rounded to four decimals and re-sent as
     * strings.
     */
    fun getLocationCityByCoordinate(lon: String, lat: String, listener: ResultListener<LocationCity?>) {
        val config = SceneAtopUrlConfig.getLocationCityByCoordinate()
        val request = ApiParams(config.first, config.second)
        request.putPostData("lon", roundDouble(lon.toDouble(), 4, BigDecimal.ROUND_HALF_UP).toString())
        request.putPostData("lat", roundDouble(lat.toDouble(), 4, BigDecimal.ROUND_HALF_UP).toString())

        asyncRequest(request, LocationCity::class.java, listener)
    }

    /**
     * Lists the cities for a country code, parsed as LocationCity.
     */
    fun getCitiesByCountry(countryCode: String, listener: ResultListener<ArrayList<LocationCity>>) {
        val config = SceneAtopUrlConfig.getCitiesByCountry()
        val request = ApiParams(config.first, config.second)
        request.putPostData("countryCode", countryCode)
        request.setSessionRequire(true)

        asyncArrayList(request, LocationCity::class.java, listener)
    }

    /** The members of the door lock [devId], for its "member arrives home" condition. */
    fun getLockDeviceMembers(devId: String, listener: ResultListener<ArrayList<LockDeviceMember>>) {
        val config = SceneAtopUrlConfig.getLockDeviceMembers()
        val request = ApiParams(config.first, config.second)
        request.putPostData("devId", devId)
        request.setSessionRequire(true)

        asyncArrayList(request, LockDeviceMember::class.java, listener)
    }

    /**
     * The "type" integer selects what the server returns. Elements come back as nullable strings.
     */
    fun getSceneTypeValues(relationId: Long, type: Int, listener: ResultListener<ArrayList<String?>?>) {
        val config = SceneAtopUrlConfig.getSceneTypeValues()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("type", type)

        // String::class.java makes each array element a plain string.
        asyncArrayList(request, String::class.java, listener)
    }

    /**
     * The scene id is sent as "ruleId", with no home id.
     */
    fun getVoiceServiceInfo(sceneId: String, listener: ResultListener<VoiceServiceInfo?>) {
        val config = SceneAtopUrlConfig.getVoiceServiceInfo()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("ruleId", sceneId)

        asyncRequest(request, VoiceServiceInfo::class.java, listener)
    }

    /**
     * Takes no parameters and returns a ServiceLeftTime.
     */
    fun getServiceLeftTime(listener: ResultListener<ServiceLeftTime?>) {
        val config = SceneAtopUrlConfig.getServiceLeftTime()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)

        asyncRequest(request, ServiceLeftTime::class.java, listener)
    }

    /**
     * pid and site are wrapped in an "input" map rather than posted as top-level fields.
     */
    fun getProductUrl(relationId: Long, productId: String, countryCode: String, listener: ResultListener<ProductUrl>) {
        val config = SceneAtopUrlConfig.getProductUrl()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        // Both values are strings, so the map is inferred as MutableMap<String, String>.
        val queryMap = mutableMapOf("pid" to productId, "site" to countryCode)
        request.putPostData("input", queryMap)

        asyncRequest(request, ProductUrl::class.java, listener)
    }

    /**
     * Unlike getProductUrl, the "input" map carries a fixed "type" of 2 and a list of product ids.
     */
    fun getPublicProductUrl(relationId: Long, productId: String, countryCode: String, listener: ResultListener<PublicProductUrl>) {
        val config = SceneAtopUrlConfig.getPublicProductUrl()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        val queryMap = mutableMapOf<String, Any>("site" to countryCode, "type" to 2)
        // Splitting on commas turns "p1,p2" into pidList ["p1","p2"].
        val productIds = productId.split(",")
        if(productIds.isNullOrEmpty()) {
            queryMap["pid"] = productId
        } else {
            queryMap["pidList"] = productIds
        }

        request.putPostData("input", queryMap)

        asyncRequest(request, PublicProductUrl::class.java, listener)
    }

    /**
     * ruleGenre and quantity are omitted when null. No home id is sent.
     */
    fun getSectionRecommendScenes(
        ruleGenre: Int?, quantity: Int?,
        listener: ResultListener<ArrayList<SectionRecommendSceneV2>?>
    ) {
        val config = SceneAtopUrlConfig.getSectionRecommendScenes()
        val request = ApiParams(config.first, config.second)
        ruleGenre?.let {
            request.putPostData("ruleGenre", it)
        }
        quantity?.let {
            request.putPostData("quantity", it)
        }
        request.setSessionRequire(true)

        asyncArrayList(request, SectionRecommendSceneV2::class.java, listener)
    }

    /**
     * Same optional fields as getSectionRecommendScenes, but each element is parsed as
     * RecommendSceneV2.
     */
    fun getRecommendScenesV2(
        ruleGenre: Int?,
        quantity: Int?,
        listener: ResultListener<ArrayList<RecommendSceneV2>?>
    ) {
        val config = SceneAtopUrlConfig.getRecommendScenesV2()
        val request = ApiParams(config.first, config.second)
        ruleGenre?.let {
            request.putPostData("ruleGenre", it)
        }
        quantity?.let {
            request.putPostData("quantity", it)
        }
        request.setSessionRequire(true)

        asyncArrayList(request, RecommendSceneV2::class.java, listener)
    }

    /**
     * The deprecation points callers to getUnifiedRecommendAll, which takes source, size and
     * filter arguments. This method sends only the home id.
     */
    @Deprecated(message = "not recommend to use", replaceWith = ReplaceWith("getUnifiedRecommendAll(relationId, source, size, withAdded, devId, listener)"))
    fun getRecommendSceneList(relationId: Long, listener: ResultListener<ArrayList<RecommendScene>>) {
        val config = SceneAtopUrlConfig.getRecommendSceneList()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        asyncArrayList(request, RecommendScene::class.java, listener)
    }

    /**
     * Per-device recommendations. size is posted as an Int "size" field.
     */
    fun getDeviceRecommendScenes(relationId: Long, deviceId: String, size: Int, listener: ResultListener<ArrayList<RecommendScene>?>) {
        val config = SceneAtopUrlConfig.getDeviceRecommendScenes()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("devId", deviceId)
        request.putPostData("size", size)

        asyncArrayList(request, RecommendScene::class.java, listener)
    }

    /**
     * Returns a raw String of recommended ids for the given comma-style device id string.
     */
    fun getDeviceRecommendSceneIds(
        relationId: Long,
        deviceIds: String,
        size: Int?,
        os: String?,
        from: String?,
        recommendSource: String?,
        listener: ResultListener<String?>
    ) {
        val config = SceneAtopUrlConfig.getDeviceRecommendSceneIds()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("gid", relationId)
        request.putPostData("devIds", deviceIds)
        // A null os falls back to "Android".
        request.putPostData("os", os ?: "Android")
        size?.let {
            // The optional size is sent under "limitCount".
            request.putPostData("limitCount", it)
        }
        from?.let {
            request.putPostData("from", from)
        }
        recommendSource?.let {
            request.putPostData("recommendSource", recommendSource)
        }

        asyncRequest(request, String::class.java, listener)
    }

    /**
     * Adds a fixed "sms_notification" type to the rule id.
     */
    fun getSmsServiceInfo(sceneId: String, listener: ResultListener<SMSServiceInfo?>) {
        val config = SceneAtopUrlConfig.getSmsServiceInfo()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("notificationType", "sms_notification")
        request.putPostData("ruleId", sceneId)

        asyncRequest(request, SMSServiceInfo::class.java, listener)
    }

    /**
     * The same fixed notification type, with no rule id.
     */
    fun getSmsServiceLeftTime(listener: ResultListener<ServiceLeftTime?>) {
        val config = SceneAtopUrlConfig.getSmsServiceLeftTime()
        val request = ApiParams(config.first, config.second)
        request.putPostData("notificationType", "sms_notification")
        request.setSessionRequire(true)

        asyncRequest(request, ServiceLeftTime::class.java, listener)
    }

    /**
     * Both the listener and its list may be null. Only the home id is sent.
     */
    fun getNormalScenes(relationId: Long, listener: ResultListener<ArrayList<NormalScene>?>?) {
        val config = SceneAtopUrlConfig.getNormalScenes()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        asyncArrayList(request, NormalScene::class.java, listener)
    }

    /**
     * Takes no home id and parses the reply as a primitive boolean.
     */
    fun getSceneEnabledState(listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.getSceneEnabledState()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)

        asyncRequest(request, Boolean::class.javaPrimitiveType!!, listener)
    }

    /**
     * Fetches one scene by "ruleId" within the home set by setGid.
     */
    fun getSceneDetail(relationId: Long, sceneId: String, listener: ResultListener<NormalScene?>) {
        val config = SceneAtopUrlConfig.getSceneDetail()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        request.putPostData("ruleId", sceneId)

        asyncRequest(request, NormalScene::class.java, listener)
    }

    /**
     * The home id goes only as a Long body field. devId and templateId are strings.
     */
    fun addAigcRecommendScene(
        relationId: Long,
        devId: String,
        templateId: String,
        listener: ResultListener<AIGCRecommendSceneAddResult?>
    ) {
        val config = SceneAtopUrlConfig.getAigcRecommendSceneAdd()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("gid", relationId)
        request.putPostData("devId", devId)
        request.putPostData("templateId", templateId)

        asyncRequest(request, AIGCRecommendSceneAddResult::class.java, listener)
    }

    /**
     * Sends a "ruleDetailQuery" map instead of top-level fields.
     */
    fun getSceneDetailByQuery(relationId: Long, sceneId: String,ruleGenre: Int?, homeModel: Boolean, listener: ResultListener<NormalScene?>) {
        val config = SceneAtopUrlConfig.getSceneDetailByQuery()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        // Example: ("7", "r1", null, true) sends {"homeModel":true,"gid":"7","ruleId":"r1"}.
        // ruleGenre appears only when non-null.
        val queryMap = mutableMapOf<String, Any>()
        queryMap["homeModel"] = homeModel
        queryMap["gid"] = relationId.toString()
        queryMap["ruleId"] = sceneId
        ruleGenre?.let {
            queryMap["ruleGenre"] = it
        }
        request.putPostData("ruleDetailQuery", queryMap)

        asyncRequest(request, NormalScene::class.java, listener)
    }

    /**
     * The home id is stringified. delaySecond is sent as a Long along with the time zone id.
     */
    fun updateSceneDelay(relationId: Long, ruleId: String, timeZoneId: String, delaySecond: Long, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.updateSceneDelay()
        val request = ApiParams(config.first, config.second)
        request.putPostData("gid", relationId.toString())
        request.putPostData("ruleId", ruleId)
        request.putPostData("timeZoneId", timeZoneId)
        request.putPostData("delaySecond", delaySecond)
        request.setSessionRequire(true)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Sends only the stringified gid and the rule id.
     */
    fun deleteSceneDelay(relationId: Long, ruleId: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.deleteSceneDelay()
        val request = ApiParams(config.first, config.second)
        request.putPostData("gid", relationId.toString())
        request.putPostData("ruleId", ruleId)
        request.setSessionRequire(true)

        asyncRequestBoolean(request, listener)
    }

    /**
     * templateIds is one string, passed through without splitting.
     */
    fun saveDeviceSceneTemplates(relationId: Long, devId: String, templateIds: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.saveDeviceSceneTemplates()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("gid", relationId)
        request.putPostData("devId", devId)
        request.putPostData("templateIds", templateIds)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Like getExecuteLogs, but the home id is a Long body field rather than setGid, and the caller
     * chooses the log source.
     */
    fun getSceneExecuteLogs(
        relationId: Long, startTime: Long,
        endTime: Long, size: Int,
        lastId: String?, lastRecordTime: Long?,
        logType: String,
        listener: ResultListener<ExecuteLogList?>
    ) {
        val config = SceneAtopUrlConfig.getSceneExecuteLogs()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("gid", relationId)
        request.putPostData("startTime", startTime)
        request.putPostData("endTime", endTime)
        request.putPostData("size", size)
        request.putPostData("lastId", lastId ?: "")
        lastRecordTime?.let {
            request.putPostData("lastRecordTime", it)
        }
        // The logType argument is posted under the key "logSources".
        request.putPostData("logSources", logType)

        asyncRequest(request, ExecuteLogList::class.java, listener)
    }

    /**
     * Both id lists travel as single strings. The reply is parsed as a primitive boolean.
     */
    fun bindSceneRulesToRooms(relationId: Long, ruleIds: String, roomIds: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.bindSceneRulesToRooms()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("gid", relationId)
        request.putPostData("ruleIds", ruleIds)
        request.putPostData("roomIds", roomIds)

        asyncRequest(request, Boolean::class.javaPrimitiveType!!, listener)
    }

    /**
     * Time bounds are strings. Unlike the log queries, a null lastId is omitted here instead of
     * being sent as an empty string.
     */
    fun getSceneRuleDelayJobs(
        relationId: Long, startTime: String,
        endTime: String, timeZoneId: String,
        lastId: String?,
        limit: Int, listener: ResultListener<SceneRuleDelayJobs?>
    ) {
        val config = SceneAtopUrlConfig.getSceneRuleDelayJobs()
        val request = ApiParams(config.first, config.second)
        request.putPostData("gid", relationId.toString())
        request.putPostData("startTime", startTime)
        request.putPostData("endTime", endTime)
        request.putPostData("timeZoneId", timeZoneId)
        // Omitting lastId leaves the cursor field out of the request body.
        lastId?.let {
            request.putPostData("lastId", it)
        }
        request.putPostData("limit", limit)
        request.setSessionRequire(true)

        asyncRequest(request, SceneRuleDelayJobs::class.java, listener)
    }

    /**
     * The home id is a Long body field, sent together with the rule id.
     */
    fun toggleSceneRule(relationId: Long, ruleId: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.toggleSceneRule()
        val request = ApiParams(config.first, config.second)
        request.putPostData("gid", relationId)
        request.putPostData("ruleId", ruleId)
        request.setSessionRequire(true)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Takes no arguments and parses the reply as SceneStyle.
     */
    fun getSceneStyle(listener: ResultListener<SceneStyle?>) {
        val config = SceneAtopUrlConfig.getSceneStyle()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)

        asyncRequest(request, SceneStyle::class.java, listener)
    }

    /**
     * ruleIds may be null and is posted as received. The listener is also nullable.
     */
    fun deleteSceneRules(homeId: Long, ruleIds: String?, listener: ResultListener<Boolean?>?) {
        val config = SceneAtopUrlConfig.deleteSceneRules()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(homeId)
        request.putPostData("ruleIds", ruleIds)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Both filter flags are fixed to false in the "params" map, and gid is stringified.
     */
    fun getFilteredNormalScenes(relationId: Long, listener: ResultListener<ArrayList<NormalScene>>) {
        val config = SceneAtopUrlConfig.getFilteredNormalScenes()
        val request = ApiParams(config.first, config.second)
        // The map holds mixed Boolean and String values, so it is inferred as MutableMap<String,
        // Any>.
        request.putPostData("params", mutableMapOf("filterNewGeofence" to false, "filterStruct" to false, "gid" to relationId.toString()))
        request.setSessionRequire(true)
        request.setGid(relationId)

        asyncArrayList(request, NormalScene::class.java, listener)
    }

    /**
     * Identifies the scene by "ruleId" only, with no home id.
     */
    fun removeScene(sceneId: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.removeScene()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("ruleId", sceneId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * meshIds is posted under "gwIds". No session requirement is set.
     */
    fun getStandardSceneInfos(meshIds: List<String>, listener: ResultListener<ArrayList<StandardSceneInfo>>) {
        val config = SceneAtopUrlConfig.getStandardSceneInfos()
        val request = ApiParams(config.first, config.second)
        request.putPostData("gwIds", meshIds)

        asyncArrayList(request, StandardSceneInfo::class.java, listener)
    }

    /**
     * Same rule-id payload as removeScene, with the home set through setGid.
     */
    fun removeRuleFromHome(homeId: Long, sceneId: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.removeRuleFromHome()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(homeId)
        request.putPostData("ruleId", sceneId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * The relation id is already a String here and goes as "gid" in the body.
     */
    fun getConditionDetailsByRelation(relationId: String, deviceId: String, listener: ResultListener<ArrayList<ConditionItemDetail>?>) {
        val config = SceneAtopUrlConfig.getConditionDetailsByRelation()
        val request = ApiParams(config.first, config.second)
        request.putPostData("gid", relationId)
        request.putPostData("devId", deviceId)
        request.setSessionRequire(true)

        asyncArrayList(request, ConditionItemDetail::class.java, listener)
    }

    /**
     * Only "ruleId" is sent, with no session requirement, and the reply is parsed as a primitive
     * boolean.
     */
    fun executeScene(sceneId: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.executeScene()
        val request = ApiParams(config.first, config.second)
        request.putPostData("ruleId", sceneId)

        asyncRequest(request, Boolean::class.javaPrimitiveType!!, listener)
    }

    /**
     * Collects the filters into a map and sends them as one JSON string under "param".
     */
    fun getUnifiedRecommendAll(
        relationId: Long,
        source: String,
        size: Int,
        withAdded: Boolean,
        devId: String?,
        recommendSource: String?,
        listener: ResultListener<ArrayList<RecommendScene>>
    ) {
        val config = SceneAtopUrlConfig.getUnifiedRecommendScenes()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)
        val param = mutableMapOf<String, Any>()
        param["source"] = source
        param["size"] = size
        param["withAdded"] = withAdded
        devId?.let {
            param["devId"] = it
        }

        // 推荐来源
        recommendSource?.let {
            param["recommendSource"] = it
        }

        // fastjson serializes the map, so "param" arrives as text, e.g.
        // {"source":"home","size":10,"withAdded":false}, rather than as a nested object.
        request.putPostData("param", JSON.toJSONString(param))

        asyncArrayList(request, RecommendScene::class.java, listener)
    }

    /**
     * recommendId is a String here, and recommendSource is required.
     */
    fun confirmRecommendScene(relationId: Long, recommendId: String, recommendSource: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.confirmRecommendScene()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("recommendId", recommendId)
        request.putPostData("recommendSource", recommendSource)
        request.putPostData("gid", relationId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * action is sent as given, and the scene expression only when sceneData is non-null.
     */
    fun updateRecommendScene(
        relationId: Long,
        sceneId: String,
        action: String,
        sceneData: NormalScene?,
        listener: ResultListener<Boolean?>
    ) {
        val config = SceneAtopUrlConfig.updateRecommendScene()
        val request = ApiParams(config.first, config.second)
        request.setGid(relationId)
        request.setSessionRequire(true)
        request.putPostData("recomRuleId", sceneId)
        request.putPostData("action", action)
        // Leaving sceneData null omits "ruleExpr" entirely.
        sceneData?.let {
            request.putPostData("ruleExpr", it)
        }

        asyncRequestBoolean(request, listener)
    }

    /**
     * Same request shape as executeScene, but it uses the triggerScene endpoint.
     */
    fun triggerScene(sceneId: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.triggerScene()
        val request = ApiParams(config.first, config.second)
        request.putPostData("ruleId", sceneId)

        asyncRequest(request, Boolean::class.javaPrimitiveType!!, listener)
    }

    /**
     * Sends the scene under "ruleExpr" and expects the updated NormalScene back.
     */
    fun updateNormalScene(sceneId: String, sceneData: NormalScene, needCleanGidSid: Boolean?, listener: ResultListener<NormalScene?>) {
        val config = SceneAtopUrlConfig.updateNormalScene()

        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("id", sceneId)

        // This writes to the caller's own NormalScene, so the flag stays set on that object after
        // the call. A null argument keeps its existing value.
        needCleanGidSid?.let {
            sceneData.needCleanGidSid = it
        }
        request.putPostData("ruleExpr", sceneData)

        asyncRequest(request, NormalScene::class.java, listener)
    }

    /**
     * The delay is an Int "time" field. No session requirement is set.
     */
    fun setSceneDelayTime(sceneId: String, time: Int, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.setSceneDelayTime()
        val request = ApiParams(config.first, config.second)
        request.putPostData("ruleId", sceneId)
        request.putPostData("time", time)

        asyncRequest(request, Boolean::class.javaPrimitiveType!!, listener)
    }

    /**
     * Like updateNormalScene, but it adds the home id as a Long and parses the reply as
     * SavedScene.
     */
    fun updateSavedScene(relationId: Long, sceneId: String, sceneData: NormalScene, needCleanGidSid: Boolean?, listener: ResultListener<SavedScene?>) {
        val config = SceneAtopUrlConfig.updateSavedScene()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("gid", relationId)
        request.putPostData("id", sceneId)
        // As in updateNormalScene, the caller's sceneData is modified in place.
        needCleanGidSid?.let {
            sceneData.needCleanGidSid = it
        }
        request.putPostData("ruleExpr", sceneData)

        asyncRequest(request, SavedScene::class.java, listener)
    }

    /**
     * Sends only the rule id and reports a boolean.
     */
    fun disableScene(sceneId: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.disableScene()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("ruleId", sceneId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Mirrors disableScene, using the enableScene endpoint.
     */
    fun enableScene(sceneId: String, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.enableScene()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.putPostData("ruleId", sceneId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Only the home id is sent, via setGid.
     */
    fun hasNewExecuteLogs(relationId: Long, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.hasNewExecuteLogs()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * Same shape as hasNewExecuteLogs, using the clear endpoint.
     */
    fun clearExecuteLogs(relationId: Long, listener: ResultListener<Boolean?>) {
        val config = SceneAtopUrlConfig.clearExecuteLogs()
        val request = ApiParams(config.first, config.second)
        request.setSessionRequire(true)
        request.setGid(relationId)

        asyncRequestBoolean(request, listener)
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, so 120.12345 becomes exactly
     * 120.12345 and rounds half-up to 120.1235, avoiding binary-representation surprises.
     */
    private fun roundDouble(value: Double, scale: Int, roundingMode: Int): Double {
        return BigDecimal.valueOf(value).setScale(scale, roundingMode).toDouble()
    }

    companion object
}
