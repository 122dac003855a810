package com.taldevex.table;

/**
 * Marks a table, by its control page id, whose logging is switched off.
 */
public class tableLogSwitch {

    private int m_TableControlPageId;

    public tableLogSwitch(int tableControlPageId) {
        m_TableControlPageId = tableControlPageId;
    }

    public int getTableControlPageId() {
        return m_TableControlPageId;
    }
}
