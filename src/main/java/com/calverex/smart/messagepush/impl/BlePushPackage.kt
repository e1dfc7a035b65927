/*
 * Describes byte commands as a two-byte key. value picks the group (0x01 phone, 0x02 music, 0x03
 * volume) and subValue picks the action within that group. findByData turns a received byte array
 * back into the matching entry.
 */
package com.calverex.smart.messagepush.impl

enum class BlePushPackage(
    value: Byte,
    subValue: Byte,
    data: Byte
) {

    PHONE((0x01).toByte(), (0x01).toByte(), (0x00).toByte()),
    MUSIC_PREVIOUS((0x02).toByte(), (0x01).toByte(), (0x00).toByte()),
    MUSIC_NEXT((0x02).toByte(), (0x02).toByte(), (0x00).toByte()),
    MUSIC_STOP((0x02).toByte(), (0x03).toByte(), (0x00).toByte()),
    MUSIC_PLAY((0x02).toByte(), (0x04).toByte(), (0x00).toByte()),
    MUSIC_PLAY_PAUSE((0x02).toByte(), (0x05).toByte(), (0x00).toByte()),
    MUSIC_PLAY_FOR_PHONE_SPEAKER((0x02).toByte(), (0x06).toByte(), (0x00).toByte()),
    MUSIC_PLAY_FOR_BT((0x02).toByte(), (0x07).toByte(), (0x00).toByte()),

    VOLUME_UP((0x03).toByte(), (0x01).toByte(), (0x00).toByte()),
    VOLUME_DOWN((0x03).toByte(), (0x02).toByte(), (0x00).toByte());

    /**
     * value
     */
    var value: Byte = value

    /**
     * subValue
     */
    var subValue: Byte = subValue

    /**
     * data
     */
    var data: Byte = data

    companion object {
        /**
         * findByData
         */
        fun findByData(data: ByteArray?): BlePushPackage? {
            // A null array throws NullPointerException here. An array shorter than two bytes
            // returns null, and bytes after index 1 are ignored, as is each entry's data byte. For
            // example, [0x02, 0x05] gives MUSIC_PLAY_PAUSE.
            data!!
            for (musicPlay in entries) {
                if (data.size >= 2) {
                    if (musicPlay.value == data[0] && musicPlay.subValue == data[1]) {
                        return musicPlay
                    }
                }
            }
            return null
        }
    }
}
