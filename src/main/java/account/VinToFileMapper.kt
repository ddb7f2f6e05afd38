/*
 * Maps a VIN to the directory VehicleFiles.getVehicleDir returns for it and the given context.
 */
package account

import android.content.Context
import app.brand.VehicleFiles
import java.io.File

internal class VinToFileMapper(private val context: Context) : (String) -> File {
    override fun invoke(vin: String): File = VehicleFiles.getVehicleDir(context, vin)
}
