/*
 * Holds one album entry for the media list, always reported as a media row, and passes it between
 * Android components through Parcel. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so any new field must be added to both at the same position.
 * Selection and thumbnail load status are kept as mutable state next to the file metadata.
 */
package com.tuya.smart.ipc.localphotovideo.bean

import android.os.Parcel
import android.os.Parcelable
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

class LocalAlbumBean() : IMediaBean, Parcelable, MediaContentBean{
    var channel: Int = 0
    override var createTime: Long = 0L
    var dir: Int = 0
    override var duration : String? = null
    override var startTime: Int = 0
    override var durationLong: Long = 0L
    override var filename: String = ""
    override var thumbnailName : String = ""
    var idx: Int = 0
    var status = ThumbnailStatus.SUCCESS
    var isSelect = false
    override var isVideo = false
    /** 类型 1.照片 2.视频 3.全景图 */
    override var type: Int = 1

    /**
     * For panoramas the original image sits inside a folder named by filename, for example 'p'
     * gives 'p/panorama/panorama.jpg'; every other type returns filename unchanged.
     */
    fun getOriginName(): String {
        return if (type == TYPE_PANORAMA) "${filename}/panorama/panorama.jpg" else filename
    }

    override fun getItemType(): Int {
        return IMediaBean.TYPE_MEDIA
    }

    companion object CREATOR : Parcelable.Creator<LocalAlbumBean> {
        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2
        const val TYPE_PANORAMA = 3

        override fun createFromParcel(parcel: Parcel): LocalAlbumBean {
            return LocalAlbumBean(parcel)
        }

        override fun newArray(size: Int): Array<LocalAlbumBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null duration comes back as an empty string, and status is restored by enum name, so a
     * name not found in ThumbnailStatus makes valueOf throw.
     */
    constructor(parcel: Parcel) : this() {
        channel = parcel.readInt()
        createTime = parcel.readLong()
        dir = parcel.readInt()
        duration = parcel.readString() ?: ""
        filename = parcel.readString() ?: ""
        thumbnailName = parcel.readString() ?: ""
        idx = parcel.readInt()
        type = parcel.readInt()
        isSelect = parcel.readByte() != 0.toByte()
        parcel.readString()?.let {
            status = ThumbnailStatus.valueOf(it)
        }
        isVideo = parcel.readByte() != 0.toByte()
        startTime = parcel.readInt()
        durationLong = parcel.readLong()
    }

    override fun toString(): String {
        return "LocalAlbumBean(channel=$channel, createTime=$createTime, dir=$dir, duration=$duration, filename='$filename', thumbnailName='$thumbnailName', idx=$idx, type=$type, isSelect=$isSelect, status=$status, isVideo=$isVideo)"
    }


    /**
     * Booleans are written as single bytes (1 or 0) and status as its enum name, matching the
     * reads in the parcel constructor.
     */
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

    override fun describeContents(): Int {
        return 0
    }
}
