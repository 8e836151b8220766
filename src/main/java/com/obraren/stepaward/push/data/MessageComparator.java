/*
 * Reversing the arguments sorts by descending sendTime; Long.compare avoids the overflow of
 * subtracting longs.
 */
package com.obraren.stepaward.push.data;

import java.util.Comparator;

/**
 * 消息按发送时间排序，新的在前
 */
public class MessageComparator implements Comparator<MessageInfo> {

    @Override
    public int compare(MessageInfo o1, MessageInfo o2) {
        return Long.compare(o2.getSendTime(), o1.getSendTime());
    }
}
