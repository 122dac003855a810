/*
 * Keeps a growable list of object references in elementData, where only the first elementCount
 * entries are in use and the rest of the array is spare capacity. Insertions call ensureCapacity
 * before writing, and removals shift later entries down and null the freed slot. Enumeration goes
 * through collxnVectorEnumerator, which reads these fields directly; toString, addElements and the
 * static empty enumerator are built on it.
 */
package com.taldevex.collxn;

import com.taldevex.dbexcp.dbexcpException;

import java.io.Serializable;
import java.util.NoSuchElementException;

public class collxnVector implements Serializable,collxnICollection
{
    protected Object elementData[];
    /**
     * Number of slots in use; positions from here to the end of elementData are spare.
     */
    protected int elementCount;
    /**
     * Growth step for ensureCapacity; zero or less makes the capacity double.
     */
    protected int capacityIncrement;

    private static final long serialVersionUID = -2767605614048989439L;

    /*
     * An empty static collxnVector.
     */
    public static final collxnVector m_nullVector = new collxnVector(0);
    /**
     * Built from m_nullVector, so it must stay declared after it for static initialization to find
     * a non-null vector.
     */
    public static final collxnIEnumerator m_nullEnum =
            m_nullVector.elements();

    public collxnVector(int initialCapacity,int capacityIncrement)
    {
        elementData = new Object[initialCapacity];
        this.capacityIncrement = capacityIncrement;
    }

    public collxnVector(int initialCapacity)
    {
        this(initialCapacity, 0);
    }

    public collxnVector()
    {
        this(10);
    }

    /**
     * anArray must hold at least elementCount entries; they are copied from the last one down.
     */
    public void copyInto(Object anArray[])
    {
        int i = elementCount;
        while (i-- > 0)
            anArray[i] = elementData[i];
    }

    public void trimToSize()
    {
        int oldCapacity = elementData.length;
        if (elementCount < oldCapacity)
        {
            Object oldData[] = elementData;
            elementData = new Object[elementCount];
            System.arraycopy(oldData, 0, elementData, 0, elementCount);
        }
    }

    /**
     * Example: capacity 10 with minCapacity 11 grows to 20, or to 15 with an increment of 5; a
     * capacity of 0 doubles to 0, so minCapacity itself is used.
     */
    public void ensureCapacity(int minCapacity)
    {
        int oldCapacity = elementData.length;
        if (minCapacity > oldCapacity)
        {
            Object oldData[] = elementData;
            int newCapacity = (capacityIncrement > 0) ?
                    (oldCapacity + capacityIncrement) : (oldCapacity * 2);
            if (newCapacity < minCapacity)
                newCapacity = minCapacity;
            elementData = new Object[newCapacity];
            System.arraycopy(oldData, 0, elementData, 0, elementCount);
        }
    }

    /**
     * Shrinking nulls the dropped slots; growing only ensures capacity before the count is raised.
     */
    public void setSize(int newSize)
    {
        if (newSize <= elementCount)
            for (int i = newSize; i < elementCount; i++)
                elementData[i] = null;
        else
            ensureCapacity(newSize);
        elementCount = newSize;
    }

    public int capacity()
    {
        return elementData.length;
    }

    public int size()
    {
        return elementCount;
    }

    public boolean isEmpty()
    {
        return elementCount == 0;
    }

    public collxnIEnumerator elements()
    {
        return new collxnVectorEnumerator(this);
    }

    public boolean contains(Object elem)
    {
        return indexOf(elem, 0) >= 0;
    }

    public int indexOf(Object elem)
    {
        return indexOf(elem, 0);
    }

    /**
     * Compares with elem.equals, so elem must not be null; returns -1 when index is at or past
     * elementCount.
     */
    public int indexOf(Object elem, int index)
    {
        for (int i = index; i < elementCount; i++)
            if (elem.equals(elementData[i]))
                return i;
        return -1;
    }

    public int lastIndexOf(Object elem)
    {
        return lastIndexOf(elem, elementCount-1);
    }

    /**
     * Searches backwards from index; for an empty vector the start is -1, so -1 is returned.
     */
    public int lastIndexOf(Object elem, int index)
    {
        for (int i = index; i >= 0; i--)
            if (elem.equals(elementData[i]))
                return i;
        return -1;
    }

    public Object elementAt(int index)
    {
        if (index >= elementCount)
        {
            throw new ArrayIndexOutOfBoundsException(index + " >= " +
                    elementCount);
        }

        // A negative index passes the check above and fails on the array access, which is then
        // reported as a below-zero index.
        try
        {
            return elementData[index];
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            throw new ArrayIndexOutOfBoundsException(index + " < 0");
        }
    }

    public Object firstElement()
    {
        if (elementCount == 0)
            throw new NoSuchElementException();
        return elementData[0];
    }

    public Object lastElement()
    {
        if (elementCount == 0)
            throw new NoSuchElementException();
        return elementData[elementCount - 1];
    }

    public void setElementAt(Object obj, int index)
    {
        if (index >= elementCount)
        {    
            throw new ArrayIndexOutOfBoundsException(index + " >= " +
                elementCount);
        }

        elementData[index] = obj;
    }

    public void removeElementAt(int index)
    {
        if (index >= elementCount)
        {    
            throw new ArrayIndexOutOfBoundsException(index + " >= " +
                elementCount);
        }
        else if (index < 0)
        {    
            throw new ArrayIndexOutOfBoundsException(index);
        }
        // Number of entries after index that move down one place.
        int j = elementCount - index - 1;
        if (j > 0)
        {
            System.arraycopy(elementData, index + 1, elementData, index, j);
        }
        elementCount--;
        // Drops the reference left in the vacated last slot.
        elementData[elementCount] = null;
    }

    public void insertElementAt(Object obj, int index)
    {
        // An index equal to elementCount appends at the end.
        if (index >= elementCount + 1)
        {
            throw new ArrayIndexOutOfBoundsException(index + " > " +
                elementCount);
        }
        ensureCapacity(elementCount + 1);
        System.arraycopy(elementData, index, elementData, index + 1, elementCount - index);
        elementData[index] = obj;
        elementCount++;
    }

    public void addElement(Object obj)
    {
        ensureCapacity(elementCount + 1);
        elementData[elementCount++] = obj;
    }

    /**
     * A dbexcpException from the enumerator is printed and ends the copy, and elements already
     * added stay.
     */
    public void addElements(collxnICollection c)
    {
        try
        {
            collxnIEnumerator te = c.elements();
            while(te.hasMoreElements())
            {
                this.addElement(te.nextElement());
            }
        }
        catch(dbexcpException dbe)
        {
            System.out.println(dbe);
        }
    }
    public void addElements(collxnIEnumerator iter)
    {
        try
        {
            while(iter.hasMoreElements())
            {
                this.addElement(iter.nextElement());
            }
        }
        catch(dbexcpException dbe)
        {
            System.out.println(dbe);
        }
    }

    public boolean removeElement(Object obj)
    {
        int i = indexOf(obj);
        if (i >= 0)
        {
            removeElementAt(i);
            return true;
        }
        return false;
    }

    public void removeAllElements()
    {
        for (int i = 0; i < elementCount; i++)
            elementData[i] = null;
        elementCount = 0;
    }

    public Object[] toArray()
    {
        Object[] data = new Object[elementCount];
        System.arraycopy(elementData, 0, data, 0, elementCount);
        return data;
    }

    /**
     * Each element becomes "[" plus its text, with "]\n" between elements: elements a and b give
     * "[a]\n[b". An enumerator exception returns whatever text was built so far.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        collxnIEnumerator elements = null;
        try
        {
            int lastIndex = this.size() - 1;
            elements = this.elements();
            String ds = "";
            for (int i = 0; i <= lastIndex; ++i)
            {
                ds = elements.nextElement().toString();
                sb.append("[");
                sb.append(ds);

                if (i<lastIndex)
                    sb.append("]\n");
            }
        }
        catch (dbexcpException dbe) {}
        return sb.toString();
    }

    /**
     * Copies references only, into a vector whose capacity equals the current count.
     */
    public collxnVector copy()
    {
        collxnVector v = new collxnVector(this.elementCount);
        for (int i=0; i < this.elementCount; i++)
        {
            v.addElement(this.elementData[i]);
        }
        return v;
    }
}
