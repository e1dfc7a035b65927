/*
 * Lifecycle contract for a voice session: start listening, then cancel, stop or finish.
 */
package com.calverex.smart.speech.api.model;

public interface IChatModel {

  boolean supportsAutoStop();

  void startListening(String sessionId);

  void onCancel();

  void onStop();

  void onFinish();
}
