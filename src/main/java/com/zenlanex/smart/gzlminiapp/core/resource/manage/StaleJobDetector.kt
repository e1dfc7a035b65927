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
             * The timestamps are compared directly as Long values.
             * The result only gives the sign of the ordering.
             */
            override fun compare(o1: StaleTarget, o2: StaleTarget): Int
                = o1.timestamp().compareTo(o2.timestamp())

        }
    }


}
