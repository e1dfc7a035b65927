package com.google.home

import com.google.android.gms.common.internal.ShowFirstParty
import com.google.android.gms.internal.home.zzkl as ObjectCommand

/**
 * Wrapper for a batchable command.
 *
 * Allows to track the response type of the command for batching.
 *
 * @param command the raw command to be executed
 */
@ShowFirstParty public class BatchableCommand<RESPONSE>(internal val command: ObjectCommand) :
  Batchable<RESPONSE>
