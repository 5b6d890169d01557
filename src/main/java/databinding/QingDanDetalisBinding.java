/*
 * Builds the detail screen's view tree and binds six views: two text views acting as back and save
 * controls, a picture, a title, a time, and an editable content field. inflate creates the tree
 * from R.layout.qing_dan_detalis and passes it to bind. bind looks the views up in a fixed order.
 * At the first missing one, it throws a NullPointerException that names its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;

/**
 * Holds the views of R.layout.qing_dan_detalis: back and save buttons, picture, title, date and
 * text of one memory.
 */
public final class QingDanDetalisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivBack and ivSure are text views, not image views, so they take text and click listeners like
   * any TextView.
   */
  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final AppCompatTextView ivSure;

  @NonNull
  public final AppCompatImageView ivQingDan;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * tvContent is an AppCompatEditText, so the user can edit the content text on this screen.
   */
  @NonNull
  public final AppCompatEditText tvContent;

  private QingDanDetalisBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ivBack,
      @NonNull AppCompatTextView ivSure,
      @NonNull AppCompatImageView ivQingDan,
      @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatEditText tvContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSure = ivSure;
    this.ivQingDan = ivQingDan;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QingDanDetalisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QingDanDetalisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.qing_dan_detalis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QingDanDetalisBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivBack, ivSure, ivQingDan, tvTitle, tvTime, tvContent. The message
    // always names the first one absent, and the lookups after it are skipped. For example, if
    // tvTime and tvContent are both missing, only tvTime is reported.
    missingId: {
      id = R.id.ivBack;
      AppCompatTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSure;
      AppCompatTextView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.ivQingDan;
      AppCompatImageView ivQingDan = ViewBindings.findChildViewById(rootView, id);
      if (ivQingDan == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatEditText tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // ivBack, ivSure, tvTitle and tvTime all share one type, so the compiler would not catch two
      // of them swapped; the order must follow the constructor.
      return new QingDanDetalisBinding((LinearLayout) rootView, ivBack, ivSure, ivQingDan,
          tvTitle, tvTime, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
