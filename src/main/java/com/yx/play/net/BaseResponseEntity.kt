/*
 * Holds the code, msg and data of one answer; isSuccess compares only code with 200 and never
 * checks data.
 */
package com.yx.play.net

/**
 * Envelope of every media API answer: code 200 means success and data holds the payload.
 */
class BaseResponseEntity<T> {
    var code: Int = 0
    var msg: String = ""
    @Suppress("UNCHECKED_CAST")
    var data: T = null as T

    val isSuccess: Boolean
        get() = code == 200
}
