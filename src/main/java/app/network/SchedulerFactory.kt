package app.network

class SchedulerFactory {
    /**
     * This is a getter, so the scheduler is fetched on every access rather than stored.
     */
    val observeOnScheduler: r9.j_2
        get() = t9.a_2.a()
}
