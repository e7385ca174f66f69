/*
 * Holds one outgoing SerialSendData request with a transmit status and a completion flag, which
 * start at 0 and false and change only through their setters.
 */
package com.tridium.zwave.comm;

import com.tridium.zwave.messages.SerialSendData;

/**
 * ZWaveCommTransaction is used to associate a request to its corresponding
 * response.
 *
 */
public class ZWaveCommTransaction
{
    private SerialSendData requestMessage;
    private int txStatus;
    private boolean complete;

    public SerialSendData getRequestMessage()
    { return requestMessage; }

    public void setRequestMessage(SerialSendData v)
    {
        requestMessage = v;
    }

    public int getTxStatus()
    { return txStatus; }

    public void setTxStatus(int v)
    {
        txStatus = v;
    }

    public boolean isComplete()
    { return complete; }

    public void setComplete(boolean v)
    {
        complete = v;
    }

    private void initFields()
    {
        requestMessage = null;
        txStatus = 0;
        complete = false;
    }

    public ZWaveCommTransaction()
    {
        initFields();
    }

    /**
     * The request can also be set later through setRequestMessage; the no-argument constructor
     * leaves it null.
     */
    public ZWaveCommTransaction(SerialSendData requestMessage)
    {
        initFields();
        this.requestMessage = requestMessage;
    }

}
