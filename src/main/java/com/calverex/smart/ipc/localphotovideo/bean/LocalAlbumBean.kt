/*
 * Holds one photo, video or panorama entry of a device's local album and passes it between Android
 * components as a Parcelable. The Parcel constructor reads fields back in the same order
 * writeToParcel writes them, so both must change together or every later field shifts. CREATOR is
 * the hook Android uses to reach that constructor. itemType 1 marks these entries apart from
 * MediaTimeBean headers, which report 0, in a shared list.
 */
package com.calverex.smart.ipc.localphotovideo.bean

import android.os.Parcel
import android.os.Parcelable
import com.tuya.smart.ipc.localphotovideo.bean.ThumbnailStatus

class LocalAlbumBean() : IMediaBean, Parcelable, MediaContentBean {


    override var startTime: Int = 0

    var channel: Int = 0

    override var createTime: Long = 0

    override var durationLong: Long = 0L

    override var duration: String? = null

    override var type: Int = TYPE_PHOTO

    var dir: Int = 0

    override var filename: String = ""

    override var thumbnailName: String = ""

    var idx: Int = 0

    var isSelect = false

    var status = ThumbnailStatus.SUCCESS

    override var isVideo: Boolean = false

    /**
     * Fixed at 1, so an adapter can tell album entries from MediaTimeBean rows, which return 0.
     */
    override val itemType: Int
        get() = 1

    //全景图的原图位于文件夹内
    fun getOriginName(): String {
        // For a panorama named "abc" the result is "abc/panorama/panorama.jpg"; photos and videos
        // return the filename unchanged.
        if (type == TYPE_PANORAMA) {
            return "${filename}/panorama/panorama.jpg"
        }
        return filename
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        channel = parcel.readInt()
        createTime = parcel.readLong()
        dir = parcel.readInt()
        // A null duration is written as null but comes back as "", so after a round trip through a
        // Parcel a missing duration is an empty string.
        duration = parcel.readString() ?: ""
        filename = parcel.readString() ?: ""
        thumbnailName = parcel.readString() ?: ""
        idx = parcel.readInt()
        type = parcel.readInt()
        isSelect = parcel.readByte() != 0.toByte()
        // The status travels as its enum name; valueOf throws IllegalArgumentException if the name
        // matches no ThumbnailStatus constant.
        parcel.readString()?.let {
            status = ThumbnailStatus.valueOf(it)
        }
        isVideo = parcel.readByte() != 0.toByte()
        startTime = parcel.readInt()
        durationLong = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // startTime and durationLong are not included in this text.
        return "LocalAlbumBean(channel=$channel, createTime=$createTime, dir=$dir, duration=$duration, filename='$filename', thumbnailName='$thumbnailName', idx=$idx, type=$type, isSelect=$isSelect, status=$status, isVideo=$isVideo)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channel)
        parcel.writeLong(createTime)
        parcel.writeInt(dir)
        parcel.writeString(duration)
        parcel.writeString(filename)
        parcel.writeString(thumbnailName)
        parcel.writeInt(idx)
        parcel.writeInt(type)
        parcel.writeByte(if (isSelect) 1 else 0)
        parcel.writeString(status.name)
        parcel.writeByte(if (isVideo) 1 else 0)
        parcel.writeInt(startTime)
        parcel.writeLong(durationLong)
    }


    companion object CREATOR : Parcelable.Creator<LocalAlbumBean> {
        override fun createFromParcel(parcel: Parcel): LocalAlbumBean {
            return LocalAlbumBean(parcel)
        }

        override fun newArray(size: Int): Array<LocalAlbumBean?> {
            return arrayOfNulls(size)
        }

        /**
         * 图片字段类型  photo
         */
        const val TYPE_PHOTO = 1

        /**
         * 视频字段类型     mp4
         */
        const val TYPE_VIDEO = 2

        /**
         * 全景图类型
         */
        const val TYPE_PANORAMA = 3
    }

}
