/*
 * Builds its whole view as a CpuAdView from the fragment arguments each time the view is created.
 * It keeps that view so that updateLoad can later ask it for more data.
 */
package com.symetia.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.CpuAdView;

/**
 * One content channel of CpuH5Activity: shows the channel's content page, chosen by the
 * channelId and appId arguments.
 */
public class CpuH5Fragment extends Fragment {

    private CpuAdView cpuAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without a Bundle; getInt returns 0
        // when channelId is missing.
        Bundle args = requireArguments();
        cpuAdView = new CpuAdView(requireContext(), args.getString("appId"), args.getInt("channelId"));
        return cpuAdView;
    }

    /**
     * Loads the next content of the page; does nothing before the view exists.
     */
    public void updateLoad() {
        if (cpuAdView != null) {
            cpuAdView.requestData();
        }
    }
}
