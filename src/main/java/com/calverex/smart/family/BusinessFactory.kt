/*
 * Lazy initializer that builds a new FamilyRoomBusiness each time it is invoked.
 */
package com.calverex.smart.family

object BusinessFactory: () -> FamilyRoomBusiness {
    override fun invoke(): FamilyRoomBusiness {
        return FamilyRoomBusiness()
    }
}
