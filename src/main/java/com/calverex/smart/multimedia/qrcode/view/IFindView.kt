package com.calverex.smart.multimedia.qrcode.view

/** The scan screen's finder: the frame over the preview within which codes are read. */
interface IFindView {
    /** Draws the finder again, as a new scan starts. */
    fun drawViewfinder()
}
