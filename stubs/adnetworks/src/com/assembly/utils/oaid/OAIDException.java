// Stand-in for the OAID library's class OAIDException: an OAID lookup failure, for running the app here; no network.
package com.assembly.utils.oaid;

public class OAIDException extends Exception {

    public OAIDException(String message) {
        super(message);
    }
}
