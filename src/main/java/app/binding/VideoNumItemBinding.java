/*
 * Binds the item_video_num layout, whose root is a single AppCompatTextView held as both root and
 * numText. Unlike the ConstraintLayout bindings, bind searches no ids and only null-checks and
 * casts the given view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zalnodex.com.R;

public final class VideoNumItemBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView root;

    @NonNull
    public final AppCompatTextView numText;

    private VideoNumItemBinding(@NonNull AppCompatTextView root,
            @NonNull AppCompatTextView numText) {
        this.root = root;
        this.numText = numText;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return root;
    }

    @NonNull
    public static VideoNumItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoNumItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, addView throws a NullPointerException;
        // otherwise the text view is returned detached.
        View root = inflater.inflate(R.layout.item_video_num, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoNumItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView numText = (AppCompatTextView) rootView;

        // The same object fills both fields, so changes made through numText show on getRoot.
        return new VideoNumItemBinding(numText, numText);
    }
}
