package com.selnebex.betterbees.utils;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

/**
 * ProtocolLib helpers.
 */
public class ProtocolLibUtils {

    /**
     * Returns 0 when ProtocolLib can build the chat packet with the GAME_INFO type that
     * LocalUtils.sendProtocolActionBar sends, and -1 when it can't.
     */
    public static int getProtocolActionBarMethod() {
        try {
            PacketContainer chatPacket = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.CHAT);
            chatPacket.getChatTypes().write(0, EnumWrappers.ChatType.GAME_INFO);
            return 0;
        } catch (Throwable t) {
            return -1;
        }
    }
}
