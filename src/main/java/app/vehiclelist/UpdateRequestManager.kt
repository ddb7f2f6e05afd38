package app.vehiclelist

import com.sysalio.driversguidecore.model.parser.metadata.MetadataException

import io.reactivex.subjects.PublishSubject as b_2
import io.reactivex.subjects.Subject as c_2

/**
 * This class provides subjects for the various parts of the metadata update process.
 */
open class UpdateRequestManager {
    val vinsToUpdate: c_2<List<String>> = b_2.create()
    val updateStarted: c_2<Unit> = b_2.create()
    val metadataError: c_2<MetadataException> = b_2.create()
    val updateFinished: c_2<Unit> = b_2.create()
    val updateError: c_2<Throwable> = b_2.create()
    /**
     * Open so subclasses can replace it. VehicleListViewModel counts its true and false emissions
     * as pending updates.
     */
    open val loading: c_2<Boolean> = b_2.create()
    val pendingUpdate: c_2<Boolean> = b_2.create()
    val refreshing: c_2<Boolean> = b_2.create()
    val refreshRequested: c_2<Unit> = b_2.create()

    /**
     * The error and finished reports also emit refreshing false, so the refresh indicator stops on
     * any outcome. reportUpdateStarted does not set it.
     */
    fun reportMetadataError(metadataException: MetadataException) {
        metadataError.onNext(metadataException)
        refreshing(false)
    }

    fun setPendingUpdate(value: Boolean) {
        pendingUpdate.onNext(value)
    }

    fun reportUpdateFinished() {
        updateFinished.onNext(Unit)
        refreshing(false)
    }

    fun reportUpdateError(throwable: Throwable) {
        updateError.onNext(throwable)
        refreshing(false)
    }

    fun refreshing(value: Boolean) {
        refreshing.onNext(value)
    }

    fun setLoading(value: Boolean) {
        loading.onNext(value)
    }

    fun requestRefresh() {
        refreshRequested.onNext(Unit)
    }

    fun submitVinsToUpdate(vinsToUpdate: List<String>) {
        this.vinsToUpdate.onNext(vinsToUpdate)
    }

    fun reportUpdateStarted() {
        updateStarted.onNext(Unit)
    }
}
