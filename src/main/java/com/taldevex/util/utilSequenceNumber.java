package com.taldevex.util;

public class utilSequenceNumber
{

    private int m_SequenceNumber;

    /**
     * Constructor
     */
    public utilSequenceNumber()
    {
        m_SequenceNumber = 0;
    }

    /**
     * Return the next number in the sequence.
     */
    synchronized public int getNext()
    {
        // Post-increment, so the first call returns 0; synchronized so concurrent callers never
        // receive the same value.
        return (m_SequenceNumber++);
    }

}
