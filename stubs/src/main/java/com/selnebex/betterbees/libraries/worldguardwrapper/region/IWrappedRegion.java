// Stand-in for the WorldGuard wrapper's region type.
package com.selnebex.betterbees.libraries.worldguardwrapper.region;

public interface IWrappedRegion {
    String getId();
}
