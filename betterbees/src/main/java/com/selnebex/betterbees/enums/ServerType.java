/*
 * Lists three server implementation kinds as named enum constants.
 */
package com.selnebex.betterbees.enums;

public enum ServerType {
    CRAFTBUKKIT, SPIGOT, PAPER
}
