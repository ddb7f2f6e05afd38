package download

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The one download registry (imported as download., app.download., downloads., remote. and
 * app.remote.DownloadManager). A download is keyed by a UUID: the screen asks for an id, which
 * opens its streams (progress 0..1000, 1000 when done), so the screen can observe them before the
 * service starts; the service takes the same streams, screens observe and may cancel, the service
 * observes the cancel flag and removes the entry when it ends.
 */
class DownloadManager {
    private val progress = ConcurrentHashMap<UUID, BehaviorSubject<Int>>()
    private val cancellation = ConcurrentHashMap<UUID, BehaviorSubject<Boolean>>()
    private val startTimes = ConcurrentHashMap<UUID, Long>()
    private val completion = ConcurrentHashMap<UUID, BehaviorSubject<Boolean>>()

    /** A new id with its streams; its start time is now (epoch milliseconds). */
    fun createUuid(): UUID {
        val uuid = UUID.randomUUID()
        create(uuid)
        return uuid
    }

    /**
     * The progress stream (starting at 0) of this id, with its cancel and completion flags (false):
     * the ones [createUuid] opened, else new ones.
     */
    fun create(uuid: UUID): BehaviorSubject<Int> {
        cancellation.computeIfAbsent(uuid) { BehaviorSubject.createDefault(false) }
        completion.computeIfAbsent(uuid) { BehaviorSubject.createDefault(false) }
        startTimes.putIfAbsent(uuid, Date().time)
        return progress.computeIfAbsent(uuid) { BehaviorSubject.createDefault(0) }
    }

    /** Null when nothing was created under this id. */
    fun observeProgress(uuid: UUID): Observable<Int>? = progress[uuid]

    /** The cancel flag of this id; null when nothing was created under it. */
    fun observe(uuid: UUID): Observable<Boolean>? = cancellation[uuid]

    /** The completion flag a progress screen reports for this id; null when nothing was created under it. */
    fun observeCompletion(uuid: UUID): BehaviorSubject<Boolean>? = completion[uuid]

    fun cancel(uuid: UUID) {
        cancellation[uuid]?.onNext(true)
    }

    /** Epoch milliseconds when the id was made; 0 for an unknown id. */
    fun startTime(uuid: UUID): Long = startTimes[uuid] ?: 0L

    fun remove(uuid: UUID) {
        progress.remove(uuid)
        cancellation.remove(uuid)
        completion.remove(uuid)
        startTimes.remove(uuid)
    }
}
