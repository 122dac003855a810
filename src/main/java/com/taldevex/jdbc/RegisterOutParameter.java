/*
 * Records an output parameter's index, SQL type and optional scale for later reading, and reports
 * registration by name as unsupported through jdbcDatabaseMetaData.
 */
package com.taldevex.jdbc;

import java.sql.SQLException;

class RegisterOutParameter {
    private int m_index = -1;
    private int m_type = -100;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int m_scale = 0;

    public RegisterOutParameter(int index, int type) {
        m_index = index;
        m_type = type;
    }

    public RegisterOutParameter(int index, int type, int scale) {
        m_index = index;
        m_type = type;
        m_scale = scale;
    }

    public int getIndex() {
        return m_index;
    }

    public int getType() {
        return m_type;
    }

    public int getScale() {
        return m_scale;
    }

    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        jdbcDatabaseMetaData.functionUnsupported("registerOutParameter");
    }

}
