package com.calverex.android.universal.apimanager

/**
 * com.calverex.android.universal.apimanager.JsonParamsAdapter
 */
class JsonParamsAdapter: ApiParamsAdapter<String, Any> {

}
