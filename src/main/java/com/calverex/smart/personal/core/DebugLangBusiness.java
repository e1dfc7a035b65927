package com.calverex.smart.personal.core;

import com.calverex.smart.android.network.Business;

/**
 * 语言调试
 */

class DebugLangBusiness extends Business {
}
