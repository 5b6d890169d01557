/*
 * Builds the more popup's view tree and binds its list. inflate takes a parent and an attach flag,
 * with no shorter overload, and then passes the tree to bind. bind requires rvHomeMorePop and
 * otherwise throws a NullPointerException naming it. The root cast requires a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;

/**
 * Holds the views of R.layout.home_popup: the list of the more-popup.
 */
public final class HomePopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvHomeMorePop;

  private HomePopupBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvHomeMorePop) {
    this.rootView = rootView;
    this.rvHomeMorePop = rvHomeMorePop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the view is added to it only below, so it is never added
    // twice.
    View root = inflater.inflate(R.layout.home_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePopupBinding bind(@NonNull View rootView) {
    int id = R.id.rvHomeMorePop;
    // A null here means the layout has no view with this id anywhere under the root.
    RecyclerView rvHomeMorePop = ViewBindings.findChildViewById(rootView, id);
    if (rvHomeMorePop == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HomePopupBinding((FrameLayout) rootView, rvHomeMorePop);
  }
}
