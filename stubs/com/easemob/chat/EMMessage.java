// Stand-in for the EaseMob chat SDK's EMMessage (text messages kept in memory).
package com.easemob.chat;

public class EMMessage {

    public enum ChatType {
        Chat,
        GroupChat,
        ChatRoom
    }

    public enum Direct {
        SEND,
        RECEIVE
    }

    private final Direct direct;
    private final String text;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private long msgTime = System.currentTimeMillis();
    boolean unread;

    private EMMessage(Direct direct, String text, String from, String to) {
        this.direct = direct;
        this.text = text;
        this.from = from;
        this.to = to;
        this.unread = direct == Direct.RECEIVE;
    }

    /** A text message from the logged-in user to a user (or, after setChatType(GroupChat), a group). */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(Direct.SEND, text, EMChatManager.getInstance().getCurrentUser(), to);
    }

    /** A text message that another user sent; it reaches the app through EMChatManager.receiveMessage. */
    public static EMMessage createTxtReceiveMessage(String text, String from, String to) {
        return new EMMessage(Direct.RECEIVE, text, from, to);
    }

    public Direct direct() {
        return direct;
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

    /** The conversation this message belongs to: the group for group messages, else the other user. */
    String conversationId() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.SEND ? to : from;
    }
}
