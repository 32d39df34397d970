/*
 * Builds a user-agent string of name/version pairs separated by spaces. The set injected through
 * the component container is formatted once in the constructor, while the libraries held by
 * ExtraLibraries are read and appended on each getUserAgent call.
 */
package libversion;

import java.util.Iterator;
import java.util.Set;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

public class LibraryVersionComponent implements VersionProvider {
    private final String userAgent;
    private final ExtraLibraries versionProvider;

    LibraryVersionComponent(Set<LibraryVersion> set, ExtraLibraries extraLibraries) {
        this.userAgent = formatLibraries(set);
        this.versionProvider = extraLibraries;
    }

    public static Component<VersionProvider> component() {
        return Component.builder(VersionProvider.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> create(container)).build();
    }

    private static VersionProvider create(ComponentContainer componentContainer) {
        return new LibraryVersionComponent(componentContainer.setOf(LibraryVersion.class), ExtraLibraries.getInstance());
    }

    /**
     * Example: entries a/1 and b/2 give a/1 b/2 with no trailing space; order follows the set's
     * iterator, and an empty set gives an empty string.
     */
    private static String formatLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // With no extra libraries the cached string is returned as is, so no trailing space is
        // added.
        if (this.versionProvider.getLibraries().isEmpty()) {
            return this.userAgent;
        }
        return this.userAgent + ' ' + formatLibraries(this.versionProvider.getLibraries());
    }
}
