package resources;

import com.zalnodex.com.R;

/**
 * View ids in the SDK's own layouts.
 */
public class ViewIds {
    public static final int tabLayout = R.id.tabLayout;
    public static final int viewPager = R.id.viewPager;
    public static final int rewardProgress = R.id.rewardProgress;
}
