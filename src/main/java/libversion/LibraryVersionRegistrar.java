/*
 * Creates container components that each add one LibraryVersion to a shared set: forLibrary with a
 * fixed version, forContext with a version the extractor derives from the Context, which the
 * container must supply when the component is created.
 */
package libversion;

import android.content.Context;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

public class LibraryVersionRegistrar {
    public static Component<?> forLibrary(String str, String str2) {
        return Component.intoSet(LibraryVersion.create(str, str2), LibraryVersion.class);
    }

    public static Component<?> forContext(String str, VersionExtractor<Context> versionExtractor) {
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> createFromContext(str, versionExtractor, container)).build();
    }

    private static LibraryVersion createFromContext(String str, VersionExtractor versionExtractor, ComponentContainer componentContainer) {
        return LibraryVersion.create(str, versionExtractor.extractVersion((Context) componentContainer.get(Context.class)));
    }

    public interface VersionExtractor<T> {
        String extractVersion(T t);
    }
}
