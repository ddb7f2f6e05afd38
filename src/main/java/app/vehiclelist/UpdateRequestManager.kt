/*
 * Acts as a shared event hub for metadata updates, with one RxJava PublishSubject per kind of
 * event. Producers call the report and set methods, and each of these pushes a value onto the
 * matching subject. Consumers subscribe to the subjects directly. Reporting a finished update, an
 * update error or a metadata error also emits false on refreshing.
 */
package app.vehiclelist

import com.sysalio.driversguidecore.model.parser.metadata.MetadataException

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * This class provides subjects for the various parts of the metadata update process.
 */
open class UpdateRequestManager {
    /**
     * A PublishSubject keeps no value, so a subscriber only sees events emitted after it
     * subscribes.
     */
    val vinsToUpdate: Subject<List<String>> = PublishSubject.create()
    val updateStarted: Subject<Unit> = PublishSubject.create()
    val metadataError: Subject<MetadataException> = PublishSubject.create()
    val updateFinished: Subject<Unit> = PublishSubject.create()
    val updateError: Subject<Throwable> = PublishSubject.create()
    /**
     * Because loading is open, a subclass can supply a different subject here.
     */
    open val loading: Subject<Boolean> = PublishSubject.create()
    val pendingUpdate: Subject<Boolean> = PublishSubject.create()
    val refreshing: Subject<Boolean> = PublishSubject.create()
    val refreshRequested: Subject<Unit> = PublishSubject.create()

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
