/*
 * Declares what a home-card microservice must provide: a ViewController for each card type, a data
 * source for each type and style, checks and choices of card styles, the server card list, and the
 * registration of UI cards, entry filters and lifecycle observers. It holds no state or logic of
 * its own, so a concrete subclass decides how these calls share data. Type and style arguments
 * take the integer codes from IUiCard, whose CardType and Style annotations exist only in source.
 */
package com.calverex.smart.home.adv.api.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.interf.ICardEntryFilter
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.IUiCard
import com.calverex.smart.home.adv.api.ui.IUiCard.CardType
import com.calverex.smart.home.adv.api.ui.IUiCard.Style

abstract class AbsHomeAdvCardService: MicroService() {

    /**
     * The result is nullable, so callers must handle a card type for which no controller is built.
     */
    abstract fun createViewController(@CardType type: Int, controller: ICardActionController, editMode: Boolean): ViewController?

    abstract fun getDefaultCardStyle(data: HomeCardData): Int?

    /**
     *  获取card datasource
     *
     */
    abstract fun getDataSource(@CardType type: Int, @Style style: Int): ICardDataSource?

    abstract fun isValidCardStyle(data: HomeCardData, @Style cardStyle: Int): Boolean

    abstract fun isValidCardType(@CardType cardType: Int): Boolean

    /**
     * 获取card 实际展示的样式
     */
    abstract fun getAddCardStyle(addEntryBean: AddEntryBean): Int?

    abstract fun getServerCardList(): MutableList<HomeCardData>

     abstract fun onHomeFragmentCreated(fragment: Fragment)

     abstract fun clearAllLifecycleListeners()

     abstract fun registerLifecycleListener(lifecycleObserver: DefaultLifecycleObserver)

     abstract fun addUiCard(card: IUiCard)
     abstract fun removeUiCard(card: IUiCard)

     abstract fun addCardEntryFilter(filter: ICardEntryFilter)

     /**
      * radius is a Float like ViewController.getCardRadius, so a card's own corner radius can be
      * passed straight in.
      */
     abstract fun showOptions(context: Context,recyclerView: RecyclerView, view: View, options: List<Option>, radius: Float)

     /**
      * 房间里是否显示默认空卡片
      */
     abstract fun isShowCard(@CardType cardType: Int, contentId: String, data: List<HomeCardData>? = null): Boolean

}
