package com.zallerel.tinycalendar.ui.notification;

import android.util.SparseIntArray;

public class NotificationIdsCodec {

    /**
     * Only keys 1 to 7 are written, in ascending order, each followed by a comma. Keys 2 and 5
     * with ids 10 and 11 give "2:10,5:11,".
     */
    public static String encode(SparseIntArray notIds) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            if (notIds.indexOfKey(i) >= 0) {
                sb.append(i);
                sb.append(":");
                sb.append(notIds.get(i));
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static SparseIntArray decode(String notificationIds) {
        // split drops the trailing empty piece left by encode's final comma; an empty string,
        // as encode gives for no keys, has no pieces at all.
        String[] values = notificationIds.isEmpty() ? new String[0] : notificationIds.split(",");
        SparseIntArray notIdMap= new SparseIntArray();
        for (String item : values) {
            String[] notIdValues = item.split(":");
            notIdMap.put(Integer.parseInt(notIdValues[0]), Integer.parseInt(notIdValues[1]));
        }
        return notIdMap;
    }
}
