package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Command Class Indicator
 * <pre>
 * 135 (0x87)  -  Command class
 * 1 (0x01)  COMMAND_Indicator_SET
 * 2 (0x02)  COMMAND_Indicator_GET
 * 3 (0x03)  COMMAND_Indicator_REPORT
 * </pre>
 */

public class BCcIndicator extends BCmdClassObject implements ZWaveMessageConst  
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    /*@ $com.tridium.zwave.cmdclass.BCcIndicator(31800818)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property "indicator"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>indicator</code> property
     * @see com.tridium.zwave.cmdclass.BCcIndicator#getIndicator()
     * @see com.tridium.zwave.cmdclass.BCcIndicator#setIndicator(boolean v)
     */
    public static final Property indicator = newProperty(Flags.READONLY,false,null); 
    
    /** Getter for the <code>indicator</code> property. */
    public boolean getIndicator() { return getBoolean(indicator); }

    /** Setter for the <code>indicator</code> property. */
    public void setIndicator(boolean v) { setBoolean(indicator,v,null); }

///////////////////////////////////////////////////////////////
// Action "read"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>read</code> action.
     * @see com.tridium.zwave.cmdclass.BCcIndicator#read()
     */
    public static final Action read = newAction(Flags.ASYNC,null);
    
    /** Invoke the <code>read</code> action. */
    public void read() { invoke(read,null,null); }
    
////////////////////////////////////////////////////////////////
// Action "indicatorOn"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>indicatorOn</code> action.
     * @see com.tridium.zwave.cmdclass.BCcIndicator#indicatorOn()
     */
    public static final Action indicatorOn = newAction(Flags.ASYNC,null);
    
    /** Invoke the <code>indicatorOn</code> action. */
    public void indicatorOn() { invoke(indicatorOn,null,null); }
    
////////////////////////////////////////////////////////////////
// Action "indicatorOff"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>indicatorOff</code> action.
     * @see com.tridium.zwave.cmdclass.BCcIndicator#indicatorOff()
     */
    public static final Action indicatorOff = newAction(Flags.ASYNC,null);
    
    /** Invoke the <code>indicatorOff</code> action. */
    public void indicatorOff() { invoke(indicatorOff,null,null); }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCcIndicator.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    /*@ $com.tridium.zwave.cmdclass.BCcIndicator(31800818)1.0$ @*/

    public static String ADD_NAME = "indicator";
    
    /**
     * Last raw level from a report. It is zero until a report arrives, and any nonzero byte reads
     * as on.
     */
    int value;
    
////////////////////////////////////////////////////////////////
// BCmdClassObject interface
////////////////////////////////////////////////////////////////

    /** Protocol's command class id. */
    @Override
    public int getCommandClass() { return COMMAND_CLASS_INDICATOR; }
    
    @Override
    public String getDefaultAddName() { return ADD_NAME; }

    @Override 
    public void addCmdClass(BZWaveDevice dev, int endpoint)
    {
        // Adds this object only when no "indicator" slot exists, so repeated discovery keeps the
        // existing one. The read below goes through the slot either way.
        if (dev.get(ADD_NAME) == null)
        {
            dev.add(ADD_NAME, this);
        }
        ((BCcIndicator)dev.get(ADD_NAME)).read();
    }

 /**
  * Send an indicator get frame to the device.
  */
    public void doRead()
    {
        BZWaveDevice dev = getDevice();
        // Without a parent device there is no node id, so nothing is sent.
        if (dev == null)
        {
            return;
        }
        // The get frame is two bytes, class 0x87 then command 2. The reply arrives as a report
        // handled by processUpdate.
        byte[] frame = new byte[2];
        frame[0] = (byte)COMMAND_CLASS_INDICATOR;
        frame[1] = INDICATOR_GET;
        sendCmd(dev.getNodeId(), frame);   
    }

    public void doIndicatorOn()
    {
        doSetIndicator(true);
    }

    public void doIndicatorOff()
    {
        doSetIndicator(false);
    }

    public void doSetIndicator(boolean on)
    {
        BZWaveDevice dev = getDevice();
        if (dev == null)
        {
            return;
        }
        byte[] frame = new byte[3];
        frame[0] = (byte)COMMAND_CLASS_INDICATOR;
        frame[1] = INDICATOR_SET;
        // 0xFF turns the indicator on and 0 turns it off. No intermediate levels are ever sent.
        if (on)
        {
            frame[2] = (byte)0xFF;
        }
        else
        {
            frame[2] = 0;
        }
        sendCmd(dev.getNodeId(), frame);
        // Follows the set with a get so the indicator property comes from the device's report
        // rather than from the requested state.
        doRead();
    }
    
/**
 * Process incoming command frame
 */
    @Override
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        int cmd = in.readByte();
        // Only the report (3) carries a value. Set, get and anything else are logged and dropped
        // before the value byte is read.
        if (cmd != INDICATOR_REPORT)
        {
            BZWaveDevice.usLog.trace(dev.getNodeId() + ": Unsupported command for CommandClassIndicator: 0x" + Integer.toHexString(cmd));
            return;
        }
        value = in.readByte();
        
        try
        {
            // Writes to the object in the device's "indicator" slot, which may not be this one,
            // while the value field above belongs to this object. If the slot is missing or holds
            // another type, the exception is caught and only printed.
            BCcIndicator levelObj = (BCcIndicator)dev.get(ADD_NAME);
            levelObj.setIndicator(value != 0);
        }
        catch (Exception e)
        {//this should never happen
		System.out.println("!!!!!!! Indicator object does not exist !!!!!!!!!");
	}
		
    }
    
    /**
     * Matches the report command that processUpdate accepts.
     */
    public int getCommandType()
    {
        return INDICATOR_REPORT;
    }
    
    public int getAuxSelector()
    {
        return -1;
    }
    
/**
 * The indicator has no report facets.
 */
    @Override
    public BFacets getReportFacets()
    {
        return null;
    }
    
/**
 * Status Value that defines what our value returns. The indicator returns boolean.
 */
    @Override
    public BStatusValue getValue()
    {
        // Any nonzero level maps to true, so 0xFF and 1 both read as on.
        return new BStatusBoolean(value != 0);
    }


}
