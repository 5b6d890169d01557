/*
 * OAID source for devices without support: supported() reports false and doGet answers any
 * non-null getter with an error.
 */
package com.rh.sdk.lib;

import com.assembly.utils.oaid.IGetter;
import com.assembly.utils.oaid.IOAID;
import com.assembly.utils.oaid.OAIDException;

public class UnsupportedOaid implements IOAID {
    @Override
    public void doGet(IGetter getter) {
        if (getter == null) return;
        getter.onOAIDGetError(new OAIDException("Unsupported"));
    }

    @Override
    public boolean supported() {
        return false;
    }
}
