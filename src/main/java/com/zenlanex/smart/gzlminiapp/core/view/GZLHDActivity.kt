package com.zenlanex.smart.gzlminiapp.core.view

/** A mini app's page as a pad opens it (NavigatorSpecImp picks it on a pad). */
open class GZLHDActivity : GZLActivity()
