package libversion;

import runtime.RuntimeVersion;

public final class VersionHelper {
    /**
     * Returns null instead of throwing, so callers must accept null.
     */
    public static String getVersionString() {
        try {
            return RuntimeVersion.CURRENT.toString();
        } catch (NoClassDefFoundError unused) {
            // The runtime library may be missing from the class path.
            return null;
        }
    }
}
