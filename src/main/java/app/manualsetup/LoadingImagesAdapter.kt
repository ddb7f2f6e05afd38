/*
 * Shows loading frame images in an effectively endless list that cycles through one shuffled
 * order. Each image is drawn faint until it is marked done. The owner calls removeRandomImage as
 * work advances, which drops a random image from the remaining set and rebinds every row, so that
 * image turns fully opaque wherever it appears.
 */
package app.manualsetup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemImageProgressBinding
import com.mini.driversguide.usa.R
import java.util.Collections
import java.util.Random

class LoadingImagesAdapter(loadingImages: IntArray) :
  RecyclerView.Adapter<LoadingImagesAdapter.LoadingImageViewHolder>() {

  /**
   * Both lists start in the same shuffled order; shuffledImages never changes and fixes the
   * display order, while remainingImages shrinks as images are marked done.
   */
  private val shuffledImages = ArrayList<Int>(loadingImages.size)
  private val remainingImages = ArrayList<Int>(loadingImages.size)

  init {
    for (i in 0 until loadingImages.size) {
      shuffledImages.add(loadingImages[i])
    }
    Collections.shuffle(shuffledImages)
    remainingImages.addAll(shuffledImages)
  }

  fun removeRandomImage() {
    if (remainingImages.isEmpty()){
      return;
    }

    // Removal picks at random rather than in display order, so done images appear scattered across
    // the strip.
    val index = Random().nextInt(remainingImages.size)
    remainingImages.removeAt(index)
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: LoadingImagesAdapter.LoadingImageViewHolder, position: Int) {
    // Wraps the position onto the shuffled list: with 5 images, position 12 shows index 2.
    val idx = position % shuffledImages.size
    // An image counts as done only once no copy of its resource id is left in remainingImages.
    holder.bindImage(shuffledImages[idx], !remainingImages.contains(shuffledImages[idx]))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingImagesAdapter.LoadingImageViewHolder {
    return LoadingImageViewHolder.create(parent)
  }

  override fun getItemCount(): Int {
    // The huge count lets the list scroll for as long as loading lasts, with rows repeating
    // through the modulo in onBindViewHolder.
    return  Int.MAX_VALUE
  }

  class LoadingImageViewHolder(private val mBinding: ListItemImageProgressBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    companion object {
      fun create(parent: ViewGroup): LoadingImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ListItemImageProgressBinding = DataBindingUtil.inflate(
          inflater, R.layout.list_item_image_progress, parent, false
        )
        return LoadingImageViewHolder(binding)
      }
    }

    fun bindImage(resource: Int, downloaded: Boolean) {
      val context = mBinding.root.context
      mBinding.image.setImageDrawable(ContextCompat.getDrawable(context, resource))
      if(downloaded){
        mBinding.image.alpha = 1f
      }
      else{
        mBinding.image.alpha = 0.4f
      }
    }
  }
}
