package com.calverex.smart.ai.aiassistant.v2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt 生成的注入器接口，用于向 AIHomeActivityV2 注入字段。
 */

@OriginatingElement(
    topLevelClass = AIHomeActivityV2.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AIHomeActivityV2_GeneratedInjector {
  /**
   * Called once per activity instance from the Hilt base class, which casts the generated
   * component to this interface to inject fields.
   */
  void injectActivity(AIHomeActivityV2 aiHomeActivity);
}
