// Stand-in for Minecraft's CommandSourceStack (Minecraft is not served here): answers in chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Minecraft.getInstance().gui.addChat(message.get());
    }
}
