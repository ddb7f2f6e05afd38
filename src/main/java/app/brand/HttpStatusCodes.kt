package app.brand

/**
 * The HTTP status codes that count as a failure of the server itself (5xx), reported as a server
 * error rather than as a failed download. -1 (no response) is not one of them.
 */
object HttpStatusCodes {

    val instance: HttpStatusCodes
        get() = this

    fun isKnown(statusCode: Int): Boolean = statusCode in 500..599
}
