package app.network

/**
 * Thin wrapper with information whether the API call succeed or threw an error.
 */
open class ApiResult(val error: Throwable? = null) {

    /**
     * Both checks look only at error, so exactly one of them is true.
     */
    open fun hasError(): Boolean = error != null

    open fun isSuccess(): Boolean = error == null

    companion object ApiResultFactory {

        fun success(): ApiResult = ApiResult(null)

        fun failure(error: Throwable): ApiResult = ApiResult(error)
    }
}
