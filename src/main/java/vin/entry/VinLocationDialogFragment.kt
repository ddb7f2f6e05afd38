package vin.entry

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.b_2
import androidx.fragment.app.d_2
import com.mini.driversguide.usa.R

/**
 * Shows a fixed message telling the user where to find the VIN.
 */
class VinLocationDialogFragment : d_2() {
    override fun b2(savedInstanceState: Bundle?): Dialog {
        return b_2.a_2(w1(), R.style.AlertDialogTheme)
            .e(R.string.vindialog_box_description_location_of_vin)
            .setPositiveButton(R.string.btn_label_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        fun newInstance(): VinLocationDialogFragment {
            return VinLocationDialogFragment()
        }
    }
}
