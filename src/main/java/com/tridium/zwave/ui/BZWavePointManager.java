/*
 * Provides the Workbench point manager for points under a Z-Wave device, with fixed column
 * definitions, a limited list of creatable point types and an edit-only command bar. Loading a
 * point folder or point device extension records its Z-Wave device, which getDevice then returns.
 * The model reads the column array built in the constructor through the enclosing instance.
 */
package com.tridium.zwave.ui;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWavePointFolder;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BZWavePointManager
  extends BPointManager
{
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BZWavePointManager.class);

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  public BZWavePointManager()
  {
    // Builds cols before the model asks for it, since Model.makeColumns returns that array
    // directly.
    initColumns();
  }

  ////////////////////////////////////////////////////////////////
  // Factories
  ////////////////////////////////////////////////////////////////

  protected MgrModel makeModel()
  {
    return new Model(this);
  }

  protected MgrController makeController()
  {
    return new Controller(this);
  }

  ////////////////////////////////////////////////////////////////
  // MgrModel
  ////////////////////////////////////////////////////////////////

  class Model extends PointModel
  {
    protected MgrColumn[] makeColumns()
    {
      // Shares the array from initColumns instead of building a new one.
      return pointManager.cols;
    }

    public MgrTypeInfo[] getNewTypes()
    {
      // Only these eight read-only and writable boolean, enum, numeric and string point types are
      // offered for new points.
      return new MgrTypeInfo[]
        {
          MgrTypeInfo.make(BBooleanPoint.TYPE),
          MgrTypeInfo.make(BBooleanWritable.TYPE),
          MgrTypeInfo.make(BEnumPoint.TYPE),
          MgrTypeInfo.make(BEnumWritable.TYPE),
          MgrTypeInfo.make(BNumericPoint.TYPE),
          MgrTypeInfo.make(BNumericWritable.TYPE),
          MgrTypeInfo.make(BStringPoint.TYPE),
          MgrTypeInfo.make(BStringWritable.TYPE),
        };
    }

    public BComponent newInstance(MgrTypeInfo type)
      throws Exception
    {
      // Creates the point directly from the chosen type with no Z-Wave-specific setup.
      return type.newInstance();
    }

////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////

    final BZWavePointManager pointManager;
    /**
     * The manager argument goes to the superclass; pointManager always points at the enclosing
     * instance.
     */
    Model(BPointManager manager) { super(manager); pointManager = BZWavePointManager.this; }
  }

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  // Shares the device manager's lexicon
  static Lexicon lex = Lexicon.make(BZWaveDeviceManager.class);

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  // Model
  MgrColumn colPath;
  MgrColumn colName;
  MgrColumn colType;
  MgrColumn colToString;
  MgrColumn colEnabled;
  MgrColumn colFacets;
  MgrColumn colTuning;
  MgrColumn colDeviceFacets;
  MgrColumn colConversion;
  MgrColumn colAge;
  MgrColumn colWakeUpIn;
  MgrColumn colFaultCause;
  MgrColumn colReadValue;
  MgrColumn colWriteValue;
  MgrColumn[] cols;
  /**
   * Set by doLoadValue from the loaded folder or extension, and null until one of those is loaded.
   */
  BZWaveDevice device;


  ////////////////////////////////////////////////////////////////
  // Controller
  ////////////////////////////////////////////////////////////////

  class Controller extends PointController
  {
    protected MgrController.IMgrCommand[] makeCommands()
    {
      // Edit is the only command this controller offers.
      return new MgrController.IMgrCommand[] { edit};
    }

    Controller(BPointManager man) { super(man); pointManager = BZWavePointManager.this;}
    final BZWavePointManager pointManager;
  }

  /////////////////////////////////////////////////////////////////////////
  //  event notifications
  /////////////////////////////////////////////////////////////////////////
  public void doLoadValue(BObject o, Context cx)
  {
    // Only a point folder or a point device extension changes the device; loading any other value
    // leaves the previous device in place.
    super.doLoadValue(o, cx);
    if (o instanceof BZWavePointFolder)
      device = ((BZWavePointFolder)o).getZWaveDevice();
    else
      if (o instanceof BZWavePointDeviceExt)
        device = ((BZWavePointDeviceExt)o).getZWaveDevice();
  }
//////////////////////////////////////////////////////////////////////////////////////
// Accessors
//////////////////////////////////////////////////////////////////////////////////////
  public BZWaveDevice getDevice()
  {
    // Returns null when nothing of a recognised type has been loaded since construction.
    return this.device;
  }

  private final void initColumns()
  {
    // The numbers passed to the Path, ToString and PropPath columns are column flags given to
    // MgrColumn.
    this.colPath = new MgrColumn.Path(2);
    this.colName = new MgrColumn.Name();
    this.colType = new MgrColumn.Type();
    // Shows each point's string form under the heading Out.
    this.colToString = new MgrColumn.ToString("Out", 0);
    // Most of the following columns read a property of the point's proxy extension rather than of
    // the point itself.
    this.colEnabled = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.enabled }, 3);
    this.colFacets = new MgrColumn.PropPath(new Property[] { BControlPoint.facets }, 3);


    this.colTuning = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.tuningPolicyName }, 1);

   this.colDeviceFacets = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.deviceFacets }, 3);
    this.colConversion = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.conversion }, 3);

    // The age and wake-up columns read properties defined on BZWaveProxyExt, reached through the
    // point's proxy extension.
    this.colAge = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BZWaveProxyExt.age }, 2);
    this.colWakeUpIn = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BZWaveProxyExt.nextWakeUpIn }, 2);
    this.colFaultCause = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.faultCause }, 2);
    this.colReadValue = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.readValue }, 2);
    this.colWriteValue = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.writeValue }, 2);
    // Fixes the point table's column order, from path and name through the read and write values.
    this.cols = new MgrColumn[] { this.colPath, this.colName, this.colType, this.colToString, this.colEnabled, this.colFacets, this.colTuning, this.colDeviceFacets, this.colConversion, this.colAge, this.colWakeUpIn, this.colFaultCause, this.colReadValue, this.colWriteValue };

    // Clears the device until doLoadValue supplies one.
    device = null;

}
}
