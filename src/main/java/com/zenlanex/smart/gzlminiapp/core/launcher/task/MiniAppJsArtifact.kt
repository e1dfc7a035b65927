/*
 * Turns a list of script paths into loadables for the JS pipeline. A path that
 * FrameworkJsLoadable.isFrameworkPath accepts is served from the framework info, and any other
 * path is read as a file under the package directory. The list is built once, on first collection,
 * keeps the input order, and is returned unchanged on later calls.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FileJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.FrameworkJsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsLoadable
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.SingleJsArtifact
import java.io.File

class MiniAppJsArtifact(
    private val frameworkInfo: MiniAppFrameworkInfo,
    private val basePackageDir: String,
    private val scriptRelativePathList: List<String>
) : SingleJsArtifact {
    /**
     * Lazy, so no loadable is created until collectLoadables first runs.
     */
    private val scripts: Lazy<List<JsLoadable>> = lazy {
        scriptRelativePathList.map { relativePath ->
            createLoadable(basePackageDir, relativePath)
        }
    }

    private fun createLoadable(basePackageDir: String, relativePath: String): JsLoadable {
        return if (FrameworkJsLoadable.isFrameworkPath(relativePath)) {
            FrameworkJsLoadable(frameworkInfo, relativePath)
        } else {
            // The relative path stays as the loadable's name, while the file joins the two parts,
            // so "pages/a.js" under "/pkg" reads "/pkg/pages/a.js".
            FileJsLoadable(relativePath, File(basePackageDir, relativePath))
        }
    }

    private val mScripts: List<JsLoadable>
        get() = this.scripts.value

    override fun collectLoadables(jsPipeline: JsPipeline): List<JsLoadable> {
        return mScripts
    }
}
