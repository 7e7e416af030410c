/*
 * Shares one Handler bound to the thread that first loads this class.
 */
package app.realname;

import android.os.Handler;

public class HandlerHolder {
    public static Handler handler = new Handler();
}
