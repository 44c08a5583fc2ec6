// Stand-in for the WorldGuard wrapper's state flag values.
package com.selnebex.betterbees.libraries.worldguardwrapper.flag;

public enum WrappedState {
    ALLOW, DENY
}
