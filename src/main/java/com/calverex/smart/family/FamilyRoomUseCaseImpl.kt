package com.calverex.smart.family

import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase

/**
 * The rooms use case; it holds nothing to release.
 */
class FamilyRoomUseCaseImpl : IFamilyRoomUseCase {
    override fun onDestroy() {
    }
}
