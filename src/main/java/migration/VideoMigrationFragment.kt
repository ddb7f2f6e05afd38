package migration

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.VideoMigrationBinding2
import com.mini.driversguide.usa.R

/**
 * Asks the user to download the stored manuals again (their videos moved); continuing answers OK
 * to the garage, which then deletes and re-downloads them.
 */
class VideoMigrationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: VideoMigrationBinding2 =
            DataBindingUtil.inflate(inflater, R.layout.fragment_video_migration, container, false)
        binding.videoMigrationTitle.setText(R.string.video_migration_title)
        binding.videoMigrationSubtitle.setText(R.string.video_migration_subtitle)
        binding.videoMigrationDescription.setText(R.string.video_migration_description)
        binding.contin.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
        return binding.root
    }
}
