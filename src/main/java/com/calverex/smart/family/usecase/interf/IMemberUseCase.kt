package com.calverex.smart.family.usecase.interf

/**
 * The members of a family.
 */
interface IMemberUseCase : BaseUseCase
