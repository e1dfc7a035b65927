package com.calverex.smart.sdk.device.filetrans

/**
 * Type of a file kept on a recording device: value is the byte that FileInfoModel.fileType holds.
 * AnyType asks a file list for every type. Telephone and Meeting recordings are stereo, their Mono
 * forms mono (as the earphone download transcodes them).
 */
enum class FileType(val value: Byte) {
    AnyType(0),
    Telephone(1),
    Meeting(2),
    TelephoneMono(3),
    MeetingMono(4)
}
