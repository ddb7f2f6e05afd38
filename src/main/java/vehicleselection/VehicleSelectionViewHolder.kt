/*
 * Binds one selection item to a recycled row and keeps the item's flag in step with the checkbox.
 */
package vehicleselection

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemVehicleSelectionBinding

class VehicleSelectionViewHolder(private val binding: ListItemVehicleSelectionBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: VehicleSelectionItem) {
        binding.viewModel?.setManual(item.manual)
        // Clearing the old listener first stops setting isChecked from writing to the previously
        // bound item.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = item.isSelected
        binding.checkBox.setOnCheckedChangeListener { _, isChecked -> item.isSelected = isChecked }
    }
}
