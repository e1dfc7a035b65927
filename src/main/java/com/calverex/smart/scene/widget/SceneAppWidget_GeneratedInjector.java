/*
 * Entry point in the singleton component, through which the widget provider's members are injected
 * from the application-level component.
 */
package com.calverex.smart.scene.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SceneAppWidget.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SceneAppWidget_GeneratedInjector {

    void injectSceneAppWidget(SceneAppWidget sceneAppWidget);
}
