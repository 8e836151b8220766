/*
 * Declares one accessor that must return a non-null oo0o0O value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasType {
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.oo0o0O getType();
}
