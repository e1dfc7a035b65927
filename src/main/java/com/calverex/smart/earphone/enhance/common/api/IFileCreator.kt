package com.calverex.smart.earphone.enhance.common.api

import java.io.File

/**
 * 音频文件的创建
 *
 * @ClassName:      IFileCreator
 */
interface IFileCreator {

    /**
     * 将 [data] 写入制定的文件 [file] 中
     *
     * @param file : [File] 待写入文件
     * @param data : ByteArray 待写入的数据，目前用于写入 PCM 格式音频
     * @param format : [InputFormat] 输入音频数据格式
     * @param property : [FileProperty] 待创建文件的属性
     */
    fun writeFile(file: File, data: ByteArray, format: InputFormat, property: FileProperty)

    /**
     * 根据 [FileType] 初始化名称等
     *
     * @param file : [File]
     */
    fun prepare(file: File)

    /**
     * 根据 [FileType] 创建文件夹、目录、Uri 等
     *
     * @param name : URI's name, for different file type is different
     * @param recordId : 录音ID
     * @param property : [FileProperty] 待创建文件的属性
     *
     * @return [File] 创建的文件
     */
    fun createFile(name: String, recordId: String, property: FileProperty): File?

}
