/*
 * Polls a condition while running the Robolectric main looper, and fails the test with "timed out"
 * once the wall-clock limit has passed.
 */
package testing

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper until the condition holds (work on other threads posts back to it); with a
 * step, the looper's clock also moves on by that many ms each round, so timed posts run.
 */
fun await(seconds: Int = 10, stepMs: Long = 0, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition() && System.currentTimeMillis() < end) {
        if (stepMs > 0) ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
        // The short sleep gives other threads time to post their results back.
        Thread.sleep(20)
    }
    // The condition is checked once more after the loop, so a success in the last round still
    // passes.
    assertTrue("timed out", condition())
}
