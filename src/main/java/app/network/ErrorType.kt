/*
 * Maps network error codes to user-facing messages; the single entry's message also serves as the
 * fallback for any code it does not know.
 */
package app.network

/**
 * Error codes of the network layer with their user-facing messages.
 */
enum class ErrorType(val code: Int, val message: String) {
    ERROR_COMMON(1000, "网络请求失败，请稍后重试");

    companion object {
        /**
         * The message of the entry with this code; unknown codes get ERROR_COMMON's message.
         */
        fun getMessage(code: Int?): String {
            // A null code matches no entry, so it gets the fallback message too.
            return values().firstOrNull { it.code == code }?.message ?: ERROR_COMMON.message
        }
    }
}
