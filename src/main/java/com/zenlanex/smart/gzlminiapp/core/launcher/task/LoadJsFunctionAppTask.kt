/*
 * Loads the JS of a function app. It finds the package directory through the sandbox, reads
 * app-service.json there, parses it into GZLServiceConfig, and passes the listed scripts to
 * loadArtifact together with the function config, app info and framework info. Each failing step
 * does the same three things: it logs through the Loggable tag, reports a ResourceTaskException
 * with MiniAppErrorDescription(10000) through notifyError, and returns without loading an
 * artifact.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadResource
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import java.io.File

internal class LoadJsFunctionAppTask(container: TaskContainer) :
    LoadJsTask<FunctionAppJsArtifact>(container), Loggable by Tag("LoadJsFunctionAppTask") {

    private val miniApp by newInputDelegate<MiniApp>()
    val frameworkInfo by newInputDelegate<MiniAppFrameworkInfo>()
    val miniAppInfo by newInputDelegate<MiniAppInfo>()
    /**
     * Nullable input, so the task can run when no function app resource exists.
     */
    val functionAppLoadResource by newInputDelegate<FunctionAppLoadResource?>()

    override fun getArtifactClass(): Class<FunctionAppJsArtifact> = FunctionAppJsArtifact::class.java

    override fun loadJs() {

        // With no resource, the task calls complete() and returns without an artifact instead of
        // reporting an error.
        val resource = functionAppLoadResource.getValueOrNull() ?: run {
            complete()
            return
        }

        // 使用 GZLSandboxMiniApp 获取函数应用包地址
        val packageDir = GZLSandboxMiniApp.getInstance().getMiniWidgetPath(
                ResourceDownloadType.FUNCTIONAL,
                miniAppInfo.requireValue(),
                resource.functionAppInfo.functionalInfoVO?.randomNumber
            )

        // A null, empty or non-existent path is an error, and this check runs before any file is
        // read from the directory.
        if (packageDir.isNullOrEmpty() || packageDir.let(::File).exists().not()) {
            val msg = "FunctionApp package dir is null or does not exist: $packageDir"
            errorMessage(msg)
            notifyError(
                ResourceTaskException(
                    MiniAppErrorDescription(10000),
                    msg
                )
            )
            return
        }

        // The service config sits at the package root, for example packageDir /a/b gives
        // /a/b/app-service.json with a "/" separator.
        val serviceConfigPath = "$packageDir${File.separator}app-service.json"
        val serviceConfigText = GZLFileUtils.readFile(serviceConfigPath)
        // A file that cannot be read, or whose text is empty, is reported the same way as a
        // missing directory.
        if (serviceConfigText.isNullOrEmpty()) {
            val msg = "Failed to read app-service.json: $serviceConfigPath"
            errorMessage(msg)
            notifyError(
                ResourceTaskException(
                    MiniAppErrorDescription(10000),
                    msg
                )
            )
            return
        }

        val serviceConfig = JSON.parseObject(
            serviceConfigText,
            GZLServiceConfig::class.java
        )
        // A parse that returns null is reported here. Other parse failures are left to
        // JSON.parseObject itself.
        if (serviceConfig == null) {
            val msg = "Failed to parse app-service.json: $serviceConfigPath"
            errorMessage(msg)
            notifyError(
                ResourceTaskException(
                    MiniAppErrorDescription(10000),
                    msg
                )
            )
            return
        }

        // A config with no scripts list gives an empty list, so an artifact is still loaded
        // instead of failing.
        val jsFileList = serviceConfig.scripts.orEmpty()

        loadArtifact(
            FunctionAppJsArtifact(
                functionConfig = resource.functionConfig,
                functionAppInfo = resource.functionAppInfo,
                frameworkInfo = frameworkInfo.requireValue(),
                basePackageDir = packageDir,
                scriptRelativePathList = jsFileList
            )
        )
    }
}
