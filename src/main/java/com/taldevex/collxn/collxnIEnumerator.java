package com.taldevex.collxn;

import com.taldevex.dbexcp.dbexcpException;

/**
 * Walks the elements of a collection. releaseResources ends a walk early.
 */
public interface collxnIEnumerator
{
    public boolean hasMoreElements() throws dbexcpException;

    public Object nextElement() throws dbexcpException;

    public void releaseResources() throws dbexcpException;
}
