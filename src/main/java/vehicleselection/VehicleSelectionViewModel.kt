/*
 * Backs the selection screen by loading the manuals for the given VINs into the adapter and
 * offering save and delete over the adapter's selection. The repository and account manager are
 * injected in init before anything uses them. The event stream is taken from the account manager
 * on first access. Saving hands the checked manuals to the account manager, whose add-vehicles
 * state the fragment watches. Deleting removes every unchecked manual through the repository.
 */
package vehicleselection

import account.ManualRepository
import android.content.Context
import androidx.databinding.BaseObservable
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.CustomerAccountManager
import app.brand.TitleCaseHelper
import app.network.ApiResult
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguidecore.model.data.Manual
import com.mini.driversguide.usa.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.subjects.Subject
import timber.log.Timber

class VehicleSelectionViewModel(private val context: Context?, vins: List<String>?) : BaseObservable() {

    val eventStream: Subject<ApiResult> by lazy { accountManager.getAddVehiclesState() }
    lateinit var manualStore: ManualRepository
    lateinit var accountManager: CustomerAccountManager
    val adapter = VehicleSelectionAdapter()
    val layoutManager = LinearLayoutManager(context)
    /**
     * Falls back to an empty title when context is null.
     */
    val title: String = context?.getString(R.string.vehicle_selection)?.let { TitleCaseHelper.normalizeOriginName(it) } ?: ""
    val subscription: Disposable?

    init {
        DriversGuideApplication.getApplicationComponent(context).inject(this)
        // With null vins no lookup runs and subscription stays null.
        subscription = vins?.let { manualStore.findManualsByVins(it).subscribe { vehicles ->
            adapter.replaceVehicles(vehicles)
            adapter.notifyDataSetChanged()
        } }
    }

    fun hasAccountVehicles(): Boolean = accountManager.getVehicles().isNotEmpty()

    fun getSelectedManuals(): List<Manual> = adapter.getSelectedManuals()

    fun getAllManuals(): List<Manual> = adapter.getAllManuals()

    fun saveSelectedVehicles() {
        val manualsList = adapter.getSelectedManuals()
        accountManager.addManualVehicles(manualsList)
    }

    fun deleteManuals() {
        val manualsList = adapter.getAllManuals()
        manualsList.forEach {
            // Needs a context; when it is null, each manual logs an error instead of being
            // removed.
            context?.let { context -> manualStore.removeManual(context, it) }
            ?: Timber.e("null context when attempting to delete vehicles")
        }
    }


}
