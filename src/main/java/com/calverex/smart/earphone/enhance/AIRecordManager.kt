/*
 * Declares a singleton implementing IAIRecordManager, with no members of its own.
 */
package com.calverex.smart.earphone.enhance

object AIRecordManager : IAIRecordManager
