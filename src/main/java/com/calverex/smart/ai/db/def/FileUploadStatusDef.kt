/*
 * Declares a source-only IntDef annotation that limits upload-state ints to five named constants,
 * each one a plain alias of AttributeModel.AttrUploadFile.
 */
package com.calverex.smart.ai.db.def

import androidx.annotation.IntDef

/**
 * 文件上传状态定义类
 *
 * 用于描述文件上传流程中的不同阶段。
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    FileUploadStatusDef.UNKNOWN,
    FileUploadStatusDef.WAITING_TO_UPLOAD,
    FileUploadStatusDef.UPLOADING,
    FileUploadStatusDef.UPLOAD_COMPLETE,
    FileUploadStatusDef.UPLOAD_FAILED
) annotation class FileUploadStatusDef {
    companion object {

        /**
         * Every value comes from AttributeModel.AttrUploadFile, so changing a value there changes
         * what this annotation accepts, and those values must be compile-time constants for const
         * val to compile.
         */
        const val UNKNOWN = AttributeModel.AttrUploadFile.UNKNOWN
        const val WAITING_TO_UPLOAD = AttributeModel.AttrUploadFile.WAITING_TO_UPLOAD
        const val UPLOADING = AttributeModel.AttrUploadFile.UPLOADING
        const val UPLOAD_COMPLETE = AttributeModel.AttrUploadFile.UPLOAD_COMPLETE
        const val UPLOAD_FAILED = AttributeModel.AttrUploadFile.UPLOAD_FAILED
    }

}
