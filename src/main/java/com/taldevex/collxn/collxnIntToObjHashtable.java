/*
 * Maps int keys to objects by open addressing over two parallel arrays, m_HashArray for keys and
 * m_ValueArray for values, where NOT_FOUND marks an empty slot. The first m_NumberOfPrimarySlots
 * slots are addressed by the key modulo the primary size. On a collision the key goes into the
 * overflow area after them, which is probed linearly for at most SEARCH_LIMIT slots starting from
 * the key modulo the overflow size. findKeyIndex serves get, put, remove and containsKey. When put
 * finds no free slot, rehash builds ever larger tables until every entry fits and then takes over
 * their arrays.
 */
package com.taldevex.collxn;

import com.taldevex.dbexcp.dbexcpException;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public class collxnIntToObjHashtable
{

    /**
     * Key value that marks a slot as empty; clear fills every key slot with it.
     */
    public static int NOT_FOUND = Integer.MAX_VALUE;
    /**
     * Most overflow slots probed from the overflow start position, both when inserting and when
     * looking up.
     */
    private static int SEARCH_LIMIT= 12;
    private int []      m_HashArray = null;
    private Object []   m_ValueArray = null;
    private int         m_NumberOfElements = 0;
    private int         m_NumberOfPrimarySlots = 0;
    /**
     * Value displaced by the last private put; the public put returns it and then resets it.
     */
    private Object      m_OldValue = null;
    private int         m_OverflowSize = 0;
    /**
     * Position in m_PrimeTable that rehash advances from; it starts at 0 whatever size the
     * constructor chose.
     */
    private int         m_PrimeIndex = 0;
    /**
     * Ascending sizes for the primary area; rehash steps through them and grows by a third beyond
     * the last one.
     */
    private static int  m_PrimeTable [] = {11,17,23,31,41,59,79,107,149,199,
                                             269,359,479,641,857,1151,1543,
                                                2063,2753, 3671, 4903, 6547,
                                                8731,11657};
    /**
     * True only while rehash is running, as reported by isRehashing.
     */
    private boolean     m_isRehashing = false;


    // constructor
    public collxnIntToObjHashtable()
    {
        this(11);
    }

    /**
     * For primarySize 5 the loop picks 11, the overflow is 11 / 5 = 2, made odd as 3, and the
     * arrays get 14 slots; for 1001 it picks 1151, with an overflow of 231.
     */
    public collxnIntToObjHashtable(int primarySize)
    {
        // pick the smallest table prime that is not below primarySize
        for (int i = 0; i < m_PrimeTable.length; i++)
        {
            if (m_PrimeTable[i] >= primarySize)
            {
                m_NumberOfPrimarySlots = m_PrimeTable[i];
                break;
            }
        }

        // Past 11657 the requested size itself is used, made odd: 20000 becomes 20001, with an
        // overflow of 4000 made odd as 4001.
        if (primarySize > m_NumberOfPrimarySlots) // ran out of prime table
            m_NumberOfPrimarySlots = (primarySize % 2 == 0) ?
                                                primarySize + 1 : primarySize;

        // allocate 20% extra slots for our overflow stack
        m_OverflowSize = m_NumberOfPrimarySlots / 5;

        // ensure that overflow size is odd
        if (m_OverflowSize % 2 == 0)
            m_OverflowSize++;
            
        m_HashArray = new int[m_NumberOfPrimarySlots+m_OverflowSize];
        m_ValueArray = new Object[m_NumberOfPrimarySlots+m_OverflowSize];
        // Without this, the zeroed int arrays would look to findKeyIndex as if key 0 sat in every
        // slot.
        clear();
    }

    /**
     * Empties the table in place and keeps its current sizes.
     */
    public void clear()
    {
        // initialize value arrays, which hold data
        for (int i = 0; i < m_HashArray.length; ++i)
        {
            m_HashArray[i] = NOT_FOUND;
            m_ValueArray[i] = null;
        }

        m_NumberOfElements=0;
    }

    public int capacity()
    {
        return m_NumberOfPrimarySlots;
    }

    /**
     * The enumerator holds the current arrays, so after a rehash replaces them it keeps walking
     * the old ones.
     */
    public collxnIEnumerator elements()
    {
        return new collxnHashtableEnumerator(this,m_HashArray,m_ValueArray);
    }

    public Object get(int key)
    {
        // check to make sure key exists in table
        int index = this.findKeyIndex(key);
        if(index==-1)
        {
            return null;
        }
        else
        {
            return m_ValueArray[index];
        }
    }

    /**
     * Returns the value the key held before, or null when the key was new or held null.
     */
    public Object put(int key, Object value)
    {
        this.put(key, value, true);
        Object result = m_OldValue;
        m_OldValue = null;
        return result;
    }

    /**
     * With rehash false, returns false instead of growing when neither the home slot nor any
     * probed overflow slot is free; rehash relies on this to reject a candidate table that is too
     * small.
     */
    private boolean put(int key, Object element, boolean rehash)
    {
        int index = this.findKeyIndex(key);
        if (index==-1) // key not already in table
        {
            while (true)
            {
                // first try and place the key in the main hash table
                index = this.getHashKey(key);
                if (m_HashArray[index] == NOT_FOUND)
                {
                    break;
                }
                else // we have a collision, so overflow
                {
                    // remember, overflow space is after main hash area
                    index = this.getOverflowHashKey(key);

                    // linear search for a free slot in overflow space, starting at index
                    int i = 0;
                    // The probe stops after SEARCH_LIMIT slots or after one pass over the overflow
                    // area, whichever comes first.
                    while (i<SEARCH_LIMIT && (i<m_OverflowSize))
                    {
                        if (m_HashArray[((index+i) % m_OverflowSize)
                                              +m_NumberOfPrimarySlots] == NOT_FOUND)
                        {
                            break;
                        }
                        i++;
                    }
                
                    // did we find a slot?
                    if (i<SEARCH_LIMIT && i<m_OverflowSize)
                    {
                        // we found one. Set index to the slot we picked
                        index = ((index+i) % m_OverflowSize)
                                                + m_NumberOfPrimarySlots;
                        break;
                    }
                    else // no slot found in search limit range
                    {
                        if (rehash==false)
                        {
                            // rehashing not allowed, report failure
                            return false;
                        }
                        // rehash the table and retry
                        this.rehash();
                    }
                }
            }
        }
        // Also reached when the key already exists, in which case its value is replaced in place.
        m_OldValue = m_ValueArray[index];

        // Size grows only when the slot held neither value nor key, so replacing a key's value,
        // null or not, leaves size unchanged.
        if (m_OldValue == null && m_HashArray[index] == NOT_FOUND)
        {
            m_NumberOfElements++;
        }

        m_HashArray[index] = key;
        m_ValueArray[index] = element;
        return true;
    }

    public Object remove(int key)
    {
        int index = this.findKeyIndex(key);
        if (index != -1)
        {
            Object oldElement = m_ValueArray[index];
            // Lookup checks every probe position instead of stopping at an empty one, so clearing
            // this slot does not hide keys stored further along.
            m_HashArray[index] = NOT_FOUND;
            m_ValueArray[index] = null;
            m_NumberOfElements--;

            return oldElement;
        }
        return null;
    }

    public int size()
    {
        return m_NumberOfElements;
    }

    public boolean containsKey(int key)
    {
        int index = this.findKeyIndex(key);
        if(index==-1)
            return false;
        else
            return true;
    }

    int [] getHashArray()
    {
        return m_HashArray;
    }

    public int getNumberOfPrimarySlots()
    {
        return m_NumberOfPrimarySlots;
    }

    int getOverflowSize()
    {
        return m_OverflowSize;
    }

    Object [] getValueArray()
    {
        return m_ValueArray;
    }

    /**
     * Returns the slot holding key, or -1. The home slot is checked first, then SEARCH_LIMIT
     * overflow positions, which the modulo wraps around within the overflow area.
     */
    private int findKeyIndex(int key)
    {
        // first check main hash slot
        int index = this.getHashKey(key);

        if (m_HashArray[index] == key)
            return index;

        // else, check overflow slots
        index = this.getOverflowHashKey(key);
        int i = 0;
        while (i<SEARCH_LIMIT)
        {
            if (m_HashArray[((index+i) % m_OverflowSize)
                                  +m_NumberOfPrimarySlots] == key)
            {
                index =  ((index+i) % m_OverflowSize) + m_NumberOfPrimarySlots;
                return index;
            }
            i++;
        }
        return -1;
    }

    private int getHashKey(int key)
    {
        // Java's % keeps the sign of key, so abs folds negative keys into range: -100 % 11 is -1,
        // which gives slot 1.
        return Math.abs(key % m_NumberOfPrimarySlots);
    }

    private int getOverflowHashKey(int key)
    {
        return Math.abs(key % m_OverflowSize);
    }

    /**
     * Covers every slot, primary and overflow, since numberOfSlots equals the array length.
     */
    public collxnIntToObjHashtableEnum keys()
    {
        return new collxnIntToObjHashtableEnum(m_HashArray,
                    m_NumberOfPrimarySlots+m_OverflowSize);
    }

    /**
     * Tries successively larger tables; each candidate is filled through put with rehash false,
     * and a failed insert makes the loop try the next size. The arrays and sizes are swapped in
     * only after a candidate takes every entry, so the old arrays stay intact until then; the
     * element count stays as it is because the same entries move over.
     */
    private void rehash()
    {
        m_isRehashing = true;

        collxnIntToObjHashtable tmpTable = null;
        int newTableSize = m_NumberOfPrimarySlots;

        boolean rehashFinished = false;
        while (rehashFinished == false)
        {
            m_PrimeIndex++;
            if (m_PrimeIndex >= m_PrimeTable.length)
            {
                // grow by 33.3%
                newTableSize = newTableSize + (newTableSize / 3);
            }
            else
            {
                newTableSize = m_PrimeTable[m_PrimeIndex];
            }

            // The constructor rounds newTableSize up to a table prime or to an odd number.
            tmpTable = new collxnIntToObjHashtable(newTableSize);

            // now put elements old table into new one;
            // rehashFinished stays true only if every element
            // fits into the new table
            rehashFinished = true;
            collxnIntToObjHashtableEnum te = this.keys();
            while(rehashFinished && te.hasMoreElements())
            {
                int nextElement = te.nextElement();
                rehashFinished = tmpTable.put(nextElement, this.get(nextElement),false);
            }
        }

        // set old table to new table
        m_HashArray = tmpTable.getHashArray();
        m_ValueArray = tmpTable.getValueArray();
        m_NumberOfPrimarySlots = tmpTable.getNumberOfPrimarySlots();
        m_OverflowSize = tmpTable.getOverflowSize();

        m_isRehashing = false;
    }
    public boolean isRehashing()
    {
        return m_isRehashing;
    }

    /**
     * Demonstration routine that exercises put, get, remove, enumeration, collisions, rehashing
     * and growth, and prints the results to standard output.
     */
    static public void main(String args[])
    {
        try{
            int value;
            System.out.println("exercise prime generator... ");
            
            System.out.println();
            // Size 5 is rounded up to 11 primary slots.
            collxnIntToObjHashtable p = new collxnIntToObjHashtable(5);

            p.put(7121239,new Integer(2000));
            p.put(7283212,new Integer(1440));
            p.put(2307223,new Integer(1900));
            p.put(7289282,new Integer(270));

            System.out.println("dump: "+p.toString());


            System.out.println("replacing old value - should be 2000, is: "+p.put(7121239,new Integer(2008)));
            System.out.println("replacing old value - should be 1400, is: "+p.put(7283212,new Integer(1445)));
            System.out.println("replacing old value - should be 1900, is: "+p.put(2307223,new Integer(1965)));

            System.out.println("should be 1965: "+p.get(2307223));
            System.out.println("should be 2008: "+p.get(7121239));
            System.out.println("should be 1445: "+p.get(7283212));
            System.out.println("should be true: "+((p.get(1234)==null)?"true":"false"));
            System.out.println("should be false: "+((p.get(7121239)==null)?"true":"false"));

            System.out.println("testing negative keys... ");
            p.put(-1,new Integer(-1));
            p.put(-100,new Integer(-100));
            p.put(-1000,new Integer(-1000));

            System.out.println("should be -1: "+p.get(-1));
            System.out.println("should be -100: "+p.get(-100));
            System.out.println("should be -1000: "+p.get(-1000));




            collxnIntToObjHashtable h = new collxnIntToObjHashtable(5);
            for (int i = 0; i <= 13; i++)
            {
                h.put(i, new Integer(i));
            }

            System.out.println("\nelements:");
            collxnIEnumerator elementEnum = h.elements();
            while(elementEnum.hasMoreElements())
            {
                System.out.println(elementEnum.nextElement());
            }

            System.out.println("\nkeys:");
            collxnIntToObjHashtableEnum keyEnum = h.keys();
            while(keyEnum.hasMoreElements())
            {
                System.out.println(keyEnum.nextElement());
            }


            System.out.println("removing 3, old value: "+h.remove(3));
            System.out.println("removing 6, old value: "+h.remove(6));
            System.out.println("removing 9, old value: "+h.remove(9));
            System.out.println("removing 12, old value: "+h.remove(12));
            System.out.println("removing 15, old value: "+h.remove(15)+", should be: "+NOT_FOUND);

            System.out.println("\nelements (after removing 3,6,9,12,15):");
            elementEnum = h.elements();
            while(elementEnum.hasMoreElements())
            {
                System.out.println(elementEnum.nextElement());
            }

            System.out.println("dump table: "+h);

            System.out.println("test overflow/collision handling...");
            collxnIntToObjHashtable hh = new collxnIntToObjHashtable(11);
            // insert 11
            for (int i = 0; i < 11; i++)
            {
                // Keys 11 to 21 land on home slots 0 to 10 and fill the primary area; key 0 then
                // collides at slot 0 and goes to overflow slot 11, since 0 % 3 is 0.
                hh.put(11+i, new Integer(i));
            }

            System.out.println("dump table: "+hh);
            hh.put(0, new Integer(42));
            System.out.println("dump table: "+hh);
            System.out.println("get on 0: "+hh.get(0));


            System.out.println("random inserts...");
            Random r = new Random(0);
            Vector v = new Vector();
            long msTime = System.currentTimeMillis();
            // Many random keys force repeated rehashes; the Vector keeps them for the check that
            // follows.
            for (int i = 0; i < 30000; i++)
            {
                value = Math.abs(r.nextInt());
                hh.put(value, new Integer(value));
                v.addElement(new Integer(value));
            }
            long msDiff = System.currentTimeMillis() - msTime;
            System.out.println("randomly inserted: "+hh.size()+" keys/value pairs"+" in "+msDiff+"ms");


            
            System.out.println("verifying random keys...");
            for (Enumeration e = v.elements() ; e.hasMoreElements() ;)
            {
                value = ((Integer) e.nextElement()).intValue();
                try
                {
                    if (((Integer)hh.get(value)).intValue() != value)
                        System.out.println("******** random key access failed: "+value);
                }
                catch (NullPointerException npe)
                {
                    System.out.println("******** random key access failed: "+value+" null pointer ");
                } 
            }

            System.out.println("clearing table...");
            msTime = System.currentTimeMillis();

            int size = 30000;           
            // Starts from 1151 primary slots and grows through rehash as the sequential keys
            // arrive.
            hh = new collxnIntToObjHashtable(1001);
            for (int i = 0; i < size; i++)
            {
                hh.put(i, new Integer(i));
            }

            for (int i = 0; i < size; i++)
            {
                if (((Integer)hh.get(i)).intValue() != i)
                {
                    System.out.println("failed get i="+i);
                }
            }

            msDiff = System.currentTimeMillis() - msTime;
            System.out.println("sequentially inserted: "+hh.size()+" keys/value pairs");
            System.out.println("Time to put/get "+size+" int's was: "+msDiff+" ms");

            System.out.println("now test putting the same key in many times...");
            // Putting one key 100 times must leave size 1, since each put after the first only
            // replaces the value.
            collxnIntToObjHashtable d = new collxnIntToObjHashtable(1001);
            for (int i = 0; i<100; i++)
            {
                d.put(42, new Integer(42));
            }

            System.out.println("\nelement, count: "+d.size());

            collxnIEnumerator ee = d.elements();
            while(ee.hasMoreElements())
            {
                System.out.println(ee.nextElement());
            }
        }
        catch(dbexcpException dbe)
        {
            System.out.println(dbe);
            dbe.printStackTrace();
        }
    }
}
