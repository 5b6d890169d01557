/*
 * Builds the me screen's view tree and binds its four rows. None of the rows is required. bind
 * never throws for a row that is absent; that row's field is left null instead. Because of this,
 * every caller must null-check a row before using it. The root cast is the only check: a root that
 * is not a LinearLayout throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;

/**
 * Holds the rows of R.layout.fragment_me. A row the layout lacks is null, as MeFragment expects.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is null when the layout has no timeLayout, and the same holds for the three rows below.
   */
  @Nullable
  public final LinearLayout timeLayout;

  @Nullable
  public final LinearLayout aboutLayout;

  @Nullable
  public final LinearLayout feedbackLayout;

  @Nullable
  public final LinearLayout xieyiLayout;

  private FragmentMeBinding(@NonNull LinearLayout rootView, @Nullable LinearLayout timeLayout,
      @Nullable LinearLayout aboutLayout, @Nullable LinearLayout feedbackLayout,
      @Nullable LinearLayout xieyiLayout) {
    this.rootView = rootView;
    this.timeLayout = timeLayout;
    this.aboutLayout = aboutLayout;
    this.feedbackLayout = feedbackLayout;
    this.xieyiLayout = xieyiLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each findChildViewById returns null for an id it cannot find under the root, and that null
    // goes straight into the constructor.
    return new FragmentMeBinding((LinearLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.timeLayout),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.aboutLayout),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.feedbackLayout),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.xieyiLayout));
  }
}
