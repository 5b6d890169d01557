/*
 * Mutable holder for one boolean flag, false until setEnabled changes it.
 */
package com.rh.sdk.lib;

public class EnabledFlag {

    public boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
