/*
 * Declares the method Hilt's activity component implements; Hilt_AIHomeActivityV2 casts its
 * generated component to this type to inject its fields.
 */
package com.calverex.smart.ai.aiassistant.v2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AIHomeActivityV2.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AIHomeActivityV2_GeneratedInjector {
  void injectAIHomeActivityV2(AIHomeActivityV2 aIHomeActivityV2);
}
