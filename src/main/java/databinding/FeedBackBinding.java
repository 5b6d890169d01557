/*
 * Builds the feedback screen's view tree and binds its three views. Both inflate overloads end in
 * bind, and bind can also take a tree inflated elsewhere. bind looks up ivBack, tvSure and
 * etContent in that order. It throws a NullPointerException that names the first view it cannot
 * find. etContent is an editable text field, and the other two are plain text views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;

/**
 * Holds the views of R.layout.feed_back: back button, feedback text and submit button.
 */
public final class FeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final AppCompatEditText etContent;

  private FeedBackBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView ivBack,
      @NonNull AppCompatTextView tvSure, @NonNull AppCompatEditText etContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvSure = tvSure;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_back, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBackBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so leaving the block names the view that
    // was missing. For example, if tvSure is absent, id is R.id.tvSure, the message names it, and
    // etContent is never looked up.
    missingId: {
      id = R.id.ivBack;
      AppCompatTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvSure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.etContent;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // This is reached only when all three lookups found their view, so no field of the binding
      // is ever null.
      return new FeedBackBinding((LinearLayout) rootView, ivBack, tvSure, etContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
