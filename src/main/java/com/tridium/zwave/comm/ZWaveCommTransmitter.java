package com.tridium.zwave.comm;

import com.tridium.basicdriver.comm.CommTransmitter;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.BSerialComm;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.ZWaveMessageConst;

import java.io.OutputStream;

import javax.baja.log.Log;
import javax.baja.sys.Clock;

/**
 * ZWaveCommTransmitter is used to write a message to an output stream.
 *
 */
public class ZWaveCommTransmitter
    extends CommTransmitter
    implements ZWaveMessageConst
{
    public static Log imdLog = Log.getLog("zwave.imd");
    public static Log txLog = Log.getLog("zwave.tx");

    protected BZWaveNetwork network;

    private long nextSendTicks;
    private Message lastSentMessage;


    /**
     * Perform write of a message to an output stream.
     *
     * @param message the message.
     */
    public void writeMessage(Message message)
    {
        long currentTime = Clock.ticks();
        // The delay is read on every send, so a change to the comm plug-in's setting applies at
        // once.
        long delay = ((BSerialComm)network.getCommPlugIn()).
            getInterMessageDelay().getMillis();
        // The wait covers the time left until nextSendTicks. Example: delay 300 ms, previous send
        // due to open at 1300, call at 1100 sleeps 200 ms.
        if ((delay > 0) && (currentTime < nextSendTicks))
        {
            imdLog.trace("Intermessage delay invoked: " +
                (nextSendTicks - currentTime));

            try
            {
                Thread.sleep(nextSendTicks - currentTime);
            }
            catch (Exception e)
            {
                // Interrupted: the flag is restored and the message is not sent.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The next window is counted from the time of this send, after any sleep. In the example
        // above it becomes 1300 + 300 = 1600.
        nextSendTicks = Clock.ticks() + delay;

        // Remembered before writing so resendLastMessage() and getLastSent() see the message even
        // if the write fails.
        lastSentMessage = message;
        txLog.trace("txData = " + message.toDebugString());
        super.writeMessage(message);
    }

    /** Resend the last message. */
    public void resendLastMessage()
    {
        if (lastSentMessage != null)
        {
            txLog.trace("resend msg: " + lastSentMessage.toDebugString());
            // Calls the parent writer directly, so a resend skips the inter-message delay and
            // leaves nextSendTicks unchanged.
            super.writeMessage(lastSentMessage);
        }
    }

    /** Acknowledge a received message. */
    public void sendAck()
    {
        txLog.trace("ACK sent:");

        OutputStream outputStream = getOutputStream();
        // Locks the output stream so this single byte cannot land in the middle of another
        // writer's frame.
        synchronized(outputStream)
        {
            try
            {
                // The ASCII ACK control byte.
                outputStream.write(ACK);
            }
            catch (Exception e)
            {
                txLog.error("ACK send failed: " + e);
            }
        }
    }

    /** Negative acknowledge a received message. */
    public void sendNak()
    {
        txLog.trace("NAK sent:");

        OutputStream outputStream = getOutputStream();
        synchronized(outputStream)
        {
            try
            {
                // The ASCII NAK control byte.
                outputStream.write(NAK);
            }
            catch (Exception e)
            {
                txLog.error("NAK send failed: " + e);
            }
        }
    }

    /** Cancel the current transmission. */
    public void sendCan()
    {
        txLog.trace("CAN sent:");

        OutputStream outputStream = getOutputStream();
        synchronized(outputStream)
        {
            try
            {
                // The ASCII CAN control byte.
                outputStream.write(CAN);
            }
            catch (Exception e)
            {
                txLog.error("CAN send failed: " + e);
            }
        }
    }

    /**
     * Return the last sent message.
     *
     * @return the last message.
     */
    public Message getLastSent()
    {
        return lastSentMessage;
    }

    private void initFields()
    {
        network = null;
        nextSendTicks = 0;
    }

    public ZWaveCommTransmitter()
    {
        initFields();
    }

    public ZWaveCommTransmitter(BZWaveNetwork network)
    {
        initFields();
        this.network = network;
    }

}
