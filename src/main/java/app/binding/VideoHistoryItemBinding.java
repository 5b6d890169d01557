/*
 * Binds the item_video_history row: a thumbnail ShapeableImageView and name and time text views
 * under a ConstraintLayout root. inflate creates the row and bind resolves its three ids in order.
 * bind returns a binding only when all three are found and otherwise throws with the first missing
 * id's name.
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

public final class VideoHistoryItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView thumbImage;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView timeText;

    private VideoHistoryItemBinding(@NonNull ConstraintLayout root,
            @NonNull ShapeableImageView thumbImage, @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView timeText) {
        this.root = root;
        this.thumbImage = thumbImage;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so inflate returns the row itself. A given parent only provides layout
        // params unless attachToParent is true, and then it must be non-null for addView.
        View root = inflater.inflate(R.layout.item_video_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoHistoryItemBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so a break leaves it pointing at the absent view.
        // With tvHistoryVideoName missing, tvHistoryVideoTime is never checked and the message
        // names tvHistoryVideoName.
        missingId: {
            id = R.id.ivHistoryVideoThumb;
            ShapeableImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.tvHistoryVideoName;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tvHistoryVideoTime;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new VideoHistoryItemBinding((ConstraintLayout) rootView, thumbImage, nameText,
                    timeText);
        }
        // getResourceName turns the int id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
