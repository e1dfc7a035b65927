/*
 * Enumerates audio input sources with numeric codes grouped in ranges: the 0s for system inputs,
 * the 20s for pro earphones, the 40s for notes and the 60s for imports.
 */
package com.calverex.smart.earphone.enhance.bean

enum class AudioSource(val value: Int) {
    SYSTEM_BLUETOOTH_16K_MONO(0),
    SYSTEM_PHONE_MIC_16K_MONO(1),

    EARPHONE_PRO_16K_MONO(20),
    EARPHONE_PRO_16K_STEREO(21),
    EARPHONE_PRO_32K_MONO(22),
    EARPHONE_PRO_DOUBLE_16K_MONO(23),

    NOTE_16K_MONO(40),
    NOTE_16K_STEREO(41),

    IMPORT_MP3(60),
    IMPORT_M4A(61),
    IMPORT_AAC(62),
    IMPORT_WAV(63),
    IMPORT_FLAC(64),
    IMPORT_OGG(65),
    IMPORT_VORBIS(66),

    NEW_USER_DEFAULT(100)
}
