package com.calverex.smart.fenrira_videocutter.bean

/**
 * 视频相关信息定义
 */
class VideoInfo( var mMediaPath : String = "",
                 var duration: Long = 0,
                 var thumbCount: Int = 0,
                 var thumbGap: Int = 1000){
}
