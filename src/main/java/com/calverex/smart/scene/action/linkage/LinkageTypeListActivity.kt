package com.calverex.smart.scene.action.linkage

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LinkageTypeListActivity : Hilt_LinkageTypeListActivity()
