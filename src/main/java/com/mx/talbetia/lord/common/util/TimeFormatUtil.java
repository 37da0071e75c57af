package com.mx.talbetia.lord.common.util;

/**
 * Minutes of the day as "HH:mm": 540 gives "09:00".
 */
public class TimeFormatUtil {
    public static String formatTime(int minutesOfDay) {
        return String.format("%02d:%02d", minutesOfDay / 60, minutesOfDay % 60);
    }
}
