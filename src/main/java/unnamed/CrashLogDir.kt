package unnamed

import java.io.File

/**
 * The crash catcher's record folder. `begin` makes it before the handlers start; `end` keeps
 * only the newest records once they have started, so the folder can't grow without end.
 */
object CrashLogDir {

    private const val MAX_RECORDS = 10

    private var dir: File? = null

    fun begin(path: String) {
        val folder = File(path)
        folder.mkdirs()
        dir = folder
    }

    fun end() {
        val files = dir?.listFiles { f -> f.isFile } ?: return
        files.sortedByDescending { it.lastModified() }.drop(MAX_RECORDS).forEach { it.delete() }
    }
}
