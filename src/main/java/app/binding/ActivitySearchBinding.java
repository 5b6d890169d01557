/*
 * Gives typed access to the seven child views of the activity_search layout. inflate creates the
 * tree and hands the root to bind. bind looks up each id in order and returns a binding only when
 * every view exists. Otherwise it throws a NullPointerException naming the first missing id.
 * getRoot returns the root passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from btnGlobalSearchClear. The remaining fields map as follows: searchInput from
   * etGlobalSearchContent, thumbIcon from ivGlobalSearchThumb, searchLayout from
   * layoutGlobalSearch, and resultList from rvSearchResult.
   */
  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatImageView thumbIcon;

  @NonNull
  public final ConstraintLayout searchLayout;

  /**
   * Typed as plain View and bound from lineview, so any view class under that id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView resultList;

  /**
   * Bound from tvGlobalSearchCancel; although it is named as a button, it is held as an
   * AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView cancelButton;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton clearButton, @NonNull AppCompatEditText searchInput,
      @NonNull AppCompatImageView thumbIcon, @NonNull ConstraintLayout searchLayout,
      @NonNull View divider, @NonNull RecyclerView resultList,
      @NonNull AppCompatTextView cancelButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
    this.thumbIcon = thumbIcon;
    this.searchLayout = searchLayout;
    this.divider = divider;
    this.resultList = resultList;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that parent only supplies layout params. If attachToParent is
   * true, parent must not be null.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order below decides which id is reported: with lineview and tvGlobalSearchCancel both
   * absent, the message names lineview.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with the id that was not found.
    int id;
    missingId: {
      id = R.id.btnGlobalSearchClear;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.etGlobalSearchContent;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ivGlobalSearchThumb;
      AppCompatImageView thumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = R.id.layoutGlobalSearch;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.lineview;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.tvGlobalSearchCancel;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups return views; the root cast throws ClassCastException
      // for any other root type.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clearButton, searchInput,
          thumbIcon, searchLayout, divider, resultList, cancelButton);
    }
    // id still holds the failed step's value, which is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
