/*
 * Maps a file to its absolute path string.
 */
package account

import java.io.File

internal object FileAbsolutePathMapper : (File) -> String {
    override fun invoke(obj: File): String = obj.absolutePath
}
