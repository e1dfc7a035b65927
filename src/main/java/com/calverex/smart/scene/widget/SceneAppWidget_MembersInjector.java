/*
 * Sets the three use-case fields of a SceneAppWidget from providers given to the constructor.
 * injectMembers asks each provider for a value once per call, in a fixed order, and passes it to
 * the matching static setter. The setters can also be called alone to set a single field. The
 * fields are assigned directly, so in SceneAppWidget they must stay visible to this class within
 * the package.
 */
package com.calverex.smart.scene.widget;

import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHomeBeanUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

@DaggerGenerated
public final class SceneAppWidget_MembersInjector implements MembersInjector<SceneAppWidget> {

    private final Provider<CheckHomeBeanUseCase> checkHomeBeanUseCaseProvider;

    private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

    private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

    public SceneAppWidget_MembersInjector(Provider<CheckHomeBeanUseCase> checkHomeBeanUseCaseProvider,
                                          Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
                                          Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider) {
        this.checkHomeBeanUseCaseProvider = checkHomeBeanUseCaseProvider;
        this.executeManualUseCaseProvider = executeManualUseCaseProvider;
        this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    }

    @Override
    public void injectMembers(SceneAppWidget instance) {
        // Each get() runs on every injectMembers call; whether it yields a fresh or shared
        // instance depends on how that provider is bound.
        injectCheckHomeBeanUseCase(instance, checkHomeBeanUseCaseProvider.get());
        injectExecuteManualUseCase(instance, executeManualUseCaseProvider.get());
        injectLoadNormalManualListUseCase(instance, loadNormalManualListUseCaseProvider.get());
    }

    /**
     * The annotation string names the exact SceneAppWidget field that this method writes.
     */
    @InjectedFieldSignature("com.calverex.smart.scene.widget.SceneAppWidget.checkHomeBeanUseCase")
    public static void injectCheckHomeBeanUseCase(SceneAppWidget instance,
                                                  CheckHomeBeanUseCase checkHomeBeanUseCase) {
        instance.checkHomeBeanUseCase = checkHomeBeanUseCase;
    }

    @InjectedFieldSignature("com.calverex.smart.scene.widget.SceneAppWidget.executeManualUseCase")
    public static void injectExecuteManualUseCase(SceneAppWidget instance,
                                                  ExecuteManualUseCase executeManualUseCase) {
        instance.executeManualUseCase = executeManualUseCase;
    }

    @InjectedFieldSignature("com.calverex.smart.scene.widget.SceneAppWidget.loadNormalManualListUseCase")
    public static void injectLoadNormalManualListUseCase(SceneAppWidget instance,
                                                         LoadNormalManualListUseCase loadNormalManualListUseCase) {
        instance.loadNormalManualListUseCase = loadNormalManualListUseCase;
    }
}
