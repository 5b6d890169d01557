// Stand-in for the fragment the Kuaishou ad SDK's KsContentPage.getFragment gives: a plain view
// that tells its page when it is resumed, paused and gone, for running the app here; no network.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class KsContentFragment extends Fragment {
    /** Null when the system recreated the fragment; it then shows the view and tells nobody. */
    KsContentPage page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain label, where the SDK's fragment plays a feed of videos.
        View view = KsAdSDK.adView(inflater.getContext(), "Kuaishou content page");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page != null) {
            page.onShown();
        }
    }

    @Override
    public void onPause() {
        if (page != null) {
            page.onHidden();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (page != null) {
            page.onGone();
        }
        super.onDestroyView();
    }
}
