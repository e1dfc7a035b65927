/*
 * Merges the security, energy-management, mask and election-gateway contracts into one View and
 * one Presenter, so a single view and presenter pair serves all four homepage sections, with every
 * parent View typed to this merged Presenter.
 */
package com.tuya.smart.homepage.security.api

import com.tuya.smart.homepage.election.api.ElectionGatewayContract
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.calverex.smart.homepage.mask.api.MaskContract

interface SyntheticContract {

    interface View :
        SecurityContract.View<Presenter>,
        EnergyManagementContract.View<Presenter>,
        MaskContract.View<Presenter>,
        ElectionGatewayContract.View<Presenter>

    interface Presenter :
        SecurityContract.Presenter,
        EnergyManagementContract.Presenter,
        MaskContract.Presenter,
        ElectionGatewayContract.Presenter
}
