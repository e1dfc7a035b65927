package unnamed

/** What the condition datapoint list tells its screen once: an option the user picked. */
sealed class ConditionDatapointEvent {

    data class DatapointSelected(val datapointKey: String) : ConditionDatapointEvent()
}
