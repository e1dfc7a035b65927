package com.calverex.smart.efficiency.translation.asr

import com.calverex.smart.api.service.MicroService

/**
 * Base type for the ASR micro service; it adds no members of its own.
 */
abstract class AbsTransferAsrService : MicroService()
