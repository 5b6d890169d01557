/*
 * Defines a runtime exception that carries an optional numeric error code beside its message. It
 * can be built from a raw code and message, or from an ErrorType that supplies both.
 * Factory.create gives a generic error built from ERROR_COMMON.
 */
package app.network

import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException
import okhttp3.internal.connection.RouteException

class ApiException : RuntimeException {
    /**
     * Stays null when the code argument is null; the ErrorType constructor always takes it from
     * the error.
     */
    private var code: Int? = null

    /**
     * Either argument may be null; the message goes straight to RuntimeException.
     */
    constructor(code: Int?, message: String?) : super(message) {
        this.code = code
    }
    /**
     * Copies both message and code from the error, so the exception mirrors that ErrorType.
     */
    constructor(error: ErrorType) : super(error.message){
        this.code = error.code
    }

    /**
     * Naming the companion Factory lets callers write ApiException.create() with no instance.
     */
    companion object Factory {
        private val retryableExceptions = listOf(
            UnknownHostException::class.java,
            ConnectException::class.java,
            RouteException::class.java,
            NoRouteToHostException::class.java,
            UnknownHostException::class.java,
            SocketTimeoutException::class.java,
            SSLException::class.java,
            SSLHandshakeException::class.java,
            SSLProtocolException::class.java,
            InterruptedIOException::class.java,
            IOException::class.java,
            SocketException::class.java
        )

        /**
         * Generic fallback error that pairs ERROR_COMMON's code with the message
         * ErrorType.getMessage returns for that code.
         */
        fun create(): ApiException {
            return ApiException(ErrorType.ERROR_COMMON.code, ErrorType.getMessage(ErrorType.ERROR_COMMON.code))
        }
    }
}
