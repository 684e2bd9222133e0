/*
 * Checks how a LibraryInfo component joins library versions into one display string: versions come
 * from version components collected through a set dependency, plus whatever the global
 * LibraryVersionStore holds when the string is built, and format joins entries with single spaces.
 */
package app.libversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.KotlinVersion;

import org.junit.Test;

public class LibraryVersionTest {

    @Test
    public void runtimeGivesEachVersionOncePlusTheGlobalStore() {
        // Empties the process-wide store first, so entries left by other tests cannot reach the
        // display string.
        LibraryVersionStore.getInstance().libraryVersions.clear();
        Component<LibraryInfo> info = Component.builder(LibraryInfo.class)
                .add(Dependency.setOf(LibraryVersionBase.class))
                .factory(LibraryVersionRegistrar.INSTANCE).build();
        // fire-core is registered twice to show the set dependency keeps one copy; Runnable::run
        // runs any work on the calling thread.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                PermissionUtils.createVersionComponent("fire-core", "19.3.0"),
                PermissionUtils.createVersionComponent("kotlin", PermissionUtils.getKotlinVersion()),
                PermissionUtils.createVersionComponent("fire-core", "19.3.0"), info);
        LibraryVersionInfo versions = (LibraryVersionInfo) runtime.get(LibraryInfo.class);
        // Sorted because set order is not fixed; split with limit -1 keeps empty pieces, so a
        // stray space would fail the match.
        String[] parts = versions.toDisplayString().split(" ", -1);
        Arrays.sort(parts);
        assertEquals("fire-core/19.3.0 kotlin/" + KotlinVersion.CURRENT, String.join(" ", parts));

        LibraryVersionStore.getInstance().libraryVersions.add(new LibraryVersion("glob", "1"));
        // The store entry added after the runtime was built still shows, after the component's own
        // versions, so the store is read at each call.
        assertEquals(versions.libraryVersions + " glob/1", versions.toDisplayString());
        assertThrows(NullPointerException.class, () -> PermissionUtils.createVersionComponent(null, "1"));
        assertThrows(NullPointerException.class, () -> PermissionUtils.createVersionComponent("a", null));
    }

    @Test
    public void formatJoinsNoneOneAndSeveral() {
        Set<LibraryVersionBase> set = new LinkedHashSet<>();
        assertEquals("", LibraryVersionInfo.format(set));
        set.add(new LibraryVersion("a", "1"));
        assertEquals("a/1", LibraryVersionInfo.format(set));
        set.add(new LibraryVersion("b", "2"));
        set.add(new LibraryVersion("c", "3"));
        assertEquals("a/1 b/2 c/3", LibraryVersionInfo.format(set));
    }
}
