/*
 * Gives typed access to the eleven child views of the activity_main layout: a bottom bar, three
 * tabs each with a container, icon and label, and a ViewPager2. inflate creates the tree and
 * passes the root to bind. bind resolves every id in a fixed order and builds the object only if
 * all are present. Otherwise it throws a NullPointerException naming the first missing id. getRoot
 * returns that same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnodex.com.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from bottomLayout, the only field whose name equals its id.
   */
  @NonNull
  public final LinearLayoutCompat bottomLayout;

  /**
   * Tab views follow one pattern per index n from 0 to 2: tabNIcon from index_tabN_img, tabNText
   * from index_tabN_text, and tabNLayout from tabN.
   */
  @NonNull
  public final ImageView tab0Icon;

  @NonNull
  public final TextView tab0Text;

  @NonNull
  public final ImageView tab1Icon;

  @NonNull
  public final TextView tab1Text;

  @NonNull
  public final ImageView tab2Icon;

  @NonNull
  public final TextView tab2Text;

  @NonNull
  public final RelativeLayout tab0Layout;

  @NonNull
  public final RelativeLayout tab1Layout;

  @NonNull
  public final RelativeLayout tab2Layout;

  /**
   * Bound from vpHome.
   */
  @NonNull
  public final ViewPager2 homePager;

  /**
   * Private; bind is the only caller, and it passes views already checked to be non-null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull ImageView tab0Icon,
      @NonNull TextView tab0Text, @NonNull ImageView tab1Icon, @NonNull TextView tab1Text,
      @NonNull ImageView tab2Icon, @NonNull TextView tab2Text, @NonNull RelativeLayout tab0Layout,
      @NonNull RelativeLayout tab1Layout, @NonNull RelativeLayout tab2Layout,
      @NonNull ViewPager2 homePager) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.tab0Icon = tab0Icon;
    this.tab0Text = tab0Text;
    this.tab1Icon = tab1Icon;
    this.tab1Text = tab1Text;
    this.tab2Icon = tab2Icon;
    this.tab2Text = tab2Text;
    this.tab0Layout = tab0Layout;
    this.tab1Layout = tab1Layout;
    this.tab2Layout = tab2Layout;
    this.homePager = homePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Passing it with attach false lets it
   * supply layout params without adding the view early.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All six icon and text lookups run before the three tab containers, so if index_tab2_text and
   * tab0 were both absent, the message would name index_tab2_text.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with the id that was not found.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.index_tab0_img;
      ImageView tab0Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab0Icon == null) {
        break missingId;
      }

      id = R.id.index_tab0_text;
      TextView tab0Text = ViewBindings.findChildViewById(rootView, id);
      if (tab0Text == null) {
        break missingId;
      }

      id = R.id.index_tab1_img;
      ImageView tab1Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab1Icon == null) {
        break missingId;
      }

      id = R.id.index_tab1_text;
      TextView tab1Text = ViewBindings.findChildViewById(rootView, id);
      if (tab1Text == null) {
        break missingId;
      }

      id = R.id.index_tab2_img;
      ImageView tab2Icon = ViewBindings.findChildViewById(rootView, id);
      if (tab2Icon == null) {
        break missingId;
      }

      id = R.id.index_tab2_text;
      TextView tab2Text = ViewBindings.findChildViewById(rootView, id);
      if (tab2Text == null) {
        break missingId;
      }

      id = R.id.tab0;
      RelativeLayout tab0Layout = ViewBindings.findChildViewById(rootView, id);
      if (tab0Layout == null) {
        break missingId;
      }

      id = R.id.tab1;
      RelativeLayout tab1Layout = ViewBindings.findChildViewById(rootView, id);
      if (tab1Layout == null) {
        break missingId;
      }

      id = R.id.tab2;
      RelativeLayout tab2Layout = ViewBindings.findChildViewById(rootView, id);
      if (tab2Layout == null) {
        break missingId;
      }

      id = R.id.vpHome;
      ViewPager2 homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomLayout, tab0Icon, tab0Text,
          tab1Icon, tab1Text, tab2Icon, tab2Text, tab0Layout, tab1Layout, tab2Layout, homePager);
    }
    // Converts the id left by the failing step into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
