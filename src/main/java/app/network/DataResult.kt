package app.network

/**
 * Wrapper with information whether the API call succeed and some data mapped to [value].
 * When API call fails the value is set to null.
 * @param T type of data.
 */
open class DataResult<out T>(val value: T? = null, error: Throwable? = null) : ApiResult(error) {

    override fun hasError(): Boolean = error != null

    /**
     * Success depends on value, not error, so a null value with no error is neither success nor
     * error.
     */
    override fun isSuccess(): Boolean = value != null

    companion object DataResultFactory {

        fun <T> success(value: T) = DataResult(value, null)

        fun <T> failure(error: Throwable) = DataResult<T?>(null, error)
    }
}
