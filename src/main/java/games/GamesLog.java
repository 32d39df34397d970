/*
 * Static logging helpers that send debug, info and error messages through one Logger named
 * "Games", wrapping each caller's tag first.
 */
package games;

import client.Logger;

public final class GamesLog {
    private static final Logger LOGGER = new Logger("Games");

    public static void logDebug(String str, String str2) {
        LOGGER.debug(formatTag(str), str2);
    }

    public static void logInfo(String str, String str2) {
        LOGGER.info(formatTag(str), str2);
    }

    public static void logError(String str, String str2, Throwable th) {
        LOGGER.error(formatTag(str), str2, th);
    }

    private static String formatTag(String str) {
        // For the tag "Auth" this yields "PlayGamesServices[Auth]".
        return String.format("%s[%s]", new Object[]{"PlayGamesServices", str});
    }
}
