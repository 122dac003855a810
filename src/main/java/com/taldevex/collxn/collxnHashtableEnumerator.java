/*
 * Walks the int-to-object hashtable's key and value arrays in slot order, skipping slots whose key
 * is NOT_FOUND, and hands out the values. m_index and m_NextElementSend together hold the
 * position: hasMoreElements moves to the next filled slot, and nextElement returns the value
 * there, first calling hasMoreElements itself if it was not called.
 */
package com.taldevex.collxn;

import com.taldevex.dbexcp.dbexcpException;

import java.util.NoSuchElementException;

/**
 * This class is the enumerator for the int to object hashtable.
 */
class collxnHashtableEnumerator implements collxnIEnumerator
{
    int m_index;
    int [] m_Keys;
    Object [] m_Values;
    int m_CurrentKey;
    boolean m_NextElementSend;
    private final collxnIntToObjHashtable m_Table;

    collxnHashtableEnumerator(collxnIntToObjHashtable table, int keys[], Object values[])
    {
	m_Table = table;
	m_index = -1;
	m_CurrentKey = collxnIntToObjHashtable.NOT_FOUND;
	m_NextElementSend = true;
	m_Keys = keys;
	m_Values = values;
    }
    public boolean hasMoreElements() throws dbexcpException
    {
	// False means a found slot has not been handed out yet, so repeated calls return true without
	// moving past it.
	if (m_NextElementSend == false)
	    return true;
	else
	{
	    m_NextElementSend = false;
	    while (true)
	    {
		m_index++;
		if (m_index >= m_Keys.length)
		{
		    m_NextElementSend = true;
		    return false;
		}

		m_CurrentKey = m_Keys[m_index];
		if (m_CurrentKey == collxnIntToObjHashtable.NOT_FOUND)
		    continue;
		else
		{
		    m_NextElementSend = false;
		    return true;
		}
	    }
	}
    }
    public Object nextElement() throws dbexcpException
    {
	if ((m_NextElementSend == true) && (this.hasMoreElements() == false))
	{
	    throw new NoSuchElementException("collxnHashtableEnumerator");
	}
	else
	{
	    m_NextElementSend = true;
	    return m_Values[m_index];
	}
    }
    public void releaseResources() throws dbexcpException
    {
        ;
    }
}
