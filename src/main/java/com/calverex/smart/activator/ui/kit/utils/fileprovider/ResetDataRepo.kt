/*
 * Holds one NetworkResetDataProvider, created once with the companion object and returned by
 * getDataProvider.
 */
package com.calverex.smart.activator.ui.kit.utils.fileprovider

class ResetDataRepo{

    companion object {

        private val dataProvider: NetworkResetDataProvider = NetworkResetDataProvider()

        fun getDataProvider(): NetworkResetDataProvider {
            return dataProvider
        }
    }

}
