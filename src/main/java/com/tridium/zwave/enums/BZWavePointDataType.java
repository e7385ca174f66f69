/*
 * A frozen enum of eight point data kinds. Four writable kinds sit at ordinals 0 to 3, and their
 * read-only counterparts sit at 4 to 7. Lookup by ordinal or by tag goes through the range reached
 * via numeric, which is also DEFAULT.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWavePointDataType.
 */
public final class BZWavePointDataType
        extends BFrozenEnum {

    /**
     * Constructor.
     */
    private BZWavePointDataType(int ordinal) {
        super(ordinal);
    }

    public final Type getType() {
        return TYPE;
    }

    public static final
    BZWavePointDataType make(int ordinal) {
        // Nothing is caught here, so an ordinal outside 0 to 7 is handled by the range alone.
        return (BZWavePointDataType) numeric.getRange().get(ordinal, false);
    }

    public static final
    BZWavePointDataType make(String tag) {
        return (BZWavePointDataType) numeric.getRange().get(tag);
    }

    public static final int NUMERIC = 0;
    public static final int BOOL = 1;
    public static final int STRING = 2;
    public static final int ENUMS = 3;
    /**
     * Each read-only ordinal is its writable counterpart plus 4. For example, BOOL 1 becomes
     * BOOLEAN_READ_ONLY 5, and ENUMS 3 becomes ENUMS_READ_ONLY 7.
     */
    public static final int NUMERIC_READ_ONLY = 4;
    public static final int BOOLEAN_READ_ONLY = 5;
    public static final int STRING_READ_ONLY = 6;
    public static final int ENUMS_READ_ONLY = 7;


    public static final BZWavePointDataType numeric = new BZWavePointDataType(NUMERIC);
    public static final BZWavePointDataType bool = new BZWavePointDataType(BOOL);
    public static final BZWavePointDataType string = new BZWavePointDataType(STRING);
    public static final BZWavePointDataType enums = new BZWavePointDataType(ENUMS);

    /**
     * booleanReadOnly is the read-only partner of bool, even though their names differ in form.
     */
    public static final BZWavePointDataType numericReadOnly = new BZWavePointDataType(NUMERIC_READ_ONLY);
    public static final BZWavePointDataType booleanReadOnly = new BZWavePointDataType(BOOLEAN_READ_ONLY);
    public static final BZWavePointDataType stringReadOnly = new BZWavePointDataType(STRING_READ_ONLY);
    public static final BZWavePointDataType enumsReadOnly = new BZWavePointDataType(ENUMS_READ_ONLY);

    public static final Type TYPE = Sys.loadType(BZWavePointDataType.class);

    /**
     * Declared after numeric, because a static initializer cannot name a field declared later.
     */
    public static final BZWavePointDataType DEFAULT = numeric;

}
