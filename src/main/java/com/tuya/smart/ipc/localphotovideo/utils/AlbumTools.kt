/*
 * Builds a per-device album of photos and videos from local storage, groups it by calendar day and
 * deletes media files together with their MediaStore rows. loadDeviceAlbum and loadAlbumByPaths
 * scan on an RxJava IO thread, pass the result through groupMediaByDate and deliver it on the main
 * thread to the callback registered with setAlbumCallback. When PlatformUtils reports MediaStore
 * support on Android R or later, entries come from MediaStore queries, the device media directory
 * and any download directories; otherwise they come from two plain directories. Type 1 marks an
 * image and type 2 a video in every builder. Deletion removes the file first and touches the
 * MediaStore row only if that succeeds.
 */
package com.tuya.smart.ipc.localphotovideo.utils

import android.annotation.SuppressLint
import android.media.MediaMetadataRetriever
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import com.calverex.smart.api.MicroContext
import unnamed.DeviceRecordHelper
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.android.common.utils.L
import unnamed.PlatformUtils

class AlbumTools {

    /**
     * Turns milliseconds into "mm:ss", or "h:mm:ss" once hours appear, with hours unpadded. Any
     * leftover milliseconds round up to the next second, for example 61500 gives minutes 1,
     * seconds 1, then 2 after rounding, so "01:02".
     */
    companion object DurationFormatter {
        fun formatDuration(value: Long): String {
            // Zero returns early, so it is never rounded up to "00:01".
            if (value == 0L) {
                return "00:00"
            }

            val ms = value % 1000
            var minutes = value / 60000
            var hours = (minutes / 60).toInt()
            minutes -= (hours * 60).toLong()
            // Seconds are what remains after taking off the whole minutes and hours, in whole
            // seconds; the milliseconds are handled below.
            var seconds = ((value - 60 * minutes * 1000 - hours * 60 * 60 * 1000) / 1000).toInt()
            // 不足一秒的部分向上进位
            if (ms > 0) {
                // Rounding up can carry. For 59001 ms, seconds 59 becomes minute 1, giving
                // "01:00". For 3599001 ms, minutes 59 and seconds 59 roll into hours, giving
                // "1:00:00".
                if (seconds >= 59) {
                    if (minutes >= 59) {
                        hours++
                        minutes = 0
                    } else {
                        minutes++
                    }
                    seconds = 0
                } else {
                    seconds++
                }
            }
            val builder = StringBuilder()
            if (hours > 0) {
                builder.append(hours).append(":")
            }
            if (minutes >= 10) {
                builder.append(minutes).append(":")
            } else {
                builder.append('0').append(minutes).append(":")
            }

            if (seconds >= 10) {
                builder.append(seconds)
            } else {
                builder.append('0').append(seconds)
            }
            return builder.toString()
        }
    }

    /**
     * Stays null until setAlbumCallback is called; load results that finish while it is null are
     * dropped.
     */
    private var callback: AlbumCallback? = null
    /**
     * The resolver comes from the application context once, at construction, and is shared by the
     * query and delete methods.
     */
    private val resolver = MicroContext.getApplication().contentResolver
    @SuppressLint("DefaultLocale")
    fun isImageFile(path: String): Boolean {
        // The extension is everything after the last dot, lowercased, so "A.JPG" matches; a path
        // with no dot compares the whole path.
        val fileType = path.substring(path.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        return "jpeg" == fileType || "png" == fileType || "jpg" == fileType
    }

    @SuppressLint("DefaultLocale")
    fun isVideoFile(path: String): Boolean {
        val fileType = path.substring(path.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        return "mp4" == fileType
    }

    @SuppressLint("CheckResult")
    fun loadDeviceAlbum(devId: String) {
        // Scans and groups on the IO thread, then reports the day-grouped list or the error
        // message on the main thread.
        Observable.create<List<IMediaBean>> { emitter ->

            val localAlbumEntityList = ArrayList<MediaBean>()

            // The MediaStore path is used only when both conditions hold; otherwise the fallback
            // directories below are used.
            if (PlatformUtils.isMediaStoreSupported() && Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
                localAlbumEntityList.addAll(listDeviceMedia(devId))
                val dsCloudDownloadHelper = DeviceRecordHelper.instance
                if (dsCloudDownloadHelper.hasDownloadPath(devId)) {
                    val snapshotDownloadPath = dsCloudDownloadHelper.getSnapshotDownloadPath(devId)
                    val recordDownloadPath = dsCloudDownloadHelper.getRecordDownloadPath(devId)
                    localAlbumEntityList.addAll(
                        scanLocalFiles(
                            snapshotDownloadPath,
                            recordDownloadPath
                        )
                    )
                    // listDeviceMedia and scanLocalFiles are each sorted newest first, but their
                    // concatenation is not, so the merged list is sorted again before grouping.
                    if (localAlbumEntityList.size > 1) {
                        localAlbumEntityList.sortWith { o1, o2 ->
                            o2.createTime.compareTo(o1.createTime)
                        }
                    }
                }
            } else {
                // In the fallback branch scanLocalFiles already returns the list sorted newest
                // first.
                val snapshotPath = IPCCameraUtils.getSnapshotPath(devId)
                val recordPath = IPCCameraUtils.getRecordPath(devId)
                localAlbumEntityList.addAll(
                    scanLocalFiles(snapshotPath, recordPath)
                )
            }
            // groupMediaByDate needs same-day items next to each other, which the newest-first
            // order provides.
            emitter.onNext(groupMediaByDate(localAlbumEntityList))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ catalogEntityList ->
                if (callback != null) {
                    callback?.onCatalogLoaded(catalogEntityList)
                }
            }, {
                if (callback != null) {
                    callback?.onError(it.message)
                }
            })
    }

    /**
     * Same threading and callback delivery as loadDeviceAlbum, but it scans only the given
     * folders.
     */
    fun loadAlbumByPaths(absolutePaths: Array<String>) {
        Observable.create<List<IMediaBean>> { emitter ->
            val mediaEntityList = scanPathsMedia(absolutePaths)
            emitter.onNext(groupMediaByDate(mediaEntityList))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ catalogEntityList ->
                if (callback != null) {
                    callback?.onCatalogLoaded(catalogEntityList)
                }
            }, {
                if (callback != null) {
                    callback?.onError(it.message)
                }
            })
    }

    /**
     * 扫描目录下所有媒体文件
     * @param imageDir 图片完整目录
     * @param videoDir 视频完整目录
     * @return List<MediaBean>
     */
    fun scanLocalFiles(imageDir: String, videoDir: String): List<MediaBean> {
        val mediaList: MutableList<MediaBean> = ArrayList()
        // listFiles returns null for a missing path or a non-directory, and the safe calls then
        // add nothing. The scan does not enter subfolders.
        File(imageDir).listFiles()
            ?.filter { file -> isImageFile(file.path) }
            ?.forEach { imageFile ->
                val mediaEntity = MediaBean()
                mediaEntity.path = imageFile.path
                mediaEntity.id = imageFile.name
                mediaEntity.type = 1
                mediaEntity.createTime = imageFile.lastModified()
                mediaList.add(mediaEntity)
            }
        File(videoDir).listFiles()
            ?.filter { file -> isVideoFile(file.path) }
            ?.forEach { videoFile ->
                val mediaEntity = MediaBean()
                mediaEntity.path = videoFile.path
                // The thumbnail path replaces every "mp4" in the full path with "jpg", so
                // /d/123.mp4 becomes /d/123.jpg.
                mediaEntity.iconPath = videoFile.path.replace("mp4", "jpg")
                mediaEntity.id = videoFile.name
                mediaEntity.type = 2
                // Reads each video's metadata, so scan time grows with the number of videos.
                mediaEntity.duration = getVideoDuration(videoFile.absolutePath)
                mediaEntity.createTime = videoFile.lastModified()
                mediaList.add(mediaEntity)
            }
        // Newest first by last-modified time.
        if (mediaList.size > 1) {
            mediaList.sortWith { o1, o2 -> o2.createTime.compareTo(o1.createTime) }
        }
        return mediaList
    }

    /**
     * Gets images whose MediaStore relative path starts with the image prefix followed by the id,
     * sorted newest first by modification time.
     */
    fun queryImages(id: String): List<MediaBean> {
        val imageEntityList: MutableList<MediaBean> = ArrayList()
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED
        )
        // The id becomes part of a LIKE argument, so any % or _ in it acts as a wildcard.
        val selection: String = MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?"
        val selectionArgs: Array<String> = arrayOf(IPCCameraUtils.IMAGE_RELATIVE_PATH + id + "%")
        val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + "  desc"

        val cursor = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
        // A null cursor yields an empty list instead of an error. The cursor is closed in the
        // finally block, so it is released even if reading a row throws.
        try {
        while (cursor != null && cursor.moveToNext()) {
            val item = MediaBean()
            item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            item.id =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))

            try {
                val displayName = item.id
                if (displayName != null) {
                    // Takes the text between the first two "migr" markers in the display name as
                    // the timestamp. For example, "xmigr1700000000000migr.jpg" gives
                    // 1700000000000.
                    val matcher = Pattern.compile("(?<=migr).*?(?=migr)").matcher(displayName)
                    if (matcher.find()) {
                        val group = matcher.group()
                        item.createTime = group.toLong()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The fallback is used whenever createTime is still 0 after the name parse.
            if (item.createTime == 0L) {
                val dateModifyTime =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
                // DATE_MODIFIED is stored in seconds, so multiplying by 1000 puts it on the same
                // millisecond scale as File.lastModified and the name timestamp.
                item.createTime = dateModifyTime.toLong() * 1000
            }
            item.type = 1
            imageEntityList.add(item)
        }
        } finally {
            cursor?.close()
        }
        return imageEntityList
    }

    /**
     * Mirrors queryImages for videos, with the video relative-path prefix and a duration for each
     * row.
     */
    fun queryVideos(id: String): List<MediaBean> {
        val videoEntityList: MutableList<MediaBean> = ArrayList()
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_MODIFIED
        )
        val selection = MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?"
        val selectionArgs =
            arrayOf(IPCCameraUtils.VIDEO_RELATIVE_PATH + id + "%")
        val sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc"
        val cursor = resolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
        try {
        while (cursor != null && cursor.moveToNext()) {
            val item = MediaBean()
            val videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
            item.path = videoPath
            // Unlike the directory scans, the icon path here is the video file itself, not a
            // derived .jpg.
            item.iconPath = videoPath
            item.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))

            try {
                val displayName = item.id
                if (displayName != null) {
                    val matcher = Pattern.compile("(?<=migr).*?(?=migr)").matcher(displayName)
                    if (matcher.find()) {
                        val group = matcher.group()
                        item.createTime = group.toLong()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (item.createTime == 0L) {
                val dateModifyTime =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
                item.createTime = dateModifyTime.toLong() * 1000
            }
            item.type = 2
            // Reads the duration from the file on disk for each row, which is slow for large
            // result sets.
            item.duration = getVideoDuration(videoPath)
            videoEntityList.add(item)
        }
        } finally {
            cursor?.close()
        }
        return videoEntityList
    }

    /**
     * Returns the formatted length, or an empty string when the source cannot be opened or has no
     * duration.
     */
    fun getVideoDuration(path: String): String {
        val mmr = MediaMetadataRetriever()
        var duration = ""
        try {
            mmr.setDataSource(path)
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever is released in every case, including when setDataSource throws.
            mmr.release()
        }
        // The duration metadata is a millisecond count as text, passed to formatDuration.
        return if (!TextUtils.isEmpty(duration)) formatDuration(duration.toLong()) else ""

    }

    /**
     * 查询相册及设备目录下的媒体文件
     * @param id devId
     * @return List<MediaBean>
     */
    fun listDeviceMedia(id: String): List<MediaBean> {
        val mediaList: MutableList<MediaBean> = ArrayList()
        mediaList.addAll(queryImages(id))
        mediaList.addAll(queryVideos(id))
        val iotMediaPath = IPCCameraUtils.mediaPath(id)
        val iotVideoList =
            File(iotMediaPath).listFiles()?.filter {
                isVideoFile(it.path)
            }
                ?.asSequence()?.map {
                    val videoFilter = MediaBean()
                    videoFilter.path = it.path
                    videoFilter.iconPath = it.path
                    videoFilter.id = it.name
                    videoFilter.type = 2
                    videoFilter.duration = getVideoDuration(it.absolutePath)
                    videoFilter.createTime = it.lastModified()
                    videoFilter
                }?.toMutableList()
        iotVideoList?.run {
            mediaList.addAll(iotVideoList)
        }

        // Each source is sorted on its own, so the combined list is sorted again by createTime,
        // descending.
        if (mediaList.size > 1) {
            mediaList.sortWith(Comparator { o1, o2 ->
                o2.createTime.compareTo(o1.createTime)
            })
        }
        return mediaList
    }

    /**
     * Collects images and videos from each folder, without entering subfolders, and returns a new
     * list, newest first.
     */
    fun scanPathsMedia(absolutePaths: Array<String>): List<MediaBean> {
        val mediaEntityList: MutableList<MediaBean> = ArrayList()
        for (path in absolutePaths) {
            val pathFolder = File(path)
            pathFolder.listFiles()?.forEach { mediaFile ->
                if (isImageFile(mediaFile.path)) {
                    val mediaEntity = MediaBean()
                    mediaEntity.path = mediaFile.path
                    mediaEntity.id = mediaFile.name
                    mediaEntity.type = 1
                    mediaEntity.createTime = mediaFile.lastModified()
                    mediaEntityList.add(mediaEntity)
                } else if (isVideoFile(mediaFile.path)) {
                    val mediaEntity = MediaBean()
                    mediaEntity.path = mediaFile.path
                    mediaEntity.iconPath = mediaFile.path.replace("mp4", "jpg")
                    mediaEntity.id = mediaFile.name
                    mediaEntity.type = 2
                    mediaEntity.duration = getVideoDuration(mediaFile.absolutePath)
                    mediaEntity.createTime = mediaFile.lastModified()
                    mediaEntityList.add(mediaEntity)
                }
            }
        }
        if (mediaEntityList.size > 1) {
            // Sorting ascending and then reversing gives newest first, but items with equal times
            // end up in reverse scan order. For example, if a and b share a time and were scanned
            // a then b, the result has b before a.
            mediaEntityList.sortWith(Comparator { o1, o2 ->
                o1.createTime.compareTo(o2.createTime)
            })
        }

        return mediaEntityList.reversed()
    }

    /**
     * 删除文件记录
     */
    fun deleteMediaRecord(path: String) {
        try {
            if (isImageFile(path)) {
                val where =
                    MediaStore.Images.Media.DATA + " like ?"
                val deleteCount: Int =
                    resolver.delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        where,
                        arrayOf(path + "%")
                    )
                if (deleteCount > 0) {
                    L.d(
                        "AlbumTools",
                        "notify Album delete image success"
                    )
                }
            } else if (isVideoFile(path)) {
                val where =
                    MediaStore.Images.Media.DATA + " like ?"
                val deleteCount: Int =
                    resolver.delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        where,
                        arrayOf(path + "%")
                    )
                if (deleteCount > 0) {
                    L.d(
                        "AlbumTools",
                        "notify Album delete video success"
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 根据时间分组
     */
    fun groupMediaByDate(mediaEntityList: List<MediaBean>): List<IMediaBean> {
        if (mediaEntityList.isEmpty()) {
            return ArrayList()
        }
        val albumList = mutableListOf<IMediaBean>()
        // Starting from an empty string makes the first item always open a header.
        var lastDate = ""
        val formatDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        for (media in mediaEntityList) {
            val curDate: String = formatDate.format(media.createTime)
            if (!TextUtils.equals(lastDate, curDate)) {
                val time = MediaTimeBean()
                time.title = curDate
                albumList.add(time)
                lastDate = curDate
            }
            albumList.add(media)
        }
        return albumList
    }

    @SuppressLint("CheckResult")
    fun deleteFile(path: String, callback: AlbumDeleteCallback?) {
        Observable.create<Boolean> { emitter ->
            val file = File(path)
            val deleteSuccess = file.delete()
            if (deleteSuccess) {
                deleteMediaRecord(file.absolutePath)
            }
            emitter.onNext(deleteSuccess)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isSuccess: Boolean -> callback?.onResult(isSuccess) }
    }

    @SuppressLint("CheckResult")
    fun deleteFiles(paths: List<String>) {
        Observable.create<Any> { emitter ->
            for (path in paths) {
                val file = File(path)
                if (file.exists()) {
                    val isSuccessDelete = file.delete()
                    if (isSuccessDelete) {
                        deleteMediaRecord(file.absolutePath)
                    } else {
                        L.e(
                            "AlbumTools",
                            "removeFiles method delete file fail, file is $path"
                        )
                    }
                }
            }
            // The value is emitted only to complete the stream; the subscriber ignores it.
            emitter.onNext(1)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
    }

    /**
     * Replaces any earlier callback; later load results go only to this one.
     */
    fun setAlbumCallback(callback: AlbumCallback) {
        this.callback = callback
    }

    /**
     * Receives either the day-grouped album or an error message, always on the main thread.
     */
    interface AlbumCallback {
        fun onCatalogLoaded(catalogTimeBeans: List<IMediaBean>)
        fun onError(msg: String?)
    }

    /**
     * Receives the File.delete result from deleteFile on the main thread.
     */
    fun interface AlbumDeleteCallback {
        fun onResult(isSuccess: Boolean)
    }
}
