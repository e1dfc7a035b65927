package com.calverex.smart.earphone.enhance.common.api

import java.io.File

/**
 * Provide the file functional interfaces, such as create and write,
 * to the other modules
 *
 * @ClassName:      IWearFile
 */
interface IWearFile {

    /**
     * Returns nothing and reports no failure; an unsupported type is ignored without notice.
     */
    fun prepareFile(type: FileType, file: File)

    /**
     * 创建音记文件以及相关录音信息
     *
     * @param type : [FileType] 文件类型, such as WAV, PCM, OGG, etc.
     * @param property : [FileProperty] 获取当前录音实体所需的属性，主要为了保存文件
     *
     * @param name : URI's name, for different file type is different
     * @param recordId : 录音ID
     * @return : [File] 创建的文件
     */
    fun createFile(
        type: FileType,
        property: FileProperty = FileProperty(),
        name: String,
        recordId: String
    ): File?

    /**
     * 将 [data] 写入制定的文件 [file] 中
     *
     * @param type : [FileType]
     * @param file : [File] 待写入文件
     * @param data : ByteArray 待写入的数据，目前用于写入 PCM 格式音频
     * @param format : [InputFormat] 输入音频数据格式
     * @param property : [FileProperty] 待创建文件的属性
     */
    fun writeFile(
        type: FileType, file: File,
        data: ByteArray,
        format: InputFormat,
        property: FileProperty = FileProperty()
    )

}
