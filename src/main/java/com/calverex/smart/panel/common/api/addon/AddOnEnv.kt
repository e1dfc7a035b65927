/*
 * Describes where add-ons run: either an RN app, which is always a panel, or a mini app that
 * states whether it is one. Each is identified by an opaque token.
 */
package com.calverex.smart.panel.common.api.addon

/**
 * 插件可用环境区分
 *
 **/
sealed class AddOnEnv {

    abstract fun getToken(): Any

    /**
     * 判断是否处于设备面板 UI 环境
     */
    abstract fun isPanel(): Boolean

    class RnApp(private val token: Any) : AddOnEnv() {

        override fun isPanel()  = true

        override fun getToken(): Any {
            return token
        }

        override fun equals(other: Any?): Boolean {
            // Equality and hash use only the token, and an RnApp never equals a MiniApp even with
            // the same token.
            return token == (other as? RnApp)?.token
        }

        override fun hashCode(): Int {
            return token.hashCode()
        }
    }

    class MiniApp(
        private val token: Any,
        private val isPanel: Boolean
    ) : AddOnEnv() {

        override fun isPanel(): Boolean {
            return isPanel
        }

        override fun getToken(): Any {
            return token
        }

        override fun equals(other: Any?): Boolean {
            // isPanel is ignored, so MiniApp(t, true) equals MiniApp(t, false) and both hash to
            // t.hashCode().
            return token == (other as? MiniApp)?.token
        }

        override fun hashCode(): Int {
            return token.hashCode()
        }
    }

}
