/*
 * Builds and runs the task graph that launches one mini app, reusing the container stages of a
 * preload graph. setup() asks a lazily created TaskContainer to build the graph through
 * setupAsync. buildGraph creates each task through that container, gives fixed inputs with
 * setValue, links earlier outputs to later inputs with bindOutput, and uses addDependencies to
 * order tasks that share no data. execute() then runs the same container with the caller's
 * callback. The task fields are lateinit and assigned only inside buildGraph, so reading one
 * before that block has run throws UninitializedPropertyAccessException.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadedTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppCloudConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppContainerI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoNewTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpecTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadFunctionAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFunctionAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppPropsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsPluginConstantsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsSetupTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsViewIdTask
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * Every task that needs the mini app or the launch parameters receives these same two instances
 * through setValue.
 */
class MiniAppLaunchTaskGraph(
    private val miniApp: MiniApp,
    private val launchParams: MiniAppLaunchParams
) {
    /**
     * Its container stages are set up inside this graph's container, and its jsPipelineTask and
     * endTask are wired into the JS loading chain below.
     */
    private val preloadGraph = MiniAppPreloadTaskGraph(false)
    /**
     * Lazy, so the container and its LooperTaskScheduler are created on first use by either setup
     * or execute, and both methods share that one instance.
     */
    private val taskContainer by lazy { TaskContainer(LooperTaskScheduler()) }

    /**
     * Tasks are kept in fields so that steps later in buildGraph can bind to their outputs.
     */
    private lateinit var frameworkTask: MiniAppFrameworkTask
    private lateinit var containerI18nTask: MiniAppContainerI18nTask
    private lateinit var miniAppSpecTask: MiniAppSpecTask
    private lateinit var miniAppCloudConfigTask: MiniAppCloudConfigTask
    private lateinit var miniAppInfoTask: MiniAppInfoNewTask
    private lateinit var miniAppI18nTask: MiniAppI18nTask
    private lateinit var miniAppPackageTask: MiniAppPackageTask
    private lateinit var miniAppConfigTask: MiniAppConfigTask
    private lateinit var miniAppSetupTask: MiniAppSetupTask
    private lateinit var miniAppPathResolveTask: MiniAppPathResolveTask
    private lateinit var bindJsPipelineTask: BindJsPipelineTask

    /**
     * Function app tasks; their resources are resolved in parallel with the mini app chain and
     * loaded last in the JS chain.
     */
    private lateinit var functionAppResourcesTask: FunctionAppResourcesTask
    private lateinit var functionAppSetupTask: FunctionAppSetupTask
    private lateinit var functionAppResolveTask: FunctionAppResolveTask
    private lateinit var functionAppLoadedTask: FunctionAppLoadedTask
    private lateinit var loadFunctionAppI18nTask: LoadFunctionAppI18nTask
    private lateinit var loadJsFunctionAppTask: LoadJsFunctionAppTask


    /**
     * JS loading tasks all run with preload set to false and share the pipeline produced by the
     * preload graph's jsPipelineTask.
     */
    private lateinit var loadJsViewIdTask: LoadJsViewIdTask
    private lateinit var loadJsMiniAppPropsTask: LoadJsMiniAppPropsTask
    private lateinit var loadJsSetupTask: LoadJsSetupTask
    private lateinit var loadJsPluginConstantsTask: LoadJsPluginConstantsTask
    private lateinit var loadJsMiniAppTask: LoadJsMiniAppTask


    /**
     * A task must be created before any other task binds to its output, because bindOutput reads
     * the field, so the order of blocks here follows the data flow.
     */
    private fun buildGraph(container: TaskContainer) {
        // The log listener is registered before any task is created.
        GZLLogUtils.addLogListener(container,miniApp)
        // Falls back to an empty string when getEnvHost returns null; the same value feeds both
        // the I18n task and the function app resources task.
        val language = GZLWrapper.getEnvHost(GZLMiniAppUtil.getContext()) ?: ""
        // 1. Container
        preloadGraph.setupInternal(container, null, null)

        // Its frameworkInfo output is bound by five later tasks: info, bindJs, function app
        // resources, loadJsMiniApp and loadJsFunctionApp.
        frameworkTask = container.createTask {MiniAppFrameworkTask(it)}
        frameworkTask.miniApp.setValue(miniApp)

        containerI18nTask = container.createTask { MiniAppContainerI18nTask(it) }

        // 2. MiniApp Spec
        miniAppSpecTask = container.createTask { MiniAppSpecTask(it) }
        // The spec output is bound by five tasks: cloud config, info, config, path resolve and
        // loadJsMiniApp.
        miniAppSpecTask.launchParams.setValue(launchParams)
        miniAppSpecTask.miniApp.setValue(miniApp)

        miniAppCloudConfigTask = container.createTask { MiniAppCloudConfigTask(it) }
        miniAppCloudConfigTask.launchParams.setValue(launchParams)
        miniAppCloudConfigTask.miniAppSpec.bindOutput(miniAppSpecTask.miniAppSpec)

        // 3. Info Resolve
        miniAppInfoTask = container.createTask { MiniAppInfoNewTask(it) }
        // Waits for both the spec and the framework info; its miniAppInfo output is the most
        // widely bound in the graph, read by nine later tasks.
        miniAppInfoTask.launchParams.setValue(launchParams)
        miniAppInfoTask.miniAppSpec.bindOutput(miniAppSpecTask.miniAppSpec)
        miniAppInfoTask.frameworkInfo.bindOutput(frameworkTask.frameworkInfo)


        // 4. I18n
        miniAppI18nTask = container.createTask { MiniAppI18nTask(container) }
        // Produces i18nResource, which only miniAppSetupTask consumes.
        miniAppI18nTask.launchParams.setValue(launchParams)
        miniAppI18nTask.language.setValue(language)
        miniAppI18nTask.isPreview.setValue(null)
        miniAppI18nTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)

        // 5. Package
        miniAppPackageTask = container.createTask { MiniAppPackageTask(container) }
        // Needs only the resolved info; its package output feeds config and loadJsMiniApp.
        miniAppPackageTask.launchParams.setValue(launchParams)
        miniAppPackageTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)

        // 6. Config
        miniAppConfigTask = container.createTask { MiniAppConfigTask(container) }
        // Waits on spec, info and package outputs; its miniAppConfig is then bound by six tasks,
        // so most of the graph sits behind this step.
        miniAppConfigTask.miniApp.setValue(miniApp)
        miniAppConfigTask.applyTheme.setValue(true)
        miniAppConfigTask.launchParams.setValue(launchParams)
        miniAppConfigTask.miniAppSpec.bindOutput(miniAppSpecTask.miniAppSpec)
        miniAppConfigTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
        miniAppConfigTask.miniAppPackage.bindOutput(miniAppPackageTask.miniAppPackage)

        /// bindJs pipeline
        bindJsPipelineTask = container.createTask { BindJsPipelineTask(container) }
        // Turns framework info and config into a jsPipeline for the preload graph.
        bindJsPipelineTask.miniApp.setValue(miniApp)
        bindJsPipelineTask.frameworkInfo.bindOutput(frameworkTask.frameworkInfo)
        bindJsPipelineTask.miniAppConfig.bindOutput(miniAppConfigTask.miniAppConfig)
        // Every JS loading task binds to preloadGraph.jsPipelineTask.jsPipeline, so through this
        // link they all wait for the config chain before running.
        preloadGraph.jsPipelineTask.input.bindOutput(bindJsPipelineTask.jsPipeline)


        // 7. Path Resolution
        miniAppPathResolveTask = container.createTask { MiniAppPathResolveTask(it) }
        // Its path output is consumed by function app resolve, function app loaded and
        // loadJsMiniApp.
        miniAppPathResolveTask.miniAppSpec.bindOutput(miniAppSpecTask.miniAppSpec)
        miniAppPathResolveTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
        miniAppPathResolveTask.miniAppConfig.bindOutput(miniAppConfigTask.miniAppConfig)


        // 8. Setup
        miniAppSetupTask = container.createTask { MiniAppSetupTask(it) }
        // Combines info, i18n resource and config; loadJsViewIdTask and loadJsPluginConstantsTask
        // also list it as an explicit dependency.
        miniAppSetupTask.launchParams.setValue(launchParams)
        miniAppSetupTask.miniApp.setValue(miniApp)
        miniAppSetupTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
        miniAppSetupTask.miniAppI18n.bindOutput(miniAppI18nTask.i18nResource)
        miniAppSetupTask.miniAppConfig.bindOutput(miniAppConfigTask.miniAppConfig)


        functionAppResourcesTask = container.createTask { FunctionAppResourcesTask(container) }
        functionAppResourcesTask.launchParams.setValue(launchParams)
        // A null pagePath in the launch parameters becomes an empty string here.
        functionAppResourcesTask.pagePath.setValue(launchParams.pagePath ?: "")
        functionAppResourcesTask.language.setValue(language)
        functionAppResourcesTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
        functionAppResourcesTask.miniAppConfig.bindOutput(miniAppConfigTask.miniAppConfig)
        // The framework info output is bound to an input named jsFrameworkVersion.
        functionAppResourcesTask.jsFrameworkVersion.bindOutput(frameworkTask.frameworkInfo)


        // Setup Function App
        functionAppSetupTask = container.createTask { FunctionAppSetupTask(it) }
        // Consumes the function app resources together with info and config.
        functionAppSetupTask.miniApp.setValue(miniApp)
        functionAppSetupTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
        functionAppSetupTask.miniAppConfig.bindOutput(miniAppConfigTask.miniAppConfig)
        functionAppSetupTask.functionAppResources.bindOutput(functionAppResourcesTask.functionAppResources)

//      8.1.1 Resolve Function App
        functionAppResolveTask = container.createTask { FunctionAppResolveTask(it) }
        // No output of functionAppSetupTask is bound here, so the explicit dependency below is
        // what keeps resolve from running before setup; its requiredFunctionAppResources feed the
        // last two JS tasks.
        functionAppResolveTask.miniApp.setValue(miniApp)
        functionAppResolveTask.miniAppConfig.bindOutput(miniAppConfigTask.miniAppConfig)
        functionAppResolveTask.functionAppResources.bindOutput(functionAppResourcesTask.functionAppResources)
        functionAppResolveTask.resolvedPath.bindOutput(miniAppPathResolveTask.path)
        functionAppResolveTask.addDependencies(functionAppSetupTask)//依赖FunctionAppSetupTask

//      8.1.2 Function App loaded
        functionAppLoadedTask = container.createTask{FunctionAppLoadedTask(it)}
        // Waits only for the shared JS pipeline and the resolved path.
        functionAppLoadedTask.miniApp.setValue(miniApp)
        functionAppLoadedTask.jsPipeline.bindOutput(preloadGraph.jsPipelineTask.jsPipeline)
        functionAppLoadedTask.resolvedPath.bindOutput(miniAppPathResolveTask.path)

        // 9. Load JS View ID
        loadJsViewIdTask = container.createTask { LoadJsViewIdTask(it) }
        // Start of a strict chain: view id, props, setup, plugin constants, mini app, function app
        // i18n, function app. The steps pass no data to each other, so addDependencies alone fixes
        // this order.
        loadJsViewIdTask.preload.setValue(false)
        loadJsViewIdTask.jsPipeline.bindOutput(preloadGraph.jsPipelineTask.jsPipeline)
        // Ensures every stage of the preload graph has finished before the first JS load.
        loadJsViewIdTask.addDependencies(preloadGraph.endTask)
        loadJsViewIdTask.addDependencies(miniAppSetupTask)//依赖前置MiniAppSetupTask

        // 10. Load JS MiniApp Props
        loadJsMiniAppPropsTask = container.createTask { LoadJsMiniAppPropsTask(it) }
        // Besides the pipeline it receives the mini app instance directly.
        loadJsMiniAppPropsTask.preload.setValue(false)
        loadJsMiniAppPropsTask.miniApp.setValue(miniApp)
        loadJsMiniAppPropsTask.jsPipeline.bindOutput(preloadGraph.jsPipelineTask.jsPipeline)
        loadJsMiniAppPropsTask.addDependencies(loadJsViewIdTask)//依赖前置loadJsViewIdTask

        // 11. Load JS Setup
        loadJsSetupTask = container.createTask { LoadJsSetupTask(it) }
        // Ordered after the props load; it takes only the pipeline as input.
        loadJsSetupTask.preload.setValue(false)
        loadJsSetupTask.jsPipeline.bindOutput(preloadGraph.jsPipelineTask.jsPipeline)
        loadJsSetupTask.addDependencies(loadJsMiniAppPropsTask)//依赖前置loadJsMiniAppPropsTask

        // 12. Load JS Plugin Constants
        loadJsPluginConstantsTask = container.createTask { LoadJsPluginConstantsTask(it) }
        // Runs after the JS setup load and also lists miniAppSetupTask directly.
        loadJsPluginConstantsTask.preload.setValue(false)
        loadJsPluginConstantsTask.miniApp.setValue(miniApp)
        loadJsPluginConstantsTask.jsPipeline.bindOutput(preloadGraph.jsPipelineTask.jsPipeline)
        loadJsPluginConstantsTask.addDependencies(loadJsSetupTask)//依赖前置loadJsSetupTask
        loadJsPluginConstantsTask.addDependencies(miniAppSetupTask)//依赖前置MiniAppSetupTask

        // 13. Load JS MiniApp
        loadJsMiniAppTask = container.createTask { LoadJsMiniAppTask(it) }
        // Binds six inputs, the most of any JS step, and runs only after plugin constants are
        // loaded.
        loadJsMiniAppTask.preload.setValue(false)
        loadJsMiniAppTask.miniAppSpec.bindOutput(miniAppSpecTask.miniAppSpec)
        loadJsMiniAppTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
        loadJsMiniAppTask.miniAppPackage.bindOutput(miniAppPackageTask.miniAppPackage)
        loadJsMiniAppTask.frameworkInfo.bindOutput(frameworkTask.frameworkInfo)
        loadJsMiniAppTask.resolvedPath.bindOutput(miniAppPathResolveTask.path)
        loadJsMiniAppTask.jsPipeline.bindOutput(preloadGraph.jsPipelineTask.jsPipeline)
        loadJsMiniAppTask.addDependencies(loadJsPluginConstantsTask) //依赖前置loadJsPluginConstantsTask

        loadFunctionAppI18nTask = container.createTask { LoadFunctionAppI18nTask(it) }
        // Needs both the resolved function app resources and the mini app JS load to be done.
        loadFunctionAppI18nTask.preload.setValue(false)
        loadFunctionAppI18nTask.functionAppLoadResource.bindOutput(functionAppResolveTask.requiredFunctionAppResources)
        loadFunctionAppI18nTask.jsPipeline.bindOutput(preloadGraph.jsPipelineTask.jsPipeline)
        loadFunctionAppI18nTask.addDependencies(loadJsMiniAppTask) //前置依赖loadJsMiniAppTask

        loadJsFunctionAppTask= container.createTask { LoadJsFunctionAppTask(it) }
        // Last task of the chain; it runs after the function app i18n load and reads the same
        // resolved resources.
        loadJsFunctionAppTask.preload.setValue(false)
        loadJsFunctionAppTask.functionAppLoadResource.bindOutput(functionAppResolveTask.requiredFunctionAppResources)
        loadJsFunctionAppTask.miniAppInfo.bindOutput(miniAppInfoTask.miniAppInfo)
        loadJsFunctionAppTask.frameworkInfo.bindOutput(frameworkTask.frameworkInfo)
        loadJsFunctionAppTask.jsPipeline.bindOutput(preloadGraph.jsPipelineTask.jsPipeline)
        loadJsFunctionAppTask.addDependencies(loadFunctionAppI18nTask)
    }

    /**
     * Runs the graph on the shared container via execute2 and passes the caller's callback
     * straight through.
     */
    fun execute(callback: TaskContainer.ExecutionCallback) {
        taskContainer.execute2(callback)
    }

    fun setup() {
        // The lambda's receiver is the container, which is handed to buildGraph as this.
        taskContainer.setupAsync { buildGraph(this) }
    }
}
