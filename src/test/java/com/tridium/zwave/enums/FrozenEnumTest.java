/*
 * Checks the lookups of the frozen enums. make returns the same instance by ordinal or by tag, and
 * unknown ordinals and tags throw. getTag on an unknown command class gives the invalid member,
 * and a units constant is present.
 */
package com.tridium.zwave.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FrozenEnumTest
{
  @Test
  void enumFoundByOrdinalAndByTag()
  {
    assertSame(BZWaveCommandClass.SwitchBinary, BZWaveCommandClass.make(0x25));
    assertEquals("SwitchBinary", BZWaveCommandClass.make(0x25).getTag());
    // The round trip through the ordinal must return the very same instance, not an equal one.
    assertSame(BZWaveThermostatMode.make("heat"), BZWaveThermostatMode.make(BZWaveThermostatMode.make("heat").getOrdinal()));
    assertSame(BZWavePointType.temperature, BZWavePointType.make("temperature"));
    assertSame(BZWavePointType.temperature, BZWavePointType.make(7));
    // DEFAULT is another name of a member, not a member of its own
    assertEquals(9, BZWavePointType.DEFAULT.getRange().getOrdinals().length);
  }

  @Test
  void unknownOrdinalIsRefused()
  {
    assertThrows(RuntimeException.class, () -> BZWaveDeviceType.make(5));
    assertThrows(RuntimeException.class, () -> BZWaveDeviceType.make("none"));
    // getTag does not throw for an unknown value as make does; it gives the invalid member
    // instead.
    assertSame(BZWaveCommandClass.invalid, BZWaveCommandClass.getTag(0x1234));
    assertSame(BSerialApiFunctIds.make(0x13), BSerialApiFunctIds.getTag(0x13));
  }

  @Test
  void unitsTheConstantsNameAllExist()
  {
    assertNotNull(com.tridium.zwave.messages.ZWaveMessageConst.DEG_C);
  }
}
