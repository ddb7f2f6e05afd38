package app.manual2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.brand.VehicleFiles
import com.mini.driversguide.usa.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation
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
    return Picasso.get().load(File(paths.valueAt(0))).transform(object : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val padded = Bitmap.createBitmap(source.width + 2 * horizontalPadding, source.height + 2 * verticalPadding, Bitmap.Config.ARGB_8888)
            Canvas(padded).drawBitmap(source, horizontalPadding.toFloat(), verticalPadding.toFloat(), null)
            source.recycle()
            return padded
        }

        override fun key() = "padding-$horizontalPadding-$verticalPadding"
    })
}
