/*
 * Manages a Heat Recovery Ventilation control on a Z-Wave node: an enum mode point plus numeric
 * ventilation-rate and bypass points, each with its own get, set and report commands. addCmdClass
 * adds this object and the points to the device, then invokes the readModeSupported action, whose
 * request is answered by a supported-modes report. processUpdate routes that report to
 * processModeSupported, which narrows the mode point's enum range and adds the bypass and
 * ventilation-rate actions the node allows. The other reports store a value and the command in
 * fields that getCommandType, getReportFacets and getValue read when updatePoint runs.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.enums.BZWaveHrvControlMode;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAction;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * COMMAND CLASS HRV CONTROL is a Command Class that allows the configuration
 * and reading of Heat Recovery Ventilation Control.
 *
 */
public class BCcHrvControl
    extends BPointCmdClassObject implements ZWaveMessageConst {

/*
The Manual Control Supported flag indicates which manual control override
commands are allowed.
 */

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////
  public static final Action readModeSupported =
      newAction(Flags.ASYNC, null);

  /**
   * Get Mode Supported.
   */
  public void readModeSupported() { invoke(readModeSupported, null, null); }
  ///////////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////////
  /**
   * Type.
   */
  @Override
  public Type getType() {
    return TYPE; 
  }
  @Override
  public String getDefaultAddName() {
    return(ADD_NAME); 
  }
  public static final Type TYPE = Sys.loadType(BCcHrvControl.class);

  ////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////
  public int getCommandClass()
  { return COMMAND_CLASS_HRV_CONTROL; }

  public Type getControlPointType()
  { return BNumericPoint.TYPE; }

  /**
   * Slot names are built per instance, so several instances can share one device. If an object of
   * this class already sits under the slot name, that object is kept and used instead of this one.
   * Existing points are not recreated; instead their proxy's instance is reset, so a renumbered
   * instance rebinds them. The mode point starts with the range of every BZWaveHrvControlMode
   * until the supported-modes report narrows it.
   */
  public void addCmdClass(BZWaveDevice device, int instance) {
    BZWavePointDeviceExt points = device.getPoints();
    String slotname = getInstanceName(ADD_NAME, instance);
    BCcHrvControl p = (BCcHrvControl) device.get(slotname);
    if (p == null) {
      p = (BCcHrvControl) device.get(device.add(slotname, this));
    }
    BValue v = points.get(slotname);
    if (v == null) {
      BZWavePointDeviceExt.addPoint(points, slotname, BEnumWritable.TYPE, COMMAND_CLASS_HRV_CONTROL, HRV_CONTROL_MODE_GET, HRV_CONTROL_MODE_SET, HRV_CONTROL_MODE_REPORT, -1, instance,
          BFacets.makeEnum(BEnumRange.make(BZWaveHrvControlMode.TYPE)));
    }
    else
      ((BZWaveProxyExt) ((BControlPoint) v).getProxyExt()).setInstance(instance);

    String hrvSlotname = getInstanceName(VENT_RATE_NAME,instance);
    v = points.get(hrvSlotname);
    if(v == null) {
      BZWavePointDeviceExt.addPoint(points, hrvSlotname, BNumericPoint.TYPE, COMMAND_CLASS_HRV_CONTROL, HRV_CONTROL_VENTILATION_RATE_GET, HRV_CONTROL_VENTILATION_RATE_SET, HRV_CONTROL_VENTILATION_RATE_REPORT, -1, instance,
              BFacets.makeNumeric(0));
    }
    else
      ((BZWaveProxyExt) ((BControlPoint) v).getProxyExt()).setInstance(instance);

    String bypassSlotname = getInstanceName(BYPASS_NAME,instance);
    v = points.get(bypassSlotname);
    if(v == null) {
      BZWavePointDeviceExt.addPoint(points, bypassSlotname, BNumericPoint.TYPE, COMMAND_CLASS_HRV_CONTROL, HRV_CONTROL_BYPASS_GET, HRV_CONTROL_BYPASS_SET, HRV_CONTROL_BYPASS_REPORT, -1, instance,
              BFacets.makeNumeric(0));
    }
    else
      ((BZWaveProxyExt) ((BControlPoint) v).getProxyExt()).setInstance(instance);
    // Invoked on the object stored in the device, which may be an earlier one rather than this.
    p.readModeSupported();
  }

  public void doReadModeSupported()
  { doReadModeSupported(getDevice()); }

  /**
   * Sends a two-byte frame to the node: the command class, then MODE_SUPPORTED_GET. Without a
   * device nothing is sent. The answer comes back through processUpdate.
   */
  public void doReadModeSupported(BZWaveDevice device) {
    if (device == null) {
      return;
    }

    byte[] request = new byte[2];
    request[0] = (byte) getCommandClass();
    request[1] = HRV_CONTROL_MODE_SUPPORTED_GET;
    sendCmd(device.getNodeId(), request);
  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream ein) {
    command = ein.readByte();

    // command is kept in a field because getCommandType, getReportFacets and getValue choose their
    // result from it after updatePoint is called.
    switch (command) {
      case HRV_CONTROL_MODE_REPORT:
        // Only the bits under the mode mask are kept, as the mode ordinal.
        value = ein.readByte() & HRV_CONTROL_MODE_REPORT_PROPERTIES1_MODE_MASK;
        updatePoint(device);
        break;
      case HRV_CONTROL_BYPASS_REPORT:
      case HRV_CONTROL_VENTILATION_RATE_REPORT:
        value = ein.readByte();
        updatePoint(device);
        break;
      case HRV_CONTROL_MODE_SUPPORTED_REPORT:
        processModeSupported(device, ein);
        break;
      default:
        BZWaveDevice.usLog.trace(device.getNodeId() + ": Unsupported command for CommandClassHrvControl: " + "0x" + Integer.toHexString(command));
    }
  }


  private final void processModeSupported(BZWaveDevice device,
                                          ZWaveInputStream ein) {
    // Frame layout: one byte of manual-control flags, one byte of mode bits, and an optional
    // second mode byte that is added as bits 8-15.
    manualControlSupported = ein.readByte();
    modesSupported = ein.readByte();
    if (ein.available() > 0) {
      modesSupported += ein.readByte() << 8;
    }
    ArrayList<BZWaveHrvControlMode> modes = new ArrayList<BZWaveHrvControlMode>();
    int mask = 1;
    // Only bits 0 to 4 are checked, and a set bit i adds mode ordinal i; for example, mode bits
    // 0x05 give ordinals 0 and 2. An ordinal that make rejects is printed and skipped, so the
    // range lists only modes that exist.
    for(int i=0; i < 5; i++) {
      if((modesSupported & mask) != 0) {
        try {
          modes.add(BZWaveHrvControlMode.make(i));
        }catch(Exception ex) { System.out.println(" invalid mode ordinal: "+i); }
      }
      mask = mask << 1;
    }
    // The enum range is built from the kept modes with capitalized tags and stored in
    // hrvControlFacets before updatePointFacets is called.
    int[] ordinals = new int[modes.size()];
    String[] tags = new String[ordinals.length];
    for(int i=0; i < tags.length; i++) {
      ordinals[i] = modes.get(i).getOrdinal();
      tags[i] = TextUtil.capitalize(modes.get(i).getTag());
    }
    hrvControlFacets = BFacets.makeEnum(BEnumRange.make(ordinals, tags));
    updatePointFacets(device,  hrvControlFacets);

      // Each manual-control flag adds one action. Open/close, auto and modulate go on the bypass
      // point, and ventilation rate goes on the ventilation-rate point. Modulate and ventilation
      // rate both use the slot name "set", but they sit on different points.
      if ((manualControlSupported & HRV_CONTROL_MODE_MANUAL_BYPASS_OPEN_CLOSE_MASK) != 0) {
        addManualOpenCloseAction(device);
      }
      if ((manualControlSupported & HRV_CONTROL_MODE_MANUAL_BYPASS_AUTO_MASK) != 0) {
        addManualAutoAction(device);
      }
      if ((manualControlSupported & HRV_CONTROL_MODE_MANUAL_BYPASS_MODULATED_MASK) != 0) {
        addManualModulateAction(device);
      }
      if ((manualControlSupported & HRV_CONTROL_MODE_MANUAL_BYPASS_VENT_RATE_MASK) != 0)
        addManualVentRateAction(device);
    }


  private final void addManualOpenCloseAction(BZWaveDevice device) {
    addPointAction(device, BYPASS_NAME, BYPASS_OPEN_CLOSE_ACTION, new BHrvOpenCloseAction(), null);
  }

  private final void addManualAutoAction(BZWaveDevice device) {
    addPointAction(device, BYPASS_NAME, BYPASS_AUTO_ACTION, new BHrvAutoAction(), null);
  }

  private final void addManualModulateAction(BZWaveDevice device) {
    addPointAction(device, BYPASS_NAME, BYPASS_MODULATE_ACTION, new BHrvModulateAction(), BFacets.makeInt(0, 99));
  }
  private final void addManualVentRateAction(BZWaveDevice device) {
    addPointAction(device, VENT_RATE_NAME,BYPASS_VENT_RATE_ACTION, new BHrvVentRateAction(), BFacets.makeInt(0, 99));
  }
  /**
   * Finds the point by this object's instance name. It does nothing if the point is missing or
   * already has a slot of that name, so repeated supported reports never add an action twice. The
   * modulate and ventilation-rate actions carry int facets of 0 to 99.
   */
  private final void addPointAction(BZWaveDevice device, String pointName, String actionName, BAction action, BFacets facets) {
    BZWavePointDeviceExt points = device.getPoints();
    BControlPoint control = (BControlPoint) points.get(getInstanceName(pointName, getInstance()));

    if (control == null || !(control instanceof BControlPoint) ||
        control.getSlot(actionName) != null) {
      return;
    }

    control.add(actionName, action, 0, facets, null);
  }


  public int getCommandType() {
    return command == HRV_CONTROL_MODE_SUPPORTED_REPORT ? HRV_CONTROL_MODE_REPORT : command;   // the supported modes report sets the mode point's range
  }

  public int getAuxSelector() {
  return -1;
  }

  /**
   * hrvControlFacets stays null until a supported-modes report has been processed, so a mode
   * report that arrives before then returns null facets.
   */
  public BFacets getReportFacets() {
    switch (command) {
      case HRV_CONTROL_VENTILATION_RATE_REPORT:
      return ventRateFacets;
      case HRV_CONTROL_BYPASS_REPORT:
      return bypassFacets;
      case HRV_CONTROL_MODE_REPORT:
      return hrvControlFacets;
      default:
      return BFacets.DEFAULT;
    }
  }

  public BStatusValue getValue() {
    // A mode report yields an enum status from the stored ordinal; bypass and ventilation-rate
    // reports yield the raw byte as a number.
    if (command == HRV_CONTROL_MODE_REPORT) return new BStatusEnum(BZWaveHrvControlMode.make((int) value));
    return new BStatusNumeric(value);
  }
  ////////////////////////////////////////////////////////////////
  // Variables
  ////////////////////////////////////////////////////////////////

  int command;
  /**
   * Manual-control flags and mode bits from the last supported-modes report.
   */
  int manualControlSupported;
  int modesSupported;
  int precScaleSize;
  int precision;
  int scale;
  long value;
  //
  public static String ADD_NAME = "hrvControl";
  public static String VENT_RATE_NAME = "ventilationRate";
  public static String BYPASS_NAME = "bypass";
  public static String BYPASS_OPEN_CLOSE_ACTION = "openClose";
  public static String BYPASS_AUTO_ACTION = "auto";
  public static String BYPASS_MODULATE_ACTION = "set";
  public static String BYPASS_VENT_RATE_ACTION = "set";
  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  BFacets hrvControlFacets;
  BFacets ventRateFacets;
  BFacets bypassFacets;

  public BCcHrvControl() {
    initFacets();
  }

  /**
   * Ventilation rate and bypass share one facets object with precision 0.
   */
  private final void initFacets() {
    int precision = 0;
    ventRateFacets = BFacets.makeNumeric(precision);
    bypassFacets = ventRateFacets;
  }
}
