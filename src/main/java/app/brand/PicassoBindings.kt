package app.brand

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Callback
import com.squareup.picasso.RequestCreator
import timber.log.Timber

/**
 * Databinding adapter that loads a prepared Picasso request into an ImageView and shows or hides
 * the view depending on the result.
 */
object PicassoBindings {

    @JvmStatic
    @BindingAdapter("picassoSrc")
    fun bindPicassoSrc(imageView: ImageView, transformation: RequestCreator?) {
        // With no request, nothing is loaded and the view keeps its current visibility.
        if (transformation == null) return
        transformation.into(imageView, object : Callback {
            override fun onError(e: Exception) {
                // A failed load removes the view from layout and logs the error.
                imageView.visibility = View.GONE
                Timber.e(e)
            }

            override fun onSuccess() {
                imageView.visibility = View.VISIBLE
            }
        })
    }

}
