/*
 * Binds one grid card's inflated views to typed fields: inflate builds the view tree, and bind
 * looks up the four required children by id. Instances are only made through bind, so any binding
 * in hand has all four views. A missing view throws a NullPointerException that names its id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalnodex.com.R;

/**
 * Holds the views of one movie-grid card, R.layout.item_video_grid.
 */
public final class VideoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvRemarks;

    @NonNull
    public final AppCompatTextView tvVideoCode;

    private VideoItemBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView ivCover,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvRemarks,
            @NonNull AppCompatTextView tvVideoCode) {
        this.root = root;
        this.ivCover = ivCover;
        this.tvName = tvName;
        this.tvRemarks = tvRemarks;
        this.tvVideoCode = tvVideoCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps root as the card itself rather than the
        // parent, which bind needs. Attaching is then done by hand, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_video_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so after a break it names the first missing view. For
        // example, with tvRemarks absent the message names tvRemarks, and tvVideoCode is never
        // looked up.
        missingId: {
            id = R.id.ivCover;
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvRemarks;
            AppCompatTextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarks == null) {
                break missingId;
            }
            id = R.id.tvVideoCode;
            AppCompatTextView tvVideoCode = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoCode == null) {
                break missingId;
            }
            // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
            return new VideoItemBinding((ConstraintLayout) rootView, ivCover, tvName, tvRemarks,
                    tvVideoCode);
        }
        // getResourceName gives the full package:type/entry form, not just the short id name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
