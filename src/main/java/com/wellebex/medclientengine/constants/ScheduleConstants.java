/*
 * Maps a slot state code to its display label: codes 0, 1 and 2 each have a label, and any other
 * code gives an empty string.
 */
package com.wellebex.medclientengine.constants;

/**
 * States of a schedule slot.
 */
public final class ScheduleConstants {
    public static String getStateDesc(int state) {
        switch (state) {
        case 0:
            return "停诊";
        case 1:
            return "可预约";
        case 2:
            return "约满";
        default:
            return "";
        }
    }
}
