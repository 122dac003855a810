package com.taldevex.collxn;

/**
 * A collection whose elements can be walked.
 */
public interface collxnICollection
{
    public collxnIEnumerator elements();
}
