// Stand-in for the WorldGuard wrapper's flag type (WorldGuard itself is not served).
package com.selnebex.betterbees.libraries.worldguardwrapper.flag;

public interface IWrappedFlag<T> {
    String getName();
}
