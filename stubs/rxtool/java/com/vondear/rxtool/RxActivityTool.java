// Stand-in for RxTool (com.vondear.rxtool), not served here: only what LuckGo calls.
package com.vondear.rxtool;

import android.content.Context;
import android.content.Intent;

public class RxActivityTool {

    /**
     * Starts the given activity.
     */
    public static void skipActivity(Context context, Class<?> goal) {
        context.startActivity(new Intent(context, goal));
    }
}
