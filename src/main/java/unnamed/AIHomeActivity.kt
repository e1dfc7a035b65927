/*
 * Activity that takes its resources from a wrapped base context and receives foreground status
 * events.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.android.device.event.ForeGroundStatusEvent
import com.calverex.smart.android.device.event.ForeGroundStatusModel
import com.calverex.smart.dynamic.resource.DynamicResource

class AIHomeActivity :AppCompatActivity(), ForeGroundStatusEvent  {

    /**
     * Every resource lookup in this activity goes through the context wrapped by
     * DynamicResource.wrap.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.wrap(newBase));
    }

    /**
     * Returns the base context's resources rather than the activity's own, so lookups reach the
     * wrapped context installed in attachBaseContext.
     */
    override fun getResources(): Resources? {
        return baseContext.resources
    }

    override fun onEvent(model: ForeGroundStatusModel) {


    }

}
