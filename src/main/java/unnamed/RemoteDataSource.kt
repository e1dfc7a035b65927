package unnamed

import android.content.Context
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsDataSource
import com.tuya.smart.push.keeplive.data.source.remote.GetGuideUrlBusiness

/**
 * The cloud's side of the keep-alive check items: it gives only the phone maker's guide page
 * (through [GetGuideUrlBusiness]); the items and their support are the phone's own (null here).
 */
class RemoteDataSource(private val context: Context) : CheckItemsDataSource {
    override suspend fun getItems(): List<CheckItem>? = null

    override suspend fun isSupported(itemId: String, type: Int): Boolean? = null

    override suspend fun getGuideUrl(platform: String): String? = GetGuideUrlBusiness().fetchGuideUrl(platform)
}
