/*
 * Loads the JS of a mini app. It first checks that the package base directory exists. It then
 * reads app-service.json from one or two directories chosen by package type, merges their script
 * lists, and passes them to loadArtifact with the framework info and base directory. The package
 * type comes from GZLMiniAppPackage, using the app info and the resolved path input. A missing
 * base directory is reported through notifyError as a RuntimeException, while a missing config
 * file is only logged.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpec
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import java.io.File

internal class LoadJsMiniAppTask(container: TaskContainer) :
    LoadJsTask<MiniAppJsArtifact>(container), Loggable by Tag("LoadJsMiniAppTask") {

    val miniAppSpec by newInputDelegate<MiniAppSpec>()
    val miniAppInfo by newInputDelegate<MiniAppInfo>()
    val miniAppPackage by newInputDelegate<MiniAppPackage>()
    val resolvedPath by newInputDelegate<String>()
    val frameworkInfo by newInputDelegate<MiniAppFrameworkInfo>()

    override fun getArtifactClass(): Class<MiniAppJsArtifact> = MiniAppJsArtifact::class.java

    override fun loadJs() {

        val miniAppPackage = miniAppPackage.requireValue()

        // 校验包基础目录是否存在
        val baseDir = File(miniAppPackage.packageDir)
        // A path that exists but is a file also fails here.
        if (!baseDir.exists() || !baseDir.isDirectory) {
            val msg = "Load js failed: MiniApp package base dir does not exist or is not a directory: ${baseDir.absolutePath}"
            errorMessage(msg)
            notifyError(RuntimeException(msg))
            return
        }

        // 解析所有相关目录的 JS Scripts
        val allScripts = collectScripts(miniAppPackage.packageDir)

        loadArtifact(
            MiniAppJsArtifact(
                frameworkInfo = frameworkInfo.requireValue(),
                basePackageDir = miniAppPackage.packageDir,
                scriptRelativePathList = allScripts
            )
        )
    }

    /**
     * 根据包类型解析所有相关的 app-service.json，收集并合并 Scripts
     */
    private fun collectScripts(packageBaseDir: String): List<String> {
        val resolvedPath = resolvedPath.requireValue()
        val miniAppInfo = miniAppInfo.requireValue()
        val fullPackageType = GZLMiniAppPackage.getPackageType(miniAppInfo, resolvedPath)
        // Types 1 and 2 read only the base directory, and type 3 reads only the page subpackage
        // directory. Type 4 reads both, base first. Any other type gives no directories, so the
        // artifact gets an empty script list.
        val targetDirs = when (fullPackageType) {
            1,
            2 -> {
                listOf(packageBaseDir)
            }
            3 -> {
                listOf(GZLMiniAppPackage.getPageSubPackageDir(miniAppInfo, resolvedPath))
            }
            4 -> {
                listOf(packageBaseDir, GZLMiniAppPackage.getPageSubPackageDir(miniAppInfo, resolvedPath))
            }
            else -> emptyList()
        }

        // 逐个目录读 app-service.json，收集 scripts（base 目录优先）
        val scriptsList = targetDirs
            .mapNotNull { dir ->
                val dirPath = if (dir.endsWith(File.separator)) dir else "$dir${File.separator}"
                // dirPath always ends with a separator, so "pkg" and "pkg/" both give
                // "pkg/app-service.json".
                val serviceConfigPath = "${dirPath}app-service.json"

                // A missing file is logged and returns null, which mapNotNull drops. For type 4, a
                // missing subpackage config therefore leaves only the base scripts.
                val serviceConfig = if (File(serviceConfigPath).exists()) {
                    val serviceConfigText = GZLFileUtils.readFile(serviceConfigPath)
                    JSON.parseObject(serviceConfigText, GZLServiceConfig::class.java)
                } else {
                    errorMessage("Failed to read app-service.json file: not exist")
                    null
                }
                serviceConfig
            }.flatMap {
                it.scripts
            }

        return scriptsList
    }
}
