// Stand-in for the OAID library's interface OaIdListener: receives the device's OAID, for running the app here; no network.
package com.assembly.utils.device;

public interface OaIdListener {

    void callBack(String oaid);
}
