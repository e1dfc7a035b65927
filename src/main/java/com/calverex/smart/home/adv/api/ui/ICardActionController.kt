/*
 * Declares the calls a card makes back into the home page: clicks and long presses, refreshing,
 * moving to device and room pages, and edit actions such as adding, restyling and deleting cards.
 * Card data can also be read by list position.
 */
package com.calverex.smart.home.adv.api.ui

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.home.adv.api.service.ViewController

interface ICardActionController {

    /**
     * The style comes first and the type second, which is the reverse of the order in
     * getViewTypeByStyle(type, style).
     */
    fun getCardLayoutParam(cardStyle: Int, cardType: Int):ViewGroup.LayoutParams

    fun onClicked(data: HomeCardData)

    fun onLongPressed(view: View, viewController: ViewController, data: HomeCardData)

    fun refresh()

    fun refreshCache()

    fun updateName(name: String)

    fun entryAllDevicePage()

    fun entryAllRoomPage()

    fun gotoRoomPage(roomId : Long, scrollToDevice : Boolean)

    fun switchToLoadingState()

    /**
     * switch to edit card layout
     */
    fun editHome(index: Int, distance :Int)

    fun addCard()

    fun editDiyhomeConfig(isFirstEntry :Boolean)

    fun manageScene(id: String)

    fun editCardStyle(data : HomeCardData)

    fun deleteCard(data: HomeCardData)

    fun invaildCardDialog(v: View, cardData: HomeCardData)

    fun canEnlarge(data: HomeCardData):Boolean

    fun canReduce(data: HomeCardData):Boolean

    /**
     * The result is nullable, so callers must handle a position without card data.
     */
    fun getCardDataAt(position: Int): HomeCardData?

    fun tempDeleteCardAt(position: Int)

}
