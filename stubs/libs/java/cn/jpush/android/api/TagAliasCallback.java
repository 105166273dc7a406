// Stand-in for JPush (cn.jpush.android.api), written for this app (the app passes null).
package cn.jpush.android.api;

public interface TagAliasCallback {
}
