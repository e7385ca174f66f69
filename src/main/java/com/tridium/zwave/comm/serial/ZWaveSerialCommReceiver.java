/*
 * Reads Z-Wave serial API frames from the controller's input stream one byte at a time, using a
 * state machine whose current state is kept in the inherited `state` field, so it persists across
 * calls. When idle, single ACK, NAK and CAN bytes are handled on their own, and NAK and CAN ask
 * the transmitter to resend its last message. Frame bytes from LENGTH onward go into
 * `receiveBuffer` and are folded into an XOR checksum. A good checksum makes `getResponseMessage`
 * copy the buffer into a tagged message and reset the buffers before an ACK is sent; a bad one
 * resets the buffers, sends a NAK and keeps reading. Counters record CAN, NAK, good frames and
 * checksum errors.
 */
package com.tridium.zwave.comm.serial;

import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.comm.ZWaveCommReceiver;
import com.tridium.zwave.comm.ZWaveCommTransmitter;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveReceivedMessage;

import javax.baja.log.Log;
import javax.baja.util.ByteArrayUtil;

/**
 * Receiver for Z-Wave serial API frames coming from the controller.
 *
 */
public class ZWaveSerialCommReceiver extends ZWaveCommReceiver implements ZWaveMessageConst
{
    //////////////////////////////////////////////////////////////////
    // Receiving
    //////////////////////////////////////////////////////////////////

    /**
    *
    * Reads one Z-Wave serial API frame, checks its checksum and
    * acknowledges it.  Single ACK/NAK/CAN bytes received outside of
    * a frame are handled here as well.
    *
    */
    protected ReceivedMessage receive() throws Exception
    {
        try
        {

            // These are local names for values of the `state` field; RD_FUNCT_ID is entered only
            // after a send-data command byte.
            final int IDLE     = 0;
            final int WAIT_SOF = 1;
            final int RD_LENGTH = 2;
            final int RD_TYPE = 3;
            final int RD_COMMAND = 4;
            final int RD_DATA = 5;
            final int RD_FUNCT_ID = 6;
            final int RD_CKSUM = 7;

                /*  All controller message packets have the following format:
                        Offset  Length    Desc
                        =======================
                        0       1       SOF: Start of frame byte (0x01)
                        1       1       LENGTH: Frame length
                        2       1       TYPE: Message type (REQ 0x00 or RES 0x01)
                        3       1       FUNCT_ID: Serial API command ID
                        4       LEN_PARM: Parameters
                        ...     1       CHKSUM: Checksum (assure no data corruption)
                    Single bytes ACK/NAK/CAN are handled outside of a frame.
                */

            int             len = 0;
            boolean         complete = false;
            int             rxData = 0, rxDataValid = 0, rxMsb = 0, rxLsb = 0;
            // The checksum starts at 0xFF and XORs every byte from LENGTH through the last
            // parameter, leaving out SOF. For LENGTH 0x03, TYPE 0x01 and COMMAND 0x15 it goes
            // 0xFF^0x03=0xFC, then ^0x01=0xFD, then ^0x15=0xE8, so 0xE8 must follow.
            int             cksum = 0xFF;
            ZWaveCommTransmitter txer = (ZWaveCommTransmitter)getComm().getCommTransmitter();

            while (!complete)
            {
                // A -1 from end of stream leaves rxDataValid at 0, so the byte is ignored and the
                // loop reads again.
                rxDataValid = (rxData = getInputStream().read()) != -1 ? 1 : 0;
                rxData &= 0xFF;
                // at least 1 character has been received.
                if (rxDataValid != 0)
                {
                    switch (state)
                    {
                        // wait for a character to come in
                        case IDLE:
                            // received start of messsage (SOF)
                            if (rxData == SOH)
                            {
                                // The SOF byte is not buffered and not checksummed; it only
                                // restarts the checksum and the length count for a new frame.
                                state = RD_LENGTH;
                                cksum = 0xFF;
                                len = 0;
                                break;
                            }
                            // CAN
                            else if (rxData == CAN)
                            {
                                // This branch has no break of its own and reaches the final break
                                // of the IDLE case.
                                rxCanCount++;
                                rxLog.trace("****************************");
                                rxLog.trace("CAN received: transmitted data frame has been dropped.");
                                txer.resendLastMessage();
                                rxLog.trace("****************************");
                            }
                            else if (rxData == 0x13)
                            {
                                rxLog.message("0x13 received.");
                                break;
                            }
                            // ACK
                            else if (rxData == ACK)
                            {
                                rxLog.trace("ACK received: ");
                                break;
                            }
                            // NAK
                            else if (rxData == NAK)
                            {
                        rxNakCount++;
                                rxLog.trace("NAK received: resending last message");
                                txer.resendLastMessage();
                                break;
                            }
                            break;

                        case RD_LENGTH:
                            state = RD_TYPE;
                            // len counts TYPE, COMMAND, parameters and checksum. For LENGTH 5, len
                            // is 4, then 3 after TYPE, 2 after COMMAND, and 0 after two parameter
                            // bytes, so the next byte is the checksum.
                            len = rxData - 1;
                            receiveBuffer.write((byte)rxData);
                            cksum ^= rxData;
                            break;

                        case RD_TYPE:
                            state = RD_COMMAND;
                            receiveBuffer.write((byte)rxData);
                            --len;
                            cksum ^= rxData;
                            break;

                        case RD_COMMAND:
                            rxMsb = rxData;
                            state = RD_DATA;
                            // After a send-data command the next byte is kept as rxLsb for the
                            // tag. If len has already reached 0, the check below overrides this
                            // and rxLsb stays 0.
                            if (rxMsb == SERIAL_API_SEND_DATA)
                            {
                                state = RD_FUNCT_ID;
                            }
                            receiveBuffer.write((byte)rxData);
                            --len;
                            // A frame with no parameters (LENGTH 3) goes straight to its checksum.
                            if (len <= 0)
                            {
                                state = RD_CKSUM;
                            }
                            cksum ^= rxData;
                            break;

                        // There is deliberately no break, so the function id byte is buffered,
                        // counted and checksummed like data.
                        case RD_FUNCT_ID:
                            rxLsb = rxData;
                            state = RD_DATA;
                            // the function id byte is also part of the data
                        case RD_DATA:
                            receiveBuffer.write((byte)rxData);
                            --len;
                            if (len <= 0)
                            {
                                state = RD_CKSUM;
                            }
                            cksum ^= rxData;
                            break;

                        case RD_CKSUM:
                            // On a mismatch, complete stays false, so the loop keeps reading after
                            // the NAK instead of returning.
                            if (rxData != cksum)
                            {
                                rxLrcErrors++;
                                rxLog.message("cksum err: 0x"+Integer.toHexString(rxData)+" != 0x"+Integer.toHexString(cksum));
                                rxLog.message("rxData = "+ByteArrayUtil.toHexString(getResponseBytes()));
                                resetBuffers();
                                ((ZWaveCommTransmitter)getComm().getCommTransmitter()).sendNak();
                                break;
                            }
                            rxMsgCount++;
                            complete = true;
                            // The tag is command*256 + function id. Command 0x20 with function id
                            // 0x05 gives 0x2005 = 8197. Other commands carry 0 in the low byte,
                            // because rxLsb starts at 0 on every call.
                            tag = new Integer(rxMsb * 256 + rxLsb);
                            break;
                    }
                }
            } // while(!complete)
            // The message is built, and the buffers reset, before the ACK goes out, so the ACK
            // does not depend on the buffer.
            ZWaveReceivedMessage msg = getResponseMessage();
            ((ZWaveCommTransmitter)getComm().getCommTransmitter()).sendAck();

            return msg;
        }
        catch (Exception e)
        {
            // The stack trace is printed and the same exception is rethrown to the caller.
            e.printStackTrace();
            throw e;
        }
    }

    /** Returns a copy of the bytes in the receive buffer,
        or null if the buffer is empty.
    */
    public synchronized byte[] getResponseBytes()
    {
        byte [] data = null;
        // An empty buffer returns null. Only the first getLength() bytes of the buffer's array are
        // copied.
        if (receiveBuffer.getLength() > 0)
        {
            byte[] buf = receiveBuffer.getBytes();
            data = new byte[receiveBuffer.getLength()];
            for (int i=0; i < receiveBuffer.getLength(); i++)
            {
                data[i] = buf[i];
            }

             return data;
        }
        return data;
    }

    /** Builds a received message from the receive buffer, tags it
        and resets the buffers.
    */
    public synchronized ZWaveReceivedMessage getResponseMessage()
    {
        byte[]          rxData = getResponseBytes();
        rxLog.trace("rxData = "+ByteArrayUtil.toHexString(rxData));
        // Both methods lock the same monitor, and the reentrant lock lets this call
        // getResponseBytes. The tag set by receive() is attached here.
        ZWaveReceivedMessage   rxMessage = new ZWaveReceivedMessage(rxData, rxData.length);
        rxMessage.setTag(tag);

        // Clearing the buffer here means the next frame's bytes do not add to this one.
        resetBuffers();
        return rxMessage;
    }

    /**
     * These package-level counters are zeroed only by initFields in the constructors and are read
     * through the getters below.
     */
    int rxCanCount;
    int rxNakCount;
    int rxMsgCount;
    int rxLrcErrors;
    public int getRxCanCount() { return rxCanCount; }
    public int getRxNakCount() { return rxNakCount; }
    public int getRxLrcErrors() { return rxLrcErrors; }
    public int getRxMsgCount() { return rxMsgCount; }

    private final void initFields() {
        rxCanCount = 0;
        rxNakCount = 0;
        rxMsgCount = 0;
        rxLrcErrors = 0;
    }

    public ZWaveSerialCommReceiver() {
        initFields();
    }

    public ZWaveSerialCommReceiver(BZWaveNetwork zwNetwork) {
        initFields();
        // network is inherited; the no-argument constructor leaves it unset.
        network = zwNetwork;
    }

    /**
     * A single static log is shared by all receivers: control bytes go to trace and checksum
     * errors go to message.
     */
    private static Log rxLog = Log.getLog("zwave.rx");
}
