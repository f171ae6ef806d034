// Stand-in for Fabric API (not served here): a client command's source, answering in chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {

    public void sendFeedback(Component message) {
        Minecraft.getInstance().gui.addChat(message);
    }
}
