// Stand-in for the Umeng update SDK, which is not served: there is no update server, so nothing
// is checked.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    public static void update(Context context) {
    }
}
