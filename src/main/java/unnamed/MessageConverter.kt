package unnamed

import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.security.base.adapter.entity.MultiItemEntity
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * The SOS page's alarm messages: the cloud's list newest first, and the rows shown for them (each
 * message, then the devices that raised it, by their names in the device cache).
 */
object MessageConverter {

    const val TYPE_MESSAGE = 0
    const val TYPE_DEVICE = 1

    /** A row of the messages list: a message (its description) or one of its devices (its name). */
    class Row(override val itemType: Int, val message: AlarmMessageBean, val text: String) : MultiItemEntity

    @JvmStatic
    fun convertMessages(list: ArrayList<AlarmMessageBean>): ArrayList<AlarmMessageBean> =
        ArrayList(list.sortedByDescending { it.createTime })

    @JvmStatic
    fun convertMessagesAll(list: List<AlarmMessageBean>): List<MultiItemEntity> {
        val rows = arrayListOf<MultiItemEntity>()
        for (message in list) {
            rows.add(Row(TYPE_MESSAGE, message, message.typeDescription ?: message.type))
            message.deviceIds?.forEach { id ->
                ThingHomeSdk.getDataInstance().getDeviceBean(id)?.let { rows.add(Row(TYPE_DEVICE, message, it.name ?: id)) }
            }
        }
        return rows
    }
}
