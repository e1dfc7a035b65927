package unnamed

import androidx.lifecycle.Observer
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean

/**
 * An observer of one named intelligence card in the state list: it hands on the card whose id is
 * the observed name, or null when the state holds no such card.
 */
class ObserverWrapper<T>(private val name: String, private val observer: Observer<Any?>) : Observer<T> {

    override fun onChanged(value: T) {
        observer.onChanged((value as? List<*>)?.firstOrNull { (it as? ThingIntelligenceBean)?.cardId == name })
    }
}
