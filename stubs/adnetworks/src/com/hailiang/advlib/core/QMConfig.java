// Stand-in for the QuMeng ad SDK class QMConfig: holds the init settings, for running the app here; no network.
package com.hailiang.advlib.core;

import android.content.Context;

public class QMConfig {

    private final Context context;
    private final QMCustomControl customControl;

    QMConfig(Context context, QMCustomControl customControl) {
        this.context = context;
        this.customControl = customControl;
    }

    public static class Builder {
        private QMCustomControl customControl;

        public Builder customControl(QMCustomControl customControl) {
            this.customControl = customControl;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(context, customControl);
        }
    }
}
