/*
 * Drives the medium card for AiThirdBudsDataBean content. onViewCreated finds the icon, name and
 * description views, and bindData fills them from the bound bean. A click opens the bean's homeUrl
 * through UrlRouter unless the card is in edit mode. The view references start null, so
 * onViewCreated must run before bindData for anything to appear; until then the ?. calls skip each
 * view.
 */
package com.calverex.smart.home.adv.card.translate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.imageviewktx.loadImage
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.AiThirdBudsDataBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

class AiTranslateMediumViewController(
	controller: ICardActionController,
	editMode: Boolean
) : BaseViewController(
	type = 18,
	layout = R.layout.home_adv_card_ai_third_buds_m,
	controller = controller,
	editMode = editMode
) {
	
	private val TAG = "AiTranslateMediumCard"
	private var tvName: TextView? = null
	private var tvDes: TextView? = null
	private var ivIcon: ImageView? = null

	/**
	 * Reads currentData, not the last bindData argument. Nothing opens in edit mode or when that
	 * data is not an AiThirdBudsDataBean.
	 */
	private fun turn2panel(editMode: Boolean) {
		if (!editMode) {
			(currentData.data as? AiThirdBudsDataBean)?.let {
				UrlRouter.open(
					view?.context,
					it.homeUrl
				)
			}
		}
	}
	
	override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
		(data as? AiThirdBudsDataBean)?.let {
			// A null or empty cardName falls back to the title string resource.
			val name = it.cardName?.takeIf { name -> name.isNotEmpty() }
				?: view.context.resources.getString(
					R.string.diyhome_adv_card_ai_buds_title
				)
			tvName?.text = name
			tvDes?.text = it.cardDes

			ivIcon?.loadImage(it.cardIcon)
		}
	}
	
	override fun canEnlarge() = false
	
	override fun canReduce() = true
	
	override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
		turn2panel(editMode)
		
		return true
	}
	
	override fun onViewCreated(view: View) {
		ivIcon = view.findViewById(R.id.ivIcon)
		tvName = view.findViewById(R.id.tvName)
		tvDes = view.findViewById(R.id.tvDes)
	}

	override fun provideThemeTag() = "aiTranslateMedium"
	
	override fun provideThemeView(view: View) = view
	
	override fun reset(view: View) {
	}
}
