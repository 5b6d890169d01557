/*
 * Gives typed access to the views of the fragment_home layout. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id and then either builds a
 * binding that holds them or throws. The fields are final and set once in the private constructor,
 * so a binding always holds all eight child views from one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnodex.com.R;

public final class HomeFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView historyIcon;

    @NonNull
    public final LinearLayoutCompat historyLayout;

    @NonNull
    public final LinearLayoutCompat topLayout;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final AppCompatTextView historyNameText;

    @NonNull
    public final AppCompatTextView historyTimeText;

    @NonNull
    public final AppCompatTextView searchText;

    @NonNull
    public final ViewPager2 bannerPager;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private HomeFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView historyIcon,
            @NonNull LinearLayoutCompat historyLayout, @NonNull LinearLayoutCompat topLayout,
            @NonNull CommonTabLayout tabLayout, @NonNull AppCompatTextView historyNameText,
            @NonNull AppCompatTextView historyTimeText, @NonNull AppCompatTextView searchText,
            @NonNull ViewPager2 bannerPager) {
        this.root = root;
        this.historyIcon = historyIcon;
        this.historyLayout = historyLayout;
        this.topLayout = topLayout;
        this.tabLayout = tabLayout;
        this.historyNameText = historyNameText;
        this.historyTimeText = historyTimeText;
        this.searchText = searchText;
        this.bannerPager = bannerPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the root can take layout params from it
        // while inflate still returns the layout's own root rather than the parent. Attaching is
        // done separately below, and a true attachToParent with a null parent fails at addView
        // with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id in id before searching, so when a lookup returns null and breaks
        // out of this labeled block, id still names the view that was absent. Lookups stop at the
        // first miss: if ivHistory, layoutHistory and layoutTop are found but tabResource is not,
        // id holds R.id.tabResource and the later four are never searched.
        missingId: {
            id = R.id.ivHistory;
            AppCompatImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
            if (historyIcon == null) {
                break missingId;
            }

            id = R.id.layoutHistory;
            LinearLayoutCompat historyLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyLayout == null) {
                break missingId;
            }

            id = R.id.layoutTop;
            LinearLayoutCompat topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tabResource;
            CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvHistoryName;
            AppCompatTextView historyNameText = ViewBindings.findChildViewById(rootView, id);
            if (historyNameText == null) {
                break missingId;
            }

            id = R.id.tvHistoryTime;
            AppCompatTextView historyTimeText = ViewBindings.findChildViewById(rootView, id);
            if (historyTimeText == null) {
                break missingId;
            }

            id = R.id.tvSearch;
            AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.vpBanner;
            ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerPager == null) {
                break missingId;
            }

            // The root is cast without a check, so a view whose top level is not a
            // ConstraintLayout throws ClassCastException here even after all children were found.
            return new HomeFragmentBinding((ConstraintLayout) rootView, historyIcon, historyLayout,
                    topLayout, tabLayout, historyNameText, historyTimeText, searchText,
                    bannerPager);
        }
        // Reached only through a break, and the resource name is turned into text so the exception
        // message identifies the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
