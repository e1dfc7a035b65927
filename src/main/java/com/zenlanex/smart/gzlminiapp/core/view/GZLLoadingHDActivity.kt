package com.zenlanex.smart.gzlminiapp.core.view

/** The loading screen as a pad opens it (GZLLoadingActivity.start picks it on a pad). */
open class GZLLoadingHDActivity : GZLLoadingActivity()
