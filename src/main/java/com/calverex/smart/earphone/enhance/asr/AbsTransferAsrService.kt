/*
 * Empty abstract base that makes the transfer ASR service a MicroService.
 */
package com.calverex.smart.earphone.enhance.asr

import com.calverex.smart.api.service.MicroService

abstract class AbsTransferAsrService : MicroService() {

}
