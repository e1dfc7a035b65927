/*
 * View model contract adding clear and onDestroy to IDataTransformer.
 */
package com.calverex.smart.common_card_api

interface IViewModel : IDataTransformer {

    fun clear()

    fun onDestroy()
}
