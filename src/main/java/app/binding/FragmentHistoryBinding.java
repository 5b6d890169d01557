/*
 * Gives typed access to the four child views of the fragment_history layout, which has no back
 * icon. inflate builds the tree and hands the root to bind. bind finds each id in turn and returns
 * the binding only when all four exist. Otherwise it throws a NullPointerException naming the
 * first missing id. getRoot returns the root that bind received.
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

import com.zalnodex.com.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ivClear; titleLayout comes from layoutTitle, historyList from listHistory, and
   * titleText from tvTitle.
   */
  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private; instances come only from bind once every lookup has succeeded.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clearIcon, @NonNull ConstraintLayout titleLayout,
      @NonNull RecyclerView historyList, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.titleLayout = titleLayout;
    this.historyList = historyList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. With false, it only supplies the root's
   * layout params.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first lookup is ivClear, so if every view were absent the message would name ivClear.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with the id that was not found.
    int id;
    missingId: {
      id = R.id.ivClear;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.listHistory;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, clearIcon, titleLayout,
          historyList, titleText);
    }
    // Resolves the failed step's id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
