/*
 * Immutable holder for one row of ConsultationDBManager's table. saveConsultation stores the
 * sender fields as the doctor columns. queryMyConsultationList rebuilds instances from the columns
 * in table order. Every field is set once, in the constructor.
 */
package com.wellebex.medclientengine.object;

/**
 * A consultation room of mine, with the doctor and the room's last message.
 */
public class MyConsultationListData {
    private final String roomId;
    private final String senderUserId;
    private final String senderUserName;
    private final String senderUserAvatarUrl;
    private final String lastTime;
    private final String lastContent;

    /**
     * The parameter order matches the table's column order, because queryMyConsultationList passes
     * columns 0 to 5 in this order.
     */
    public MyConsultationListData(String roomId, String senderUserId, String senderUserName,
            String senderUserAvatarUrl, String lastTime, String lastContent) {
        this.roomId = roomId;
        this.senderUserId = senderUserId;
        this.senderUserName = senderUserName;
        this.senderUserAvatarUrl = senderUserAvatarUrl;
        this.lastTime = lastTime;
        this.lastContent = lastContent;
    }

    public String getRoomID() {
        return roomId;
    }

    public String getSenderUserID() {
        return senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public String getSenderUserAvatarUrl() {
        return senderUserAvatarUrl;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLastContent() {
        return lastContent;
    }
}
