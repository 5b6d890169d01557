/*
 * Wraps a call's outcome as either a value or an ApiException.
 */
package app.network

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val throwable: ApiException?) : Result<Nothing>()
}
