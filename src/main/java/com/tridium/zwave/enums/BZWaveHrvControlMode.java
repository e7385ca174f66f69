/*
 * A frozen enum of five HRV control modes with contiguous ordinals 0 to 4. Values are looked up by
 * ordinal or by tag through the range reached via off, which is also DEFAULT.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BZWaveHrvControlMode
        extends BFrozenEnum {

    private BZWaveHrvControlMode(int ordinal) {
        super(ordinal);
    }

    public final Type getType() {
        return TYPE;
    }

    public static final BZWaveHrvControlMode make(int ordinal) {

        // Ordinals outside 0 to 4 are not caught here. The range's handling of them reaches the
        // caller unchanged, rather than being mapped to off.
        return (BZWaveHrvControlMode) off.getRange().get(ordinal, false);
    }

    public static final BZWaveHrvControlMode make(String tag) {

        return (BZWaveHrvControlMode) off.getRange().get(tag);
    }

    public static final int OFF = 0;
    public static final int DEMAND_AUTO = 1;
    public static final int SCHEDULE = 2;
    public static final int ENERGY_SAVING = 3;
    public static final int MANUAL = 4;

    /**
     * Each instance takes the matching constant as its ordinal, so demandAuto is 1 and manual is
     * 4.
     */
    public static final BZWaveHrvControlMode off = new BZWaveHrvControlMode(OFF);
    public static final BZWaveHrvControlMode demandAuto = new BZWaveHrvControlMode(DEMAND_AUTO);
    public static final BZWaveHrvControlMode schedule = new BZWaveHrvControlMode(SCHEDULE);
    public static final BZWaveHrvControlMode energySaving = new BZWaveHrvControlMode(ENERGY_SAVING);
    public static final BZWaveHrvControlMode manual = new BZWaveHrvControlMode(MANUAL);

    public static final Type TYPE = Sys.loadType(BZWaveHrvControlMode.class);
    /**
     * Must follow the declaration of off, since static fields initialize in textual order.
     */
    public static final BZWaveHrvControlMode DEFAULT = off;
}
