// Stand-in for the uni-app runtime (DCloud): the base of a module; the host sets mUniSDKInstance.
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public abstract class UniModule {
    public Instance mUniSDKInstance;

    /** The page instance that the host hands to the module. */
    public static class Instance {
        private final Context context;

        public Instance(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
