/*
 * Binds the fragment_movie layout: five NestedScrollableHost containers, five numbered
 * RecyclerViews and a content RecyclerView, all found by id under a ConstraintLayout root. inflate
 * creates the tree and bind checks every id in turn. It builds the binding only when all eleven
 * views are present and otherwise throws with the name of the first missing one. The fields are
 * final and assigned once in the private constructor, so a binding never holds a partial set of
 * views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnodex.com.R;
import com.yx.play.view.NestedScrollableHost;

public final class MovieFragmentBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; it is private because the ViewBinding interface exposes it
     * through that method.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final NestedScrollableHost firstHost;

    @NonNull
    public final NestedScrollableHost secondHost;

    @NonNull
    public final NestedScrollableHost thirdHost;

    @NonNull
    public final NestedScrollableHost fourthHost;

    @NonNull
    public final NestedScrollableHost fifthHost;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final RecyclerView thirdList;

    @NonNull
    public final RecyclerView fourthList;

    @NonNull
    public final RecyclerView fifthList;

    @NonNull
    public final RecyclerView contentList;

    /**
     * Private, so instances exist only after bind has found all eleven views.
     */
    private MovieFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull NestedScrollableHost firstHost, @NonNull NestedScrollableHost secondHost,
            @NonNull NestedScrollableHost thirdHost, @NonNull NestedScrollableHost fourthHost,
            @NonNull NestedScrollableHost fifthHost, @NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList,
            @NonNull RecyclerView fourthList, @NonNull RecyclerView fifthList,
            @NonNull RecyclerView contentList) {
        this.root = root;
        this.firstHost = firstHost;
        this.secondHost = secondHost;
        this.thirdHost = thirdHost;
        this.fourthHost = fourthHost;
        this.fifthHost = fifthHost;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
        this.contentList = contentList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot to a container
     * itself.
     */
    @NonNull
    public static MovieFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MovieFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root that bind expects. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_movie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MovieFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the id just searched for. Hosts are checked before lists, so if host3 and rv2
        // are both absent, the exception names host3 and no RecyclerView is looked up.
        missingId: {
            id = R.id.host1;
            NestedScrollableHost firstHost = ViewBindings.findChildViewById(rootView, id);
            if (firstHost == null) {
                break missingId;
            }

            id = R.id.host2;
            NestedScrollableHost secondHost = ViewBindings.findChildViewById(rootView, id);
            if (secondHost == null) {
                break missingId;
            }

            id = R.id.host3;
            NestedScrollableHost thirdHost = ViewBindings.findChildViewById(rootView, id);
            if (thirdHost == null) {
                break missingId;
            }

            id = R.id.host4;
            NestedScrollableHost fourthHost = ViewBindings.findChildViewById(rootView, id);
            if (fourthHost == null) {
                break missingId;
            }

            id = R.id.host5;
            NestedScrollableHost fifthHost = ViewBindings.findChildViewById(rootView, id);
            if (fifthHost == null) {
                break missingId;
            }

            id = R.id.rv1;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = R.id.rv2;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = R.id.rv3;
            RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
            if (thirdList == null) {
                break missingId;
            }

            id = R.id.rv4;
            RecyclerView fourthList = ViewBindings.findChildViewById(rootView, id);
            if (fourthList == null) {
                break missingId;
            }

            id = R.id.rv5;
            RecyclerView fifthList = ViewBindings.findChildViewById(rootView, id);
            if (fifthList == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
            if (contentList == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, so a different root type
            // raises ClassCastException.
            return new MovieFragmentBinding((ConstraintLayout) rootView, firstHost, secondHost,
                    thirdHost, fourthHost, fifthHost, firstList, secondList, thirdList, fourthList,
                    fifthList, contentList);
        }
        // Only reached after a break, so id always holds the failed lookup's id, and
        // getResourceName converts it to a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
