/*
 * A frozen enum of five device kinds with contiguous ordinals 0 to 4. Values are looked up by
 * ordinal or by tag through the range reached via the thermostat instance.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveDeviceType represents the types of Z-Wave devices.
 */
public final class BZWaveDeviceType
        extends BFrozenEnum {

    private BZWaveDeviceType(int ordinal) {
        super(ordinal);
    }

    public final Type getType() {
        return TYPE;
    }

    public static final
    BZWaveDeviceType make(int ordinal) {

        // Ordinals outside 0 to 4 are not caught here, so whatever the range does for them reaches
        // the caller unchanged.
        return (BZWaveDeviceType) thermostat.getRange().get(ordinal, false);
    }

    public static final
    BZWaveDeviceType make(String tag) {

        return (BZWaveDeviceType) thermostat.getRange().get(tag);
    }


    public static final int THERMOSTAT = 0;
    public static final int BINARY_SWITCH = 1;
    public static final int MULTILEVEL_SWITCH = 2;
    public static final int MULTIPOSITION_MOTOR = 3;
    /**
     * UNKNOWN is the last ordinal, but DEFAULT is thermostat, not unknown.
     */
    public static final int UNKNOWN = 4;

    /**
     * @category Enum Range
     */
    public static final BZWaveDeviceType thermostat = new BZWaveDeviceType(THERMOSTAT);
    public static final BZWaveDeviceType binarySwitch = new BZWaveDeviceType(BINARY_SWITCH);
    public static final BZWaveDeviceType multilevelSwitch = new BZWaveDeviceType(MULTILEVEL_SWITCH);
    public static final BZWaveDeviceType multipositionMotor = new BZWaveDeviceType(MULTIPOSITION_MOTOR);
    public static final BZWaveDeviceType unknown = new BZWaveDeviceType(UNKNOWN);

    public static final Type TYPE = Sys.loadType(BZWaveDeviceType.class);

    /**
     * Declared after thermostat, because a static initializer cannot name a field declared further
     * down.
     */
    public static final BZWaveDeviceType DEFAULT = thermostat;
}
