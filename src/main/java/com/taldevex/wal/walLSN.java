package com.taldevex.wal;

/**
 * A log sequence number: a log file number and an offset in that file, ordered by file, then by
 * offset.
 */
public class walLSN {

    private int m_FileNumber;
    private int m_Offset;

    public walLSN(int fileNumber, int offset) {
        m_FileNumber = fileNumber;
        m_Offset = offset;
    }

    public int compareTo(walLSN other) {
        if (m_FileNumber != other.m_FileNumber) {
            return (m_FileNumber < other.m_FileNumber) ? -1 : 1;
        }
        if (m_Offset != other.m_Offset) {
            return (m_Offset < other.m_Offset) ? -1 : 1;
        }
        return 0;
    }

    public String toString() {
        return "(" + m_FileNumber + "," + m_Offset + ")";
    }
}
