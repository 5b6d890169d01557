// Stand-in for the OAID library's interface IGetter: receives an OAID lookup's failure, for running the app here; no network.
package com.assembly.utils.oaid;

public interface IGetter {

    void onOAIDGetError(Exception error);
}
