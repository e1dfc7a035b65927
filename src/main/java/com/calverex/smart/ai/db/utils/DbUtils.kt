package com.calverex.smart.ai.db.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin

/** The signed-in user's uid; "" when no user is signed in or the user plug-in is missing. */
fun getUserId(): String =
    PluginManager.service(IThingUserAggregationPlugin::class.java)?.userCoreManager?.user?.uid ?: ""

/** The record database belongs to the signed-in user: RecordDatabase names its file after this uid. */
fun getCurrentDbName(): String = getUserId()
