/*
 * Maps a file to the result of VehicleFiles.getHtmlDir for it.
 */
package account

import app.brand.VehicleFiles
import java.io.File

internal object FileTransform : (File) -> File {
    override fun invoke(element: File): File = VehicleFiles.getHtmlDir(element)
}
