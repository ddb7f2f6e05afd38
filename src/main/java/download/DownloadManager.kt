package download

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The one download registry (imported as download., app.download., downloads., remote. and
 * app.remote.DownloadManager). A download is keyed by a UUID: the screen asks for an id, the
 * service creates the progress stream under it (0..1000, 1000 when done), screens observe it and
 * may cancel, the service observes the cancel flag and removes the entry when it ends.
 */
class DownloadManager {
    private val progress = ConcurrentHashMap<UUID, BehaviorSubject<Int>>()
    private val cancellation = ConcurrentHashMap<UUID, BehaviorSubject<Boolean>>()
    private val startTimes = ConcurrentHashMap<UUID, Long>()

    /**
     * A new id; its start time is now (epoch milliseconds). Its streams exist from here on, so the
     * screen that asked for it can observe before the service starts.
     */
    fun createUuid(): UUID {
        val uuid = UUID.randomUUID()
        startTimes[uuid] = Date().time
        create(uuid)
        return uuid
    }

    /**
     * The progress stream (starting at 0) and the cancel flag (false) under this id: those made by
     * createUuid, or new ones.
     */
    fun create(uuid: UUID): BehaviorSubject<Int> {
        cancellation.putIfAbsent(uuid, BehaviorSubject.createDefault(false))
        startTimes.putIfAbsent(uuid, Date().time)
        return progress.getOrPut(uuid) { BehaviorSubject.createDefault(0) }
    }

    /** Null when nothing was created under this id. */
    fun observeProgress(uuid: UUID): Observable<Int>? = progress[uuid]

    /** The cancel flag of this id; null when nothing was created under it. */
    fun observe(uuid: UUID): Observable<Boolean>? = cancellation[uuid]

    fun cancel(uuid: UUID) {
        cancellation[uuid]?.onNext(true)
    }

    /** Epoch milliseconds when the id was made; 0 for an unknown id. */
    fun startTime(uuid: UUID): Long = startTimes[uuid] ?: 0L

    fun remove(uuid: UUID) {
        progress.remove(uuid)
        cancellation.remove(uuid)
        startTimes.remove(uuid)
    }
}
