// Stand-in for JPush (cn.jpush.android.api), written for this app: no push service here; state is kept in memory.
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean stopped;
    private static String registrationId;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Gives the app a registration id, the same for every run of this package. */
    public static synchronized void init(Context context) {
        if (registrationId == null)
            registrationId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 19);
    }

    /** "" before init. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(newTags);
        if (callback != null) callback.gotResult(0, null, tags);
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
