/*
 * Gives typed access to the ten child views of the activity_detalis layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up every required id in a
 * fixed order and builds the object only when all of them are found. A missing id ends in a
 * NullPointerException naming that id, and a root that is not a ConstraintLayout fails at the
 * cast. getRoot then returns the same root that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.zalnodex.com.R;

public final class ActivityDetalisBinding implements ViewBinding {
  /**
   * Root given to bind, stored after the cast to ConstraintLayout and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the layout ids they come from: backIcon is ivBack, videoPlayer is
   * jz_video, videoList is listVideo, and each text field is the matching tv id.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final JzvdStd videoPlayer;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView videoCodeText;

  @NonNull
  public final AppCompatTextView videoNameText;

  @NonNull
  public final AppCompatTextView videoNumTitleText;

  @NonNull
  public final AppCompatTextView videoTipsText;

  @NonNull
  public final AppCompatTextView videoTipsTitleText;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private ActivityDetalisBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull JzvdStd videoPlayer,
      @NonNull ConstraintLayout titleLayout, @NonNull RecyclerView videoList,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView videoCodeText,
      @NonNull AppCompatTextView videoNameText, @NonNull AppCompatTextView videoNumTitleText,
      @NonNull AppCompatTextView videoTipsText, @NonNull AppCompatTextView videoTipsTitleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.videoPlayer = videoPlayer;
    this.titleLayout = titleLayout;
    this.videoList = videoList;
    this.titleText = titleText;
    this.videoCodeText = videoCodeText;
    this.videoNameText = videoNameText;
    this.videoNumTitleText = videoNumTitleText;
    this.videoTipsText = videoTipsText;
    this.videoTipsTitleText = videoTipsTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so no container supplies layout params and the root is left detached.
   */
  @NonNull
  public static ActivityDetalisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the parent only supplies layout params, then adds the root by
   * hand when asked. parent must be non-null whenever attachToParent is true, or addView throws.
   */
  @NonNull
  public static ActivityDetalisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detalis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order and stop at the first miss. If both tvTitle and tvVideoTips
   * were absent, the exception would name tvTitle.
   */
  @NonNull
  public static ActivityDetalisBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with the id that was not found.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.jz_video;
      JzvdStd videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.listVideo;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvVideoCode;
      AppCompatTextView videoCodeText = ViewBindings.findChildViewById(rootView, id);
      if (videoCodeText == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      AppCompatTextView videoNameText = ViewBindings.findChildViewById(rootView, id);
      if (videoNameText == null) {
        break missingId;
      }

      id = R.id.tvVideoNumTitle;
      AppCompatTextView videoNumTitleText = ViewBindings.findChildViewById(rootView, id);
      if (videoNumTitleText == null) {
        break missingId;
      }

      id = R.id.tvVideoTips;
      AppCompatTextView videoTipsText = ViewBindings.findChildViewById(rootView, id);
      if (videoTipsText == null) {
        break missingId;
      }

      id = R.id.tvVideoTipsTitle;
      AppCompatTextView videoTipsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (videoTipsTitleText == null) {
        break missingId;
      }

      // Reached only when all ten lookups return views; the cast throws ClassCastException if the
      // layout's root is some other type.
      return new ActivityDetalisBinding((ConstraintLayout) rootView, backIcon, videoPlayer,
          titleLayout, videoList, titleText, videoCodeText, videoNameText, videoNumTitleText,
          videoTipsText, videoTipsTitleText);
    }
    // Turns the numeric id left by the failed step into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
