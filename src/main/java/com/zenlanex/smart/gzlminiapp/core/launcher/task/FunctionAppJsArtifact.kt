/*
 * Builds the script list for one function app from relative paths, sending each path either to the
 * framework package or to a file under the app's package directory. The list is made on the first
 * collectLoadables call and reused after that. Equality and hashing look only at the app's
 * miniProgramId, so two artifacts with different configs or path lists still count as the same.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FileJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FrameworkJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import java.io.File

class FunctionAppJsArtifact(
    val functionConfig: FunctionalPageConfigBean,
    private val functionAppInfo: MiniAppInfo,
    private val frameworkInfo: MiniAppFrameworkInfo,
    private val basePackageDir: String,
    private val scriptRelativePathList: List<String>
) : JsArtifact {

    private val _scripts: List<JsLoadable> by lazy {
        scriptRelativePathList.map { it.toLoadable(basePackageDir) }
    }

    // 框架脚本从框架包加载，其余脚本从小程序包目录加载
    private fun String.toLoadable(basePackageDir: String): JsLoadable {
        // A path that the framework check accepts never touches basePackageDir; every other path
        // is resolved as a File under it.
        return if (FrameworkJsLoadable.isFrameworkPath(this)) FrameworkJsLoadable(
            frameworkInfo, this
        ) else FileJsLoadable(this, File(basePackageDir, this))
    }

    override fun collectLoadables(jsPipeline: JsPipeline) = _scripts

    override fun equals(other: Any?): Boolean {
        return other is FunctionAppJsArtifact && other.functionAppInfo.miniProgramId == functionAppInfo.miniProgramId
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which agrees with equals: two artifacts whose ids are both null
        // compare equal.
        return functionAppInfo.miniProgramId?.hashCode() ?: 0
    }
}
