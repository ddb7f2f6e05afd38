/*
 * Maps a file to what VehicleFiles.getHtmlFile builds from it and the stem of the configured
 * fileName.
 */
package account

import app.brand.VehicleFiles
import java.io.File

internal class FileNameResolver(private val fileName: String) : (File) -> File {
    override fun invoke(element: File): File {
        val stem = VehicleFiles.getFileStem(fileName)
        return VehicleFiles.getHtmlFile(element, stem)
    }
}
