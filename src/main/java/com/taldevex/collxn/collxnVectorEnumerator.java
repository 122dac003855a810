/*
 * Steps through a collxnVector by position and reads its elementCount and elementData directly on
 * each call, so elements added or removed meanwhile change what is returned; past the end,
 * nextElement throws NoSuchElementException.
 */
package com.taldevex.collxn;

import com.taldevex.dbexcp.dbexcpException;

import java.util.NoSuchElementException;

class collxnVectorEnumerator implements collxnIEnumerator
{
    collxnVector vector;
    int count;

    collxnVectorEnumerator(collxnVector v)
    {
        vector = v;
        count = 0;
    }

    public boolean hasMoreElements() throws dbexcpException
    {
        return count < vector.elementCount;
    }

    public Object nextElement() throws dbexcpException
    {
        if (count < vector.elementCount)
        {
            return vector.elementData[count++];
        }
        throw new NoSuchElementException("collxnVectorEnumerator");
    }

    public void releaseResources() throws dbexcpException
    {
        ;
    }
}
