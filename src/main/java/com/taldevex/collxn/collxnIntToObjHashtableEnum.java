/*
 * Enumerates the occupied keys of a hashtable key array by reading one ahead: the constructor and
 * each nextElement call scan forward to the next slot not holding NOT_FOUND, and hasMoreElements
 * reports whether such a key was found. Only the first numberOfSlots entries are scanned.
 */
package com.taldevex.collxn;

public class collxnIntToObjHashtableEnum
{
	private int m_CurrentElement = 0;
	private int m_Index = -1;
	private boolean m_HasMoreElements = true;
	private int m_NumberOfSlots = 0;
	private int [] m_HashArray = null;

	public collxnIntToObjHashtableEnum(int [] hashArray, int numberOfSlots)
	{
		// 'point' to first element
		m_HashArray = hashArray;
		m_NumberOfSlots = numberOfSlots;
		this.getNextElement();
	}

	public boolean hasMoreElements()
	{
		return m_HasMoreElements;
	}

	public int nextElement()
	{
		int result = m_CurrentElement;
		this.getNextElement();
		return result;
	}

	private void getNextElement()
	{
		while (true)
		{
			m_HasMoreElements = false;
			if (m_Index >= (m_NumberOfSlots-1))
			{
				m_HasMoreElements = false;
				return;
			}
			m_Index++;

			// Empty slots are recognised by collxnIntToObjHashtable.NOT_FOUND.
			if (m_HashArray[m_Index] == collxnIntToObjHashtable.NOT_FOUND)
				continue;
			else
			{
				m_CurrentElement = m_HashArray[m_Index];
				m_HasMoreElements = true;
				return;
			}
		}
	}
}
