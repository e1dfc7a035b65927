package com.tuya.smart.theme.config.bean

import androidx.annotation.Keep

/**
 *  文字尺寸 (the size set's text sizes; in no file of the first commit, written for SizeBean's
 *  `text`, whose callers read none of its values)
 */
@Keep
class TextSizeBean
