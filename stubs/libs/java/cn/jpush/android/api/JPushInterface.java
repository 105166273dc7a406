// Stand-in for JPush (cn.jpush.android.api), written for this app: no push service here, so no registration id comes and tags go nowhere.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** "" as for a device not (yet) registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
