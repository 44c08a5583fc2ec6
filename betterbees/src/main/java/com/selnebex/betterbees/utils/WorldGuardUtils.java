package com.selnebex.betterbees.utils;

import com.selnebex.betterbees.BetterBees;
import com.selnebex.betterbees.libraries.worldguardwrapper.WorldGuardWrapper;
import com.selnebex.betterbees.libraries.worldguardwrapper.flag.WrappedState;

/**
 * WorldGuard helpers. Flags must be registered while plugins load.
 */
public class WorldGuardUtils {

    /**
     * Registers the "betterbees-can-interact" state flag that BetterBees.canInteract reads.
     */
    public static void registerFlags(BetterBees plugin) {
        WorldGuardWrapper.getInstance().registerFlag("betterbees-can-interact", WrappedState.class);
    }
}
