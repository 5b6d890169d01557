/*
 * Builds the about screen's view tree and hands its back view to callers. inflate creates the tree
 * from R.layout.about and may add it to a parent, and bind then looks up ivBack under the root.
 * bind is also the way in for a tree that was inflated elsewhere. If ivBack is missing, binding
 * stops with a NullPointerException that names the resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;

/**
 * Holds the views of R.layout.about: the back button of the about page.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ivBack;

  private AboutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater builds layout params from it
    // without adding the view; the view is added only below, so it is never added twice.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id = R.id.ivBack;
    AppCompatTextView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a LinearLayout; any other root throws
    // ClassCastException here.
    return new AboutBinding((LinearLayout) rootView, ivBack);
  }
}
