package com.zenlanex.smart.gzlminiapp.core.view

/** A mini app's tab page as a pad opens it (NavigatorSpecImp and the page cache pick it on a pad). */
open class GZLTabHDActivity : GZLTabActivity()
