package com.calverex.smart.album.view

/**
 * All callbacks are made on the main thread; onProgressUpdate values are in milliseconds of the
 * video.
 */
interface OnAlbumVideoViewListener {
    /**
     * 更改视频播放器播放状态
     * @param isPlaying 是否正在播放
     */
    fun onPlayingChanged(isPlaying: Boolean)

    /**
     * 更新视频播放进度
     * @param progress 当前播放进度
     * @param max 最大播放进度
     */
    fun onProgressUpdate(progress: Int, max: Int)

    /**
     * 隐藏视频播放控制器
     */
    fun onControllerHide()

    /**
     * 点击视频控件回调
     */
    fun onVideoViewClicked()
}
