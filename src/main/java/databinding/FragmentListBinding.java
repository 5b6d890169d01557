/*
 * Builds the list screen's view tree and binds its nine views to fields. There are five progress
 * texts (one overall, four per category) and four RecyclerViews, one per category. The root is a
 * NestedScrollView, so all four lists sit inside one scrolling page. inflate builds the tree from
 * R.layout.fragment_list and passes it to bind. bind looks up every view in a fixed order and
 * stops at the first missing one with a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;

/**
 * Holds the views of R.layout.fragment_list: the overall and per-category progress texts and the
 * four category grids.
 */
public final class FragmentListBinding implements ViewBinding {
  /**
   * getRoot returns this scroll view, so a caller that sets it as content gets the whole page
   * scrolling as one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView tvTotalProgress;

  @NonNull
  public final AppCompatTextView tvLoveTrialProgress;

  @NonNull
  public final AppCompatTextView tvSlowTimeProgress;

  @NonNull
  public final AppCompatTextView tvChallengeProgress;

  @NonNull
  public final AppCompatTextView tvHighlightProgress;

  @NonNull
  public final RecyclerView rvLoveTrial;

  @NonNull
  public final RecyclerView rvSlowTime;

  @NonNull
  public final RecyclerView rvChallenge;

  @NonNull
  public final RecyclerView rvHighlight;

  private FragmentListBinding(
      @NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView tvTotalProgress,
      @NonNull AppCompatTextView tvLoveTrialProgress,
      @NonNull AppCompatTextView tvSlowTimeProgress,
      @NonNull AppCompatTextView tvChallengeProgress,
      @NonNull AppCompatTextView tvHighlightProgress,
      @NonNull RecyclerView rvLoveTrial,
      @NonNull RecyclerView rvSlowTime,
      @NonNull RecyclerView rvChallenge,
      @NonNull RecyclerView rvHighlight) {
    this.rootView = rootView;
    this.tvTotalProgress = tvTotalProgress;
    this.tvLoveTrialProgress = tvLoveTrialProgress;
    this.tvSlowTimeProgress = tvSlowTimeProgress;
    this.tvChallengeProgress = tvChallengeProgress;
    this.tvHighlightProgress = tvHighlightProgress;
    this.rvLoveTrial = rvLoveTrial;
    this.rvSlowTime = rvSlowTime;
    this.rvChallenge = rvChallenge;
    this.rvHighlight = rvHighlight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, then breaks out of the block if the view is absent. The
    // code after the block therefore always reports the id that failed. For example, if rvSlowTime
    // is missing, the five texts and rvLoveTrial were found, and the seventh id goes into the
    // message.
    missingId: {
      id = R.id.tvTotalProgress;
      AppCompatTextView tvTotalProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalProgress == null) {
        break missingId;
      }

      id = R.id.tvLoveTrialProgress;
      AppCompatTextView tvLoveTrialProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveTrialProgress == null) {
        break missingId;
      }

      id = R.id.tvSlowTimeProgress;
      AppCompatTextView tvSlowTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSlowTimeProgress == null) {
        break missingId;
      }

      id = R.id.tvChallengeProgress;
      AppCompatTextView tvChallengeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeProgress == null) {
        break missingId;
      }

      id = R.id.tvHighlightProgress;
      AppCompatTextView tvHighlightProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightProgress == null) {
        break missingId;
      }

      id = R.id.rvLoveTrial;
      RecyclerView rvLoveTrial = ViewBindings.findChildViewById(rootView, id);
      if (rvLoveTrial == null) {
        break missingId;
      }

      id = R.id.rvSlowTime;
      RecyclerView rvSlowTime = ViewBindings.findChildViewById(rootView, id);
      if (rvSlowTime == null) {
        break missingId;
      }

      id = R.id.rvChallenge;
      RecyclerView rvChallenge = ViewBindings.findChildViewById(rootView, id);
      if (rvChallenge == null) {
        break missingId;
      }

      id = R.id.rvHighlight;
      RecyclerView rvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighlight == null) {
        break missingId;
      }

      // The five texts share one type, and so do the four lists. If two arguments were swapped,
      // this would still compile and bind the wrong view to a field, so the order must match the
      // constructor.
      return new FragmentListBinding((NestedScrollView) rootView, tvTotalProgress,
          tvLoveTrialProgress, tvSlowTimeProgress, tvChallengeProgress, tvHighlightProgress,
          rvLoveTrial, rvSlowTime, rvChallenge, rvHighlight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
