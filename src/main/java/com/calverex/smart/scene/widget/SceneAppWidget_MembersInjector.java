package com.calverex.smart.scene.widget;

import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHomeBeanUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Field injectors for the widget. Each one assigns a single field directly, so those fields cannot
 * be private.
 */
@DaggerGenerated
public final class SceneAppWidget_MembersInjector implements MembersInjector<SceneAppWidget> {

    /**
     * Fields are set in the order the component calls these methods. None of them checks for null.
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
