package unnamed

/** The request code with which the LINE device management screen opens the device picker. */
class LineRequestCode {
    companion object {
        fun requestCode(): Int = 4097
    }
}
