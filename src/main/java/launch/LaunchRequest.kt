package launch

/**
 * What the app was asked to open on launch: whether adding a manual (the VIN screen) waits to be
 * shown once the garage is up.
 */
class LaunchRequest private constructor() {
    var addManualPending: Boolean = false

    fun isAddManualPending(): Boolean = addManualPending

    companion object {
        private val instance = LaunchRequest()

        @JvmStatic
        fun getInstance(): LaunchRequest = instance
    }
}
