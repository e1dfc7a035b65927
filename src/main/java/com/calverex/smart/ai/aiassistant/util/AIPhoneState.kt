/*
 * Lists seven named states, from IDLE to ERROR, with no data or behaviour.
 */
package com.calverex.smart.ai.aiassistant.util

 enum class AIPhoneState {
     IDLE,
     CONNECTING,
     READY,
     LISTENING,
     ASR_ING,
     NLG_ING,
     ERROR;

 }
