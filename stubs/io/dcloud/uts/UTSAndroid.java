// Stand-in for the uni-app runtime (DCloud): the host sets appContext when it loads a UTS plugin.
package io.dcloud.uts;

import android.content.Context;

public class UTSAndroid {
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }
}
