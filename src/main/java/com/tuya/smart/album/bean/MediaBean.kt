/*
 * Holds one photo or video entry for the album list and reports TYPE_MEDIA as its item type. It is
 * Parcelable: writeToParcel and the private Parcel constructor must handle fields in the same
 * order, and CREATOR rebuilds each instance through that constructor.
 */
package com.tuya.smart.album.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import unnamed.AlbumUtils

class MediaBean() : IMediaBean, Parcelable {

    var name: String? = null

    var mediaUri: Uri? = null

    var mimeType: String? = null

    var createTime: Long = 0

    var duration: Long = 0

    var isSelect = false

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * on one side only corrupts every later value.
     */
    private constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        mediaUri = parcel.readParcelable(Uri::class.java.classLoader)
        mimeType = parcel.readString()
        createTime = parcel.readLong()
        duration = parcel.readLong()
        // isSelect travels as a single byte, 1 for true and 0 for false.
        isSelect = parcel.readByte() != 0.toByte()
    }

    fun isVideo(): Boolean {
        return MimeType.isVideo(mimeType)
    }

    fun getDurationString(): String {
        return AlbumUtils.formatDuration(duration)
    }

    fun isFileUri(): Boolean {
        // A null mediaUri gives a null scheme, so the result is false.
        return "file" == mediaUri?.scheme
    }

    fun isImage(): Boolean {
        return MimeType.isImage(mimeType)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(mediaUri, flags)
        dest.writeString(mimeType)
        dest.writeLong(createTime)
        dest.writeLong(duration)
        dest.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return IMediaBean.TYPE_MEDIA
    }

    companion object CREATOR : Parcelable.Creator<MediaBean> {
        override fun createFromParcel(parcel: Parcel): MediaBean {
            return MediaBean(parcel)
        }

        override fun newArray(size: Int): Array<MediaBean?> {
            return arrayOfNulls(size)
        }
    }
}
