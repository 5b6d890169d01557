/*
 * A checked exception that carries an integer error code next to its message; the code is fixed at
 * construction and read through getCode.
 */
package com.symetia.utils;

/**
 * An SDK error with a numeric code, as logged by LogUtils.
 */
public class CommonException extends Exception {

    private final int code;

    public CommonException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
