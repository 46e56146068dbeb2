/*
 * Formats a duration as mm:ss and drops whole hours. For example, 3,725,000 ms is 1 h 2 min 5 s
 * and gives "02:05".
 */
package com.melsator.plantas.utils;

public class TimeUtils {
    public static String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return  buf.toString();
    }
}
