package com.calverex.smart.dpcore.datasource.source

/**
 * The tab bar's side of a pager shared through Page2ChangeCallback, which holds one at a time.
 */
interface OnTab2ChangeCallback
