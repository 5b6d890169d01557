// Stand-in for the Kuaishou ad SDK class KsContentPage: a short-video content page whose fragment
// reports page and video events to the listeners set on it, on the UI thread, for running the app
// here; no network.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    private final KsScene scene;
    private PageListener pageListener;
    private VideoListener videoListener;
    private KsPageLeaveClickListener leaveClickListener;
    private KsContentFragment fragment;
    /** Position of the item on screen; tryToRefresh moves on to the next one. */
    private int position;
    private boolean entered;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    /** The same androidx fragment on every call; the host adds it to its own container. */
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new KsContentFragment();
            fragment.page = this;
        }
        return fragment;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** While the page is shown: the current video completes, and the next item enters and plays. */
    public void tryToRefresh() {
        KsAdSDK.post(() -> {
            if (!entered) {
                return;
            }
            ContentItem done = item();
            if (videoListener != null) {
                videoListener.onVideoPlayCompleted(done);
            }
            if (pageListener != null) {
                pageListener.onPageLeave(done);
            }
            position++;
            ContentItem next = item();
            if (pageListener != null) {
                pageListener.onPageEnter(next);
            }
            if (videoListener != null) {
                videoListener.onVideoPlayStart(next);
            }
        });
    }

    /**
     * A back press inside the page is a click to leave it: when a leave listener is set, it is
     * told and the press is consumed.
     */
    public boolean onBackPressed() {
        if (leaveClickListener != null) {
            leaveClickListener.onPageLeaveClick();
            return true;
        }
        return false;
    }

    public boolean onPageLeaveIntercept(KsPageLeaveClickListener listener) {
        leaveClickListener = listener;
        return true;
    }

    /** Called by the fragment's onResume. */
    void onShown() {
        KsAdSDK.post(() -> {
            ContentItem item = item();
            if (!entered) {
                entered = true;
                if (pageListener != null) {
                    pageListener.onPageEnter(item);
                }
                if (videoListener != null) {
                    videoListener.onVideoPlayStart(item);
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageResume(item);
                }
                if (videoListener != null) {
                    videoListener.onVideoPlayResume(item);
                }
            }
        });
    }

    /** Called by the fragment's onPause. */
    void onHidden() {
        KsAdSDK.post(() -> {
            ContentItem item = item();
            if (pageListener != null) {
                pageListener.onPagePause(item);
            }
            if (videoListener != null) {
                videoListener.onVideoPlayPaused(item);
            }
        });
    }

    /** Called when the fragment's view goes. */
    void onGone() {
        KsAdSDK.post(() -> {
            if (entered) {
                entered = false;
                if (pageListener != null) {
                    pageListener.onPageLeave(item());
                }
            }
        });
    }

    /** Every third item is an ad, the others are content; each video lasts 15 seconds. */
    private ContentItem item() {
        // Items are made from the position alone, where the SDK's come from content it has loaded.
        ContentItem item = new ContentItem();
        item.id = scene.posId + "-" + position;
        item.position = position;
        item.materialType = position % 3 == 2 ? 2 : 1; // 2: ad, 1: content
        item.videoDuration = 15000L;
        return item;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    /**
     * onVideoPlayError is never called here, while the SDK's player can report a failed video.
     */
    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item);
    }

    public interface KsPageLeaveClickListener {
        void onPageLeaveClick();
    }

    /**
     * Read field by field (getDeclaredFields, by name) from outside this package, so it declares
     * only these public fields.
     */
    public static class ContentItem {
        public String id;
        public int position;
        public int materialType;
        public long videoDuration;
    }
}
