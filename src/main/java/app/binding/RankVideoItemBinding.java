/*
 * Binds the item_rank_video row layout: a thumbnail ShapeableImageView plus content, name, tips
 * and type text views under a ConstraintLayout root. inflate creates the row and bind resolves all
 * five ids in a fixed order. bind fails with the name of the first id it cannot find, and the
 * public fields give direct access to each view once binding succeeds.
 */
package app.binding;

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

public final class RankVideoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView thumbImage;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView tipsText;

    @NonNull
    public final AppCompatTextView typeText;

    private RankVideoItemBinding(@NonNull ConstraintLayout root,
            @NonNull ShapeableImageView thumbImage, @NonNull AppCompatTextView contentText,
            @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView tipsText,
            @NonNull AppCompatTextView typeText) {
        this.root = root;
        this.thumbImage = thumbImage;
        this.contentText = contentText;
        this.nameText = nameText;
        this.tipsText = tipsText;
        this.typeText = typeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RankVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A row created with a parent but attachToParent false gets layout params from that parent yet
     * stays detached, which is the form a RecyclerView requires for a new item view. Passing true
     * adds it immediately with addView and needs a non-null parent.
     */
    @NonNull
    public static RankVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rank_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankVideoItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in thumbnail, content, name, tips, type order, and the first null breaks
        // out with id still set to that view's id. For example, a layout missing both tvVideoName
        // and tvVideoType reports only tvVideoName.
        missingId: {
            id = R.id.ivRankThumb;
            ShapeableImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.tvVideoContent;
            AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tvVideoName;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tvVideoTips;
            AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            id = R.id.tvVideoType;
            AppCompatTextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            // rootView is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException after all five lookups succeeded.
            return new RankVideoItemBinding((ConstraintLayout) rootView, thumbImage, contentText,
                    nameText, tipsText, typeText);
        }
        // Converts the failing id into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
