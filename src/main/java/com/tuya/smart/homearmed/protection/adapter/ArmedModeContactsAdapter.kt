package com.tuya.smart.homearmed.protection.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView
import com.tuya.smart.homearmed.protection.R
import unnamed.ContactViewHolder

/**
 * A home's emergency contacts: each row the contact's name and phone. In the list of the settings
 * (viewType 0) a row opens the contact; in the editing list (viewType 1) a row shows its delete
 * button (the screen opens the row's delete menu) and a handle that drags it to another place.
 */
class ArmedModeContactsAdapter(private val viewType: Int, data: List<EmergencyContactBean>) :
    BaseQuickAdapter<EmergencyContactBean, ContactViewHolder>(R.layout.protection_item_emergency_contact, data) {

    override fun createBaseViewHolder(view: View): ContactViewHolder = ContactViewHolder(view)

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: ContactViewHolder, item: EmergencyContactBean) {
        helper.setText(R.id.protection_emergency_name_tv, "${item.firstName.orEmpty()} ${item.lastName.orEmpty()}".trim())
        helper.setText(R.id.protection_emergency_phone_tv,
            if (item.areaCode.isNullOrEmpty()) item.phone.orEmpty() else "+${item.areaCode} ${item.phone.orEmpty()}")
        if (viewType == 0) {
            helper.setGone(R.id.protection_emergency_delete_iv, false)
            helper.setGone(R.id.protection_emergency_drag_iv, false)
            helper.addOnClickListener(R.id.protection_emergency_root_rl)
        } else {
            helper.setGone(R.id.protection_emergency_delete_iv, true)
            helper.setGone(R.id.protection_emergency_drag_iv, true)
            helper.addOnClickListener(R.id.protection_emergency_delete_iv)
            helper.setOnTouchListener(R.id.protection_emergency_drag_iv) { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    (recyclerView as? SwipeMenuRecyclerView)?.startDrag(helper)
                }
                false
            }
        }
    }
}
