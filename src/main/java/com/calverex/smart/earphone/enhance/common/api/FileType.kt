package com.calverex.smart.earphone.enhance.common.api

/**
 * File type
 *
 * @ClassName:      FileType
 */
enum class FileType {
    /**
     * OPUS is a valid type, but WearFileImpl has no creator for it, so file operations with it do
     * nothing.
     */
    WAV, PCM, OGG, MP3, OPUS
}
