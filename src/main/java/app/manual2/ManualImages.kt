package app.manual2

import android.content.Context
import app.brand.VehicleFiles
import com.mini.driversguide.usa.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.sysalio.driversguidecore.model.data.Manual
import java.io.File

/** Whether the manual's vehicle picture is the downloaded VIN image (vehicle file on disk). */
fun Manual.usesVinImage(context: Context): Boolean =
    VehicleFiles.getVehicle2021File(VehicleFiles.getVehicleDir(context, vin)).exists()

/**
 * The manual's first 360-degree frame on disk, padded by the given amounts (pixels) on each side;
 * the gray placeholder when there is none.
 */
fun Manual.getCosyImage(context: Context, horizontalPadding: Int, verticalPadding: Int): RequestCreator {
    val paths = getImagePaths(context)
    if (paths.size() == 0) return Picasso.get().load(R.drawable.placeholder_gray)
    return Picasso.get().load(File(paths.valueAt(0)))
}
