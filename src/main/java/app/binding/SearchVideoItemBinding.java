/*
 * Binds the item_search_video row: a thumbnail ShapeableImageView and content and name text views
 * under a ConstraintLayout root. inflate builds the row and passes it to bind, which resolves the
 * three ids in order. bind either returns a binding holding all of them or throws naming the first
 * one missing.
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

public final class SearchVideoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView thumbImage;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatTextView nameText;

    private SearchVideoItemBinding(@NonNull ConstraintLayout root,
            @NonNull ShapeableImageView thumbImage, @NonNull AppCompatTextView contentText,
            @NonNull AppCompatTextView nameText) {
        this.root = root;
        this.thumbImage = thumbImage;
        this.contentText = contentText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the row root. A parent given here only
        // supplies layout params unless attachToParent asks for addView, which needs that parent
        // to be non-null.
        View root = inflater.inflate(R.layout.item_search_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchVideoItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so a miss that breaks out leaves id on the absent
        // view. If ivSearchThumb is missing, neither text view is looked up.
        missingId: {
            id = R.id.ivSearchThumb;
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

            // The root cast has no check, so a root of another type throws ClassCastException.
            return new SearchVideoItemBinding((ConstraintLayout) rootView, thumbImage, contentText,
                    nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
