/*
 * Push message row with its local id, owner user id, server id, text, notify type, status fields
 * and send time, on top of the pass-through and response fields inherited from PushMessageInfo.
 * PushDataModel maps each of these fields to a column of the message table.
 */
package com.obraren.stepaward.push.data;

/**
 * 一条推送消息，保存在消息表中
 */
public class MessageInfo extends PushMessageInfo {

    private long id;
    /**
     * Defaults to -1 until set; PushDataModel reads a user's messages together with those stored
     * under Integer.MIN_VALUE.
     */
    private int userId = -1;
    private String serverId;
    private String title;
    private String content;
    /**
     * 1、3：展示通知栏
     */
    private int notifyType;
    private int clientStat;
    private long sendTime;
    private int hasHandle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getClientStat() {
        return clientStat;
    }

    public void setClientStat(int clientStat) {
        this.clientStat = clientStat;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getHasHandle() {
        return hasHandle;
    }

    public void setHasHandle(int hasHandle) {
        this.hasHandle = hasHandle;
    }

    /**
     * 取另一条消息的全部字段
     */
    public void copyMessageInfo(MessageInfo other) {
        // The id is copied too, so a later updateMessageToDb on this object rewrites the other
        // message's row.
        id = other.id;
        userId = other.userId;
        serverId = other.serverId;
        title = other.title;
        content = other.content;
        notifyType = other.notifyType;
        clientStat = other.clientStat;
        sendTime = other.sendTime;
        hasHandle = other.hasHandle;
        // The three inherited fields go through their setters, so the copy covers both classes.
        setPassThrough(other.getPassThrough());
        setResponseType(other.getResponseType());
        setResponseParams(other.getResponseParams());
    }

    @Override
    public String toString() {
        // Ends with the parent's toString so the inherited fields show up in logs.
        return "MessageInfo{id=" + id + ", userId=" + userId + ", serverId='" + serverId + "', title='" + title
                + "', content='" + content + "', notifyType=" + notifyType + ", clientStat=" + clientStat
                + ", sendTime=" + sendTime + ", hasHandle=" + hasHandle + ", " + super.toString() + "}";
    }
}
