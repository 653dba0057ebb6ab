/*
 * A public final class whose only member is an empty constructor.
 */
package com.mivorio.dev385961.app532148;

public final class EmptyPlaceholder {
    public EmptyPlaceholder() {
    }
}
