/*
 * Declares the custom permission string for JPush message delivery.
 */
package com.oblato.quanshanglianmeng;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.oblato.quanshanglianmeng.permission.JPUSH_MESSAGE";
    }
}
