// Stand-in for the EaseMob chat SDK's EMMessage (text messages kept in memory). The app only reads
// messages; they reach it from other users through EMChatManager.receiveMessage.
package com.easemob.chat;

public class EMMessage {

    public enum ChatType {
        Chat,
        GroupChat,
        ChatRoom
    }

    private final String text;
    private final String from;
    private final String to;
    private ChatType chatType = ChatType.Chat;
    private final long msgTime = System.currentTimeMillis();

    private EMMessage(String text, String from, String to) {
        this.text = text;
        this.from = from;
        this.to = to;
    }

    /** A text message that another user sent (test hook, with setChatType for group messages). */
    public static EMMessage createTxtReceiveMessage(String text, String from, String to) {
        return new EMMessage(text, from, to);
    }

    public String getText() {
        return text;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The conversation this message belongs to: the group for group messages, else the sender. */
    String conversationId() {
        return chatType != ChatType.Chat ? to : from;
    }
}
