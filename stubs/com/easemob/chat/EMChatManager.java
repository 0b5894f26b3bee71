// Stand-in for the EaseMob chat SDK's EMChatManager: login, each user's conversations and messages
// kept in memory in this process, events delivered to the registered EMEventListeners.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    /** Each user's conversations, by the user's name. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> listeners = new LinkedHashMap<>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Any non-empty user name and password log in; the callback runs on the calling thread. */
    public void login(String user, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            callback.onError(-1, "user name or password is empty");
            return;
        }
        currentUser = user;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void registerEventListener(EMEventListener listener) {
        registerEventListener(listener, EMNotifierEvent.Event.values());
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (listeners) {
            listeners.put(listener, EnumSet.copyOf(Arrays.asList(events)));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public String getContactInviteEventBroadcastAction() {
        return "com.easemob.chat.contact_invite";
    }

    /** The logged-in user's conversations that hold at least one message, by user name (or group id). */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new HashMap<>();
        synchronized (conversations) {
            for (Map.Entry<String, EMConversation> entry : conversationsOf(currentUser).entrySet()) {
                if (entry.getValue().getLastMessage() != null) {
                    all.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return all;
    }

    public EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
        return conversationOf(currentUser, id, type);
    }

    private EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type) {
        synchronized (conversations) {
            return conversationsOf(user).computeIfAbsent(id, key -> new EMConversation(key, type));
        }
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        return conversations.computeIfAbsent(user, key -> new LinkedHashMap<>());
    }

    public boolean clearConversation(String id) {
        synchronized (conversations) {
            EMConversation conversation = conversationsOf(currentUser).get(id);
            if (conversation == null) {
                return false;
            }
            conversation.clear();
            return true;
        }
    }

    /**
     * This method is package-private and returns nothing here, and in the shown code only
     * EMGroupManager calls it. The SDK's deleteConversation is public and returns a boolean.
     */
    void deleteConversation(String id) {
        synchronized (conversations) {
            conversationsOf(currentUser).remove(id);
        }
    }

    /**
     * A message from another user (test hook): it is stored for its recipient, or for each member of
     * its group, and EventNewMessage is delivered when the logged-in user is one of them.
     */
    public void receiveMessage(EMMessage message) {
        EMGroup group = EMGroupManager.getInstance().getGroup(message.getTo());
        List<String> recipients = message.getChatType() == EMMessage.ChatType.Chat
                ? Collections.singletonList(message.getTo())
                : group == null ? Collections.<String>emptyList() : group.getMembers();
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat
                ? EMConversation.EMConversationType.Chat
                : message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.ChatRoom;
        for (String user : recipients) {
            conversationOf(user, message.conversationId(), type).addMessage(message);
        }
        if (recipients.contains(currentUser)) {
            // Only EventNewMessage is ever delivered by this class. Offline messages and delivery
            // or read acks never raise an event, though the SDK sends them.
            deliver(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        }
    }

    private void deliver(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<>();
        synchronized (listeners) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event.getEvent())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            // Each listener runs on the thread that called receiveMessage, after the lock is
            // released. The SDK instead calls onEvent from its own background thread.
            listener.onEvent(event);
        }
    }
}
