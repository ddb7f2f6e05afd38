package app.brand

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.u_2
import df.a_2
import n9.b_2

object PicassoBindings {

    @JvmStatic
    @BindingAdapter("picassoSrc")
    fun bindPicassoSrc(imageView: ImageView, transformation: u_2?) {
        // With null, the view keeps its current image and visibility.
        if (transformation == null) return
        transformation.e(imageView, object : b_2 {
            override fun a(e: Exception) {
                // On error the view is hidden; on success it is shown again.
                imageView.visibility = View.GONE
                a_2.f(e)
            }

            override fun b() {
                imageView.visibility = View.VISIBLE
            }
        })
    }

}
