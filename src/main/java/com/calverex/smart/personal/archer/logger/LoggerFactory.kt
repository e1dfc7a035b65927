package com.calverex.smart.personal.archer.logger

/**
 * Where the archer list writes its log: a module sets its own logger; with none the lines are
 * dropped.
 */
object LoggerFactory {

    interface ILogger {
        fun i(tag: String, msg: String)
        fun e(tag: String, msg: String)
    }

    @Volatile
    private var factory: ILogger? = null

    @JvmStatic
    fun setFactory(logger: ILogger?) {
        factory = logger
    }

    @JvmStatic
    fun getLogger(): ILogger? = factory
}
