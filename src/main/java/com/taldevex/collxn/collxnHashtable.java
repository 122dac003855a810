/*
 * Keeps key-value pairs in a java.util.Hashtable and guards each access with the instance's own
 * lock. elements() copies the current values into a collxnVector under that lock, so a walk sees
 * the table as it was then and is unaffected by later put or remove calls.
 */
package com.taldevex.collxn;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A keyed table. elements() walks a snapshot of its values.
 */
public class collxnHashtable implements collxnICollection
{
    private Hashtable m_Table;

    public collxnHashtable()
    {
        m_Table = new Hashtable();
    }

    public collxnHashtable(int initialCapacity)
    {
        m_Table = new Hashtable(initialCapacity);
    }

    public synchronized Object get(Object key)
    {
        return m_Table.get(key);
    }

    public synchronized Object put(Object key, Object value)
    {
        return m_Table.put(key, value);
    }

    public synchronized Object remove(Object key)
    {
        return m_Table.remove(key);
    }

    public synchronized int size()
    {
        return m_Table.size();
    }

    public synchronized collxnIEnumerator elements()
    {
        // Sized to the current count so the copy never needs to grow.
        collxnVector values = new collxnVector(m_Table.size());
        for (Enumeration e = m_Table.elements(); e.hasMoreElements();)
        {
            values.addElement(e.nextElement());
        }
        return values.elements();
    }
}
