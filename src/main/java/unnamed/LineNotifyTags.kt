package unnamed

/** The tags of the LINE notify screen's rows, as the LINE model gives them (LineModel.buildMenuList). */
class LineNotifyTags {
    companion object {
        fun switchTag(): String = "LINE_CHECK_STATUS_TAG"

        fun countTag(): String = "LINE_COUNT_TAG"
    }
}
