/*
 * Callbacks for chat events from the socket layer: a new message, a loading state, and unread or
 * latest messages given as lists of string maps.
 */
package com.dorlato.driver.data.network.socket.interfaces;

import java.util.HashMap;
import java.util.List;

public interface ChatInterface
{
    void onNewMessage(String userName, String time, String role, String message, String typeChat, boolean read);
    void onLoading(boolean status, int state);
    void onUnreadedMessage(List<HashMap<String, String>> arrayList);
    void onLastMessages(String type, List<HashMap<String, String>> arrayList);
}
