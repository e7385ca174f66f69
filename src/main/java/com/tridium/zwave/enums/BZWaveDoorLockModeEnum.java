/*
 * A frozen enum of door lock modes whose ordinals are the mode codes themselves. The seven values
 * are therefore sparse: 0x00, 0x01, 0x10, 0x11, 0x20, 0x21 and 0xFF. Lookup by code or by tag goes
 * through the range reached via unsecured, and DEFAULT is unsecured.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveDoorLockModeEnum.
 */
public final class BZWaveDoorLockModeEnum
        extends BFrozenEnum {

    /**
     * Constructor.
     */
    private BZWaveDoorLockModeEnum(int ordinal) {
        super(ordinal);
    }

    public final Type getType() {
        return TYPE;
    }

    /**
     * Get the enum for the given ordinal.
     */
    public static final
    BZWaveDoorLockModeEnum make(int ordinal) {
        // Ordinals that fall between the defined codes, such as 2 or 0x12, have no instance.
        // Nothing here catches a failed lookup.
        return (BZWaveDoorLockModeEnum) unsecured.getRange().get(ordinal, false);
    }

    public static final
    BZWaveDoorLockModeEnum make(String tag) {
        return (BZWaveDoorLockModeEnum) unsecured.getRange().get(tag);
    }

    public static final int UNSECURED=0x00;
    /**
     * Each timeout variant is its base code plus one: 0x00 becomes 0x01, 0x10 becomes 0x11, and
     * 0x20 becomes 0x21.
     */
    public static final int UNSECURED_WITH_TIMEOUT=0x01;
    public static final int UNSECURED_INSIDE_HANDLES=0x10;
    public static final int UNSECURED_INSIDE_HANDLES_TIMEOUT=0x11;
    public static final int UNSECURED_OUTSIDE_HANDLES=0x20;
    public static final int UNSECURED_OUTSIDE_HANDLES_TIMEOUT=0x21;
    /**
     * SECURED is 0xFF (255), the highest code here and the only one without a timeout variant.
     */
    public static final int SECURED=0xFF;

    public static final BZWaveDoorLockModeEnum unsecured = new BZWaveDoorLockModeEnum(UNSECURED);
    public static final BZWaveDoorLockModeEnum unsecuredWithTimeout = new BZWaveDoorLockModeEnum(UNSECURED_WITH_TIMEOUT);
    public static final BZWaveDoorLockModeEnum unsecuredInsideHandles = new BZWaveDoorLockModeEnum(UNSECURED_INSIDE_HANDLES);
    public static final BZWaveDoorLockModeEnum unsecuredInsideHandlesTimeout = new BZWaveDoorLockModeEnum(UNSECURED_INSIDE_HANDLES_TIMEOUT);
    public static final BZWaveDoorLockModeEnum unsecuredOutsideHandles = new BZWaveDoorLockModeEnum(UNSECURED_OUTSIDE_HANDLES);
    public static final BZWaveDoorLockModeEnum unsecuredOutsideHandlesTimeout = new BZWaveDoorLockModeEnum(UNSECURED_OUTSIDE_HANDLES_TIMEOUT);
    public static final BZWaveDoorLockModeEnum secured = new BZWaveDoorLockModeEnum(SECURED);

    public static final Type TYPE = Sys.loadType(BZWaveDoorLockModeEnum.class);

    /**
     * Declared after unsecured, because static fields initialize in textual order and a later
     * field cannot be named earlier.
     */
    public static final BZWaveDoorLockModeEnum DEFAULT = unsecured;
}
