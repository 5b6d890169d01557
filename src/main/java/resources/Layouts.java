package resources;

import com.zalnodex.com.R;

/**
 * Layouts of the SDK's own screens.
 */
public class Layouts {
    public static final int cpuH5Activity = R.layout.sdk_cpu_h5_activity;
}
