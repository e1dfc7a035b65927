/*
 * Pairs an RxJava Disposable with an optional Long time; both start null.
 */
package com.calverex.security.vas.setting.ipc.bean

import io.reactivex.disposables.Disposable

class DisposeBean {
    var disposable: Disposable? = null
    var time: Long? = null
}
