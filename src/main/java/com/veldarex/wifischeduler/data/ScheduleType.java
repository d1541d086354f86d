/*
 * Pairs the On and Off schedule kinds with the integers 1 and 2.
 */
package com.veldarex.wifischeduler.data;

public enum ScheduleType {
    ON(1),
    OFF(2);

    final int type;

    ScheduleType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
