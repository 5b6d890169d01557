// Stand-in for the OAID library's interface IOAID: one vendor's OAID source, for running the app here; no network.
package com.assembly.utils.oaid;

public interface IOAID {

    boolean supported();

    void doGet(IGetter getter);
}
