/*
 * Binds the fragment_rank layout, holding a title ConstraintLayout, its title text and the ranking
 * RecyclerView beneath a ConstraintLayout root. inflate builds the tree and calls bind, which
 * resolves the three ids in order and throws naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;

public final class RankFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final RecyclerView rankList;

    @NonNull
    public final AppCompatTextView titleText;

    private RankFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout titleLayout, @NonNull RecyclerView rankList,
            @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.titleLayout = titleLayout;
        this.rankList = rankList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root. Attaching
        // happens afterward only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id first, so a break out of this block leaves id naming the missing
        // view. With listRank absent, the check for tvTitle never runs and the message names
        // listRank.
        missingId: {
            id = R.id.layoutTitle;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.listRank;
            RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
            if (rankList == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The titleLayout field is a ConstraintLayout separate from this root, which is the
            // cast rootView. A root that is not a ConstraintLayout throws ClassCastException here.
            return new RankFragmentBinding((ConstraintLayout) rootView, titleLayout, rankList,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
