// Stand-in for the GDT (Tencent) ad SDK class NativeExpressADView: a plain coloured feed view; render answers
// rendered on the main thread and exposure follows once the view is on screen, for running the app here; no
// network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, String label, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.rgb(25, 118, 210));
        float density = context.getResources().getDisplayMetrics().density;
        int width = size.width > 0 ? Math.round(size.width * density) : LayoutParams.MATCH_PARENT;
        // With AUTO_HEIGHT or any height up to 0, this stub uses a fixed 120 dp, unlike the SDK,
        // which sizes the view to its content.
        int height = size.height > 0 ? Math.round(size.height * density) : Math.round(120 * density);
        setLayoutParams(new LayoutParams(width, height));
        TextView text = new TextView(context);
        text.setText("GDT feed " + label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(NativeExpressADView.this::expose);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Rendering always succeeds in this stub; the SDK may report onRenderFail instead.
     */
    public void render() {
        main.post(() -> {
            rendered = true;
            listener.onRenderSuccess(this);
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    public void destroy() {
        rendered = false;
    }

    private void expose() {
        if (rendered && !exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}
