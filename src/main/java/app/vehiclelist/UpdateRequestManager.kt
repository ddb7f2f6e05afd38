package app.vehiclelist

import com.sysalio.driversguidecore.model.parser.metadata.MetadataException

import na.b_2
import na.c_2

/**
 * This class provides subjects for the various parts of the metadata update process.
 */
open class UpdateRequestManager {
    val vinsToUpdate: c_2<List<String>> = b_2.y0()
    val updateStarted: c_2<Unit> = b_2.y0()
    val metadataError: c_2<MetadataException> = b_2.y0()
    val updateFinished: c_2<Unit> = b_2.y0()
    val updateError: c_2<Throwable> = b_2.y0()
    /**
     * Open so subclasses can replace it. VehicleListViewModel counts its true and false emissions
     * as pending updates.
     */
    open val loading: c_2<Boolean> = b_2.y0()
    val pendingUpdate: c_2<Boolean> = b_2.y0()
    val refreshing: c_2<Boolean> = b_2.y0()
    val refreshRequested: c_2<Unit> = b_2.y0()

    /**
     * The error and finished reports also emit refreshing false, so the refresh indicator stops on
     * any outcome. reportUpdateStarted does not set it.
     */
    fun reportMetadataError(metadataException: MetadataException) {
        metadataError.e(metadataException)
        refreshing(false)
    }

    fun setPendingUpdate(value: Boolean) {
        pendingUpdate.e(value)
    }

    fun reportUpdateFinished() {
        updateFinished.e(Unit)
        refreshing(false)
    }

    fun reportUpdateError(throwable: Throwable) {
        updateError.e(throwable)
        refreshing(false)
    }

    fun refreshing(value: Boolean) {
        refreshing.e(value)
    }

    fun setLoading(value: Boolean) {
        loading.e(value)
    }

    fun requestRefresh() {
        refreshRequested.e(Unit)
    }

    fun submitVinsToUpdate(vinsToUpdate: List<String>) {
        this.vinsToUpdate.e(vinsToUpdate)
    }

    fun reportUpdateStarted() {
        updateStarted.e(Unit)
    }
}
