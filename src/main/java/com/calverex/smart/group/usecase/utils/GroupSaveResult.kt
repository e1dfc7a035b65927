package com.calverex.smart.group.usecase.utils

import com.calverex.group_usecase_api.builder.GroupBuilder

/** Keeps on [builder] whether its devices were all saved. */
fun recordSaveResult(builder: GroupBuilder, success: Boolean) {
    builder.isSaveSuccess = success
}
