/*
 * Holds the vehicles offered for selection, each wrapped with a selection flag, and splits them
 * into checked and unchecked manuals. Replacing the list marks every vehicle checked and redraws
 * all rows. Each created row gets its own item view model, which the view holder fills on bind.
 */
package vehicleselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemVehicleSelectionBinding
import com.sysalio.driversguidecore.model.data.Manual
import com.mini.driversguide.usa.R

class VehicleSelectionAdapter : RecyclerView.Adapter<VehicleSelectionViewHolder>() {

    private var vehicles = listOf<VehicleSelectionItem>()

    fun replaceVehicles(vehicles: List<Manual>) {
        // Every vehicle starts checked, so getAllManuals stays empty until the user unchecks a
        // box.
        this.vehicles = vehicles.map { VehicleSelectionItem(it, true) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = vehicles.size

    fun getSelectedManuals(): List<Manual> = vehicles.filter { it.isSelected }.map { it.manual }

    // all manuals except the selected ones
    fun getAllManuals(): List<Manual> = vehicles.map { it.manual } - getSelectedManuals()

    override fun onBindViewHolder(holder: VehicleSelectionViewHolder, position: Int) = holder.bind(vehicles[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleSelectionViewHolder {
        val binding: ListItemVehicleSelectionBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_item_vehicle_selection, parent, false)
        binding.viewModel = VehicleItemViewModel(parent.context)

        return VehicleSelectionViewHolder(binding)
    }
}
