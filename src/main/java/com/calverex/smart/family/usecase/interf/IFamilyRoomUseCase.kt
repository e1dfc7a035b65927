package com.calverex.smart.family.usecase.interf

/**
 * The rooms of a family.
 */
interface IFamilyRoomUseCase : BaseUseCase
