/*
 * Callbacks for a content feed: a loaded ContentPage or a load error, then per-item events for
 * entering, leaving, pausing and resuming a page, and for each stage of video playback on an item.
 */
package com.symetia.sdk.adlistener;

import com.rh.sdk.model.itemData.ContentItem;
import com.rh.sdk.model.itemData.ContentPage;

public interface ContentAdListener {
    void onADError(int code, String message, String detail);

    void onLoaded(ContentPage contentPage);

    void onPageEnter(ContentItem contentItem);

    void onPageLeave(ContentItem contentItem);

    void onPagePause(ContentItem contentItem);

    void onPageResume(ContentItem contentItem);

    void onVideoPlayCompleted(ContentItem contentItem);

    void onVideoPlayError(ContentItem contentItem);

    void onVideoPlayPaused(ContentItem contentItem);

    void onVideoPlayResume(ContentItem contentItem);

    void onVideoPlayStart(ContentItem contentItem);
}
