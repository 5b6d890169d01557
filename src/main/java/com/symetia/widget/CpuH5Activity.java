/*
 * Loads a list of content channels through CpuChannelListManager, using ids read from the "adBean"
 * intent extra, and shows one CpuH5Fragment per channel in a tabbed ViewPager. When the list
 * arrives, the static listener gets onLoaded. That listener is set through setRewardListener
 * before the activity starts. If the "isReward" extra is true, a one-second Timer counts down on
 * the rewardProgress label and reports onReward when it reaches zero. Every five ticks the timer
 * also asks the fragment on screen to update. A load error finishes the activity and marks the ad
 * model as failed; onDestroy cancels the timer.
 */
package com.symetia.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.symetia.sdk.corelistener.SdkCpuListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.baidu.mobads.sdk.api.CpuChannelListManager;
import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.google.android.material.tabs.TabLayout;
import com.rh.sdk.lib.AdEvent;
import com.rh.sdk.lib.ChannelAdInfo;
import com.rh.sdk.lib.LoadState;
import com.rh.sdk.model.itemData.CpuPage;

import com.zalnodex.com.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CpuH5Activity extends FragmentActivity implements CpuChannelListManager.CpuChannelListListener {

    private CpuChannelListManager mCpuChannelListManager;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView rewardProgress;
    private String appId = "";
    private String adsId = "";
    private ChannelAdInfo adModel;
    /**
     * Length of the countdown in timer ticks, which are one second apart.
     */
    private int seconds = 30;
    private int count = 0;
    private Timer timer;
    /**
     * Static, so it can be set before the activity is launched by intent; every instance shares
     * it.
     */
    private static SdkCpuListener sdkCpuListener;
    /**
     * Once true, onReward is not reported again by this instance, since showReward resets count
     * but not this flag.
     */
    private boolean rewarded = false;
    /**
     * Holds the loaded channel list and is passed to both onLoaded and onReward.
     */
    private CpuPage cpuPage = new CpuPage();
    /**
     * Read from the "isReward" extra, defaulting to true; when false, no countdown is started.
     */
    private boolean canReward  = true;

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        rewardProgress = findViewById(R.id.rewardProgress);
    }

    public static void setRewardListener(SdkCpuListener listener) {
        sdkCpuListener = listener;
    }

    /**
     * The page currently shown. The page change listener updates it, and the timer ticks read it.
     */
    private CpuH5Fragment currentFragment;
    /**
     * Schedules a task with no delay and a 1000 ms period. Each tick runs on the timer thread, so
     * it posts its work to the UI thread before touching views and fields. Example: tick 1 gives
     * progress 29; tick 30 gives 0, which shows the completion text and reports the reward.
     */
    private void showReward() {
        count = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            count++;
                            int progress = seconds - count;
                            if (progress <= 0) {
                                rewardProgress.setText("完成");
                                if (!rewarded) {
                                    // If no listener is set, rewarded stays false and the report is
                                    // retried on every later tick.
                                    if (sdkCpuListener != null) {
                                        sdkCpuListener.onReward(adModel, cpuPage);
                                        rewarded = true;
                                    }
                                }
                            } else {
                                rewardProgress.setText("" + progress);
                            }
                            // Fires at progress 25, 20, … 0, and also at -5, -10 and so on. The
                            // timer keeps running after zero until onDestroy, and Java's % gives 0
                            // for negative multiples of five.
                            if (progress % 5 == 0) {
                                if (currentFragment != null){
                                    currentFragment.updateLoad();;
                                }
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        }, 0, 1000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_cpu_h5_activity);
        // The "adBean" extra is required; both SDK ids below are read from it.
        adModel = getIntent().getParcelableExtra("adBean");
        canReward = getIntent().getBooleanExtra("isReward", true);
        appId = adModel.getThirdAdsId();
        adsId = adModel.getThirdAppKey();
        initView();
        // The manager reports back through onChannelListLoaded or onChannelListError on this
        // activity.
        mCpuChannelListManager = new CpuChannelListManager(getApplicationContext(), this);
        mCpuChannelListManager.loadChannelList(appId, adsId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null when rewards are off or the channel list never loaded.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onChannelListError(String message, int statusCode) {
        // Records the failure on the shared ad model as a LOAD_ERROR status, a timestamped AdEvent
        // of type 5 and an error tag, then logs it.
        finish();
        adModel.setStatus(LoadState.LOAD_ERROR);
        adModel.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
        adModel.setTag(ErrorString.error(adModel.getSourceId() + "", statusCode, message));
        LogUtils.e(new CommonException(2002, adModel.getSourceId() + String.format(",[%s]onChannelListError, %d, %s", adModel.getSourceId() + "", statusCode, message)));

    }

    @Override
    public void onChannelListLoaded(List<CpuChannelResponse> channels) {
        // A null or empty list leaves the pager empty, with no onLoaded call and no countdown.
        if (null != channels && channels.size() > 0) {
            List<String> channelNames = new ArrayList<>();
            cpuPage.setCpuList(channels);
            // The listener must already be set when this runs.
            sdkCpuListener.onLoaded(adModel, cpuPage);
            int len = channels.size();
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                CpuChannelResponse channel = channels.get(i);
                int channelId = channel.getChannelId();
                String channelName = channel.getChannelName();
                // Each fragment gets its channel id and both SDK ids through its arguments bundle.
                Fragment fragment = new CpuH5Fragment();
                Bundle bundle = new Bundle();
                bundle.putInt("channelId", channelId);
                bundle.putString("appId", appId);
                bundle.putString("adsId", adsId);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                channelNames.add(channelName);
            }
            viewPager.setAdapter(new CpuChannelPagerAdapter(getSupportFragmentManager(), fragments, channelNames));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentFragment = (CpuH5Fragment) fragments.get(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Set directly, because selecting the initial page does not fire onPageSelected.
            currentFragment = (CpuH5Fragment) fragments.get(0);
            if (canReward){
                rewardProgress.setVisibility(View.VISIBLE);
                showReward();
            } else {
                // INVISIBLE hides the label but keeps its layout space.
                rewardProgress.setVisibility(View.INVISIBLE);
            }
        }
    }
}
