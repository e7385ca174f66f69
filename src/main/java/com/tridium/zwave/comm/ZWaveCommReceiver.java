/*
 * Collects one Z-Wave response from the serial input. receive() buffers bytes from the first byte
 * read through a line feed. getResponseMessage() then copies the buffered bytes into a
 * ZWaveReceivedMessage, and resetBuffers() clears the buffer and returns the state to IDLE for the
 * next response. The state and buffer are shared between receive() and the synchronized accessors.
 * It also finds a network device by node id and the proxy extensions of that device's points for a
 * command class.
 */
package com.tridium.zwave.comm;

import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.ZWaveReceivedMessage;
import com.tridium.zwave.point.BZWaveProxyExt;

import java.util.Vector;

import javax.baja.control.BControlPoint;
import javax.baja.io.ByteBuffer;
import javax.baja.log.Log;

/**
 * ZWaveCommReceiver reads Z-Wave response messages from the input stream.
 *
 */
public class ZWaveCommReceiver
    extends CommReceiver
{
    public void initReceiveState(Message message)
    {
    }

    protected static final int IDLE             = 0;
    protected static final int RESPONSE         = 1;


    protected static Log rxLog = Log.getLog("zwave.rx");

    protected int state;

    protected ByteBuffer receiveBuffer;

    protected Object tag;

    /**
     * Set only by the one-argument constructor and used only for device lookup; the no-argument
     * constructor leaves it null.
     */
    protected BZWaveNetwork network;

    /** Reads bytes until a line feed ends the response. */
    protected ReceivedMessage receive() throws Exception
    {
        int inData;
        state = IDLE;

        boolean complete = false;
        while (!complete)
        {
            //a read of -1 is ignored and reading goes on
            int rxData = getInputStream().read();
            boolean rxValid = rxData != -1;

            if (rxValid)
            {
                inData = (rxData & 0x000000FF);
                rxLog.trace("rx char: 0x"+ Integer.toHexString(inData));
                switch (state)
                {
                    // The first byte is stored without checking for a line feed, so a response has
                    // at least two bytes and a leading 0x0A does not end it.
                    case IDLE:
                        state = RESPONSE;
                        receiveBuffer.write((byte)inData);
                        break;

                    case RESPONSE:
                        receiveBuffer.write((byte)inData);
                        // Example: bytes 0x4F 0x4B 0x0D 0x0A leave four bytes in the buffer, the
                        // line feed included, and end the loop.
                        if (inData == 0x0A)
                        {
                            complete = true;
                            // This break leaves only the switch; the loop stops because complete
                            // is now true.
                            break;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        return getResponseMessage();
    }

    public synchronized byte[] getResponseBytes()
    {
        byte[] responseBytes = null;

        // Returns null when nothing is buffered; otherwise only the first getLength() bytes of the
        // array from getBytes() are copied.
        if (receiveBuffer.getLength() > 0)
        {
            byte[] buf = receiveBuffer.getBytes();
            responseBytes = new byte[receiveBuffer.getLength()];
            for(int i=0; i<receiveBuffer.getLength(); i++)
            {
                responseBytes[i] = buf[i];
            }
        }
        return responseBytes;
    }

    public synchronized void resetBuffers()
    {
        state = IDLE;
        receiveBuffer.reset();
    }

    public synchronized ZWaveReceivedMessage getResponseMessage()
    {
        byte[] responseBytes = getResponseBytes();
        ZWaveReceivedMessage message =
            new ZWaveReceivedMessage(responseBytes, responseBytes.length);
        // The buffer is cleared only after its bytes are copied, so the message keeps them.
        resetBuffers();
        return message;
    }

    /**
     * Resolve nodeId into a BZWaveDevice.
     *
     * @param nodeId device id.
     * @return the device.
     */
    public BZWaveDevice getZWaveDevice(int nodeId)
    {
        BZWaveDevice [] devices;
        BZWaveDevice   device = null;

        // With no network, as after the no-argument constructor, the result is null.
        if (network != null)
        {
            devices = (BZWaveDevice []) network.getChildren(BZWaveDevice.class);
            for (int i=0; i<devices.length; i++)
            {
                // The loop does not stop at a match, so with duplicate node ids the last matching
                // child is returned.
                if (devices[i].getNodeId() == nodeId)
                {
                    device = devices[i];
                }
            }
        }
        return device;
    }

    /**
     * Get proxy extensions for all device points.
     *
     * @param zwaveDevice the device.
     * @param commandClass the command class.
     * @return an array of proxy extensions.
     */
    public BZWaveProxyExt[] getProxyExtns(BZWaveDevice zwaveDevice, int commandClass)
    {
        BZWaveProxyExt[] proxyExts = null;
        Vector proxyVec = new Vector();

        BControlPoint[] devicePoints = null;
        BZWaveProxyExt pe = null;

        if (zwaveDevice != null)
        {
            devicePoints = zwaveDevice.getPoints().getPoints();
            if (devicePoints != null)
            {
                for (int i=0; i<devicePoints.length; i++)
                {
                    // Every point's proxy extension must be a BZWaveProxyExt, or this cast throws
                    // ClassCastException.
                    pe = (BZWaveProxyExt)(devicePoints[i].getProxyExt());

                    if (pe.getCommandClass() == commandClass)
                    {
                        proxyVec.addElement(devicePoints[i].getProxyExt());
                    }
                }
            }
        }
        // No matching points, or a null device, yield null rather than an empty array.
        if (proxyVec.size() > 0)
        {
            proxyExts = new BZWaveProxyExt[proxyVec.size()];
            proxyVec.copyInto(proxyExts);
        }
        return proxyExts;
    }

    private void initFields()
    {
        state = IDLE;
        receiveBuffer = new ByteBuffer();
        network = null;

    }

    public ZWaveCommReceiver()
    {
        initFields();
    }

    public ZWaveCommReceiver(BZWaveNetwork network)
    {
        initFields();
        this.network = network;
    }

}
