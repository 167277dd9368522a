/*
 * Static helper that takes a throwable to report as a non-fatal crash, and null input returns at
 * once.
 */
package ru.belrolia.dynamics.util;

public class ExceptionHelper {
    public static synchronized void throwNonFatalCrash(Throwable ex) {
        if (ex == null) {
            return;
        }
    }
}
