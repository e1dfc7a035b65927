/*
 * Backs the container's tools with the host app: the device id comes from PhoneUtil for the
 * application, and extraction returns whatever ThingTarUtils.unTarGz returns.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingTarUtils

class ToolsAdapter : IToolsAdapter {
  override fun getDeviceId(): String {
    return PhoneUtil.getDeviceID(MicroContext.getApplication())
  }

  override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
    return ThingTarUtils.unTarGz(absFilePath, destPath)
  }
}
