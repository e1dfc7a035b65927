package com.calverex.smart.family.base.bean

/** Where a role page's request stands: loading (over the whole page or inside it), done, or failed and how to show it. */
sealed class NetRequestState {
    class LoadingFullPage : NetRequestState()

    class LoadingInPage : NetRequestState()

    class Success : NetRequestState()

    class ErrorLayout : NetRequestState()

    class ErrorDialog(val errorCode: String?, val errorMsg: String?) : NetRequestState()

    class ErrorToast(val errorCode: String?, val errorMsg: String?) : NetRequestState()
}
