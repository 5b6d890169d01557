/*
 * Formats a duration in milliseconds for display.
 */
package util

/**
 * A duration in ms as mm:ss, or h:mm:ss when it reaches an hour; negative values count as 0.
 */
fun formatDuration(ms: Long): String {
    // Negative input is clamped to 0 and sub-second remainders are dropped. For example, 3725000
    // ms becomes 3725 s, which prints as "1:02:05", while 65000 ms prints "01:05".
    val seconds = maxOf(ms, 0L) / 1000
    val hours = seconds / 3600
    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
    } else {
        String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
