package com.calverex.smart.family

import com.calverex.smart.family.usecase.interf.IMemberUseCase

/**
 * The members use case; it holds nothing to release.
 */
class MemberUseCaseImpl : IMemberUseCase {
    override fun onDestroy() {
    }
}
