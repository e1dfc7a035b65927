/*
 * Lists audio environment kinds, each described by its constant name.
 */
package unnamed

object AudioEnvironmentDetector {
    enum class Environment {
        QUIET,
        NORMAL,
        NOISY,
        REVERB, // 混响环境
        ECHO;   // 回声环境

        val desc: String
            get() = name

    }
}
