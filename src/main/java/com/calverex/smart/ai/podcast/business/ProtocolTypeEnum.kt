package com.calverex.smart.ai.podcast.business

/**
 * Maps the integer type carried in 8259 pushes to an operation kind, from 0 to 3. getByValue
 * returns null for any other value, including null.
 */
enum class ProtocolTypeEnum(val cmd: Int) {
    ADD(0),

    UPD(1),

    /**
     * 删除
     */
    DEL(2),

    COMPLETE(3);

    companion object {
        /**
         * 获取枚举
         * @param integer 枚举的唯一键
         * @return 枚举
         */
        @JvmStatic
        fun getByValue(integer: Int?): ProtocolTypeEnum? = when (integer) {
            ADD.cmd -> ADD
            UPD.cmd -> UPD
            DEL.cmd -> DEL
            COMPLETE.cmd -> COMPLETE
            else -> null
        }
    }
}
