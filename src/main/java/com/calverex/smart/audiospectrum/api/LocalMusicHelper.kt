/*
 * Reads all audio entries from the device's external media store and turns each row into a Song
 * with a minutes:seconds duration string. getSongs is the public entry point. It passes the
 * context's ContentResolver to querySongs, which sorts by title key and walks the cursor once,
 * calling formatDuration for each row.
 */
package com.calverex.smart.audiospectrum.api

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import com.calverex.smart.audiospectrum.api.bean.Song

object LocalMusicHelper {

    @SuppressLint("Range", "DefaultLocale")
    private fun querySongs(contentResolver: ContentResolver): List<Song> {
        val songDataList = mutableListOf<Song>()
        // A null cursor leaves the list empty, and use closes the cursor even if reading a row
        // throws.
        contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Column indices are looked up once, before the loop. The moveToFirst check
                // returns an empty list when there are no rows.
                val nameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
                val idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
                val pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
                val singerIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
                val durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                do {
                    val id = cursor.getLong(idIndex)
                    val name = cursor.getString(nameIndex)
                    // Only the artist falls back to an empty string when missing.
                    val singer = (cursor.getString(singerIndex) ?: "")
                    val path = cursor.getString(pathIndex)
                    val time = cursor.getInt(durationIndex)

                    val formatName = formatDuration(time)

                    val song = Song(id, name, path, singer, formatName)
                    songDataList.add(song)
                } while (cursor.moveToNext())
            }
        }
        return songDataList
    }

    fun getSongs(context: Context) = querySongs(context.contentResolver)

    @SuppressLint("DefaultLocale")
    private fun formatDuration(time: Int): String {
        // Integer division drops the milliseconds, and seconds below 10 are padded, while minutes
        // are not. For example, 185000 ms gives 185 s, which is minutes 3 and seconds 5, so
        // "3:05".
        val time = time / 1000
        val seconds = time % 60
        val minutes = time / 60
        return if (seconds < 10)
            "$minutes:0$seconds"
        else "$minutes:$seconds"
    }

}
