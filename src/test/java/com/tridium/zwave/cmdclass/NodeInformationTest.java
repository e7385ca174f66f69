/*
 * Parses one raw node information frame outside any station, with no console or simulator. It
 * checks how the frame splits into the three device class bytes, the supported command classes
 * before the 0xEF mark, an unrecognised class, and the controlled classes after the mark.
 */
package com.tridium.zwave.cmdclass;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.enums.BBasicDeviceEnum;
import com.tridium.zwave.enums.BGenericDeviceEnum;
import com.tridium.zwave.messages.ZWaveInputStream;
import javax.baja.driver.BDriverContainer;
import org.junit.jupiter.api.Test;

class NodeInformationTest
{
  @Test
  void nodeInformationFrameYieldsDeviceClassesAndCommandClassList()
  {
    BDriverContainer drivers = new BDriverContainer();
    BZWaveNetwork net = new BZWaveNetwork();
    // The device sits under a network inside a driver container, the same nesting a station gives
    // it.
    drivers.add("ZWaveNetwork", net);
    BZWaveDevice dev = new BZWaveDevice();
    net.add("node_2", dev);
    BNodeInformation info = dev.getNodeInfo();

    // basic routing slave, generic binary switch, specific power switch; 0x25, 0x86, an unknown
    // 0x5E, then the controlled classes after 0xEF
    info.readData(new ZWaveInputStream(new byte[] { 0x04, 0x10, 0x01, 0x25, (byte)0x86, 0x5E, (byte)0xEF, 0x20 }));
    // Runs after readData so that the command class maps checked below reflect the frame just
    // read.
    info.updateCmdClassesSupported();

    assertSame(BBasicDeviceEnum.make(0x04), info.getBasicDeviceClass());
    assertSame(BGenericDeviceEnum.make(0x10), info.getGenericDeviceClass());
    // The ordinal joins the generic byte 0x10 and the specific byte 0x01 into 0x1001.
    assertEquals(0x1001, info.getSpecificDeviceClass().getOrdinal());
    assertNotNull(info.getCmdClasses().get("x25"));
    assertNotNull(info.getCmdClasses().get("x86"));
    assertNull(info.getCmdClasses().get("x20"), "classes after the 0xEF mark are controlled, not supported");
    assertNotNull(info.getUnsupportedCmdClasses().get("x5e"));
  }
}
