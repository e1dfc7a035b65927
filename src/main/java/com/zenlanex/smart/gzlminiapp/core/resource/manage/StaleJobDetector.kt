package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * 检测并处理过期/卡死的 ResourceJob。
 */
internal class StaleJobDetector {
    companion object {

    }
    interface Clock {

    }

    interface StaleTarget {
         fun timestamp(): Long

        object Comparator : java.util.Comparator<StaleTarget> {
            /**
             * The subtraction is done as Long and then cut to Int. Differences beyond the Int
             * range can wrap and flip the sign of the result.
             */
            override fun compare(o1: StaleTarget, o2: StaleTarget): Int
                = (o1.timestamp() - o2.timestamp()).toInt()

        }
    }


}
