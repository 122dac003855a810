/*
 * Feeds SQL through jdbcNativeSQL.substituteBlock and checks that each escape clause becomes plain
 * SQL, that quoted text passes through untouched, and that malformed escapes raise vendor code
 * 86020.
 */
package com.taldevex.jdbc;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/**
 * Checks that jdbcNativeSQL turns each JDBC escape clause into plain SQL.
 */
class jdbcNativeSQLTest
{
    /**
     * Short alias so that each expected/actual pair fits on one line.
     */
    private static String sub(String sql) throws SQLException
    {
        return jdbcNativeSQL.substituteBlock(sql);
    }

    @Test
    void translatesEachClause() throws SQLException
    {
        // Keywords match in any case (T, FN, Call), nested escapes are replaced inside out,
        // {?=call} becomes "? = CALL", SQL with no braces comes back as given, and null input
        // returns null.
        assertAll(
            () -> assertEquals("SELECT * FROM t WHERE d = DATE '2024-01-31'",
                               sub("SELECT * FROM t WHERE d = {d '2024-01-31'}")),
            () -> assertEquals("TIME '12:30:00'", sub("{T'12:30:00'}")),
            () -> assertEquals("TIMESTAMP '2024-01-31 12:30:00'", sub("{ts '2024-01-31 12:30:00'}")),
            () -> assertEquals("SELECT UCASE(CONCAT(a, b)) FROM t",
                               sub("SELECT {FN UCASE({fn CONCAT(a, b)})} FROM t")),
            () -> assertEquals("SELECT * FROM a LEFT OUTER JOIN b ON a.x = b.x",
                               sub("SELECT * FROM {oj a LEFT OUTER JOIN b ON a.x = b.x}")),
            () -> assertEquals("CALL p(?, DATE '2024-01-31')", sub("{call p(?, {d '2024-01-31'})}")),
            () -> assertEquals("? = CALL f(?)", sub("{?=Call f(?)}")),
            () -> assertEquals("WHERE a LIKE '\\%%' ESCAPE '\\'", sub("WHERE a LIKE '\\%%' {escape '\\'}")),
            () -> assertEquals("SELECT 1 FROM t", sub("SELECT 1 FROM t")),
            () -> assertNull(sub(null)));
    }

    @Test
    void leavesQuotedTextAlone() throws SQLException
    {
        // Braces inside single- or double-quoted text, including text with doubled quotes, are not
        // escapes, so the whole string must come back unchanged.
        String sql = "SELECT '{d ''x''} }', \"{fn \"\"y\"\"}\" FROM t WHERE s = UPPER('{')";
        assertEquals(sql, sub(sql));
        // A quoted "}{" inside an escape does not close it; only the outer braces are removed.
        assertEquals("UPPER('}{')", sub("{fn UPPER('}{')}"));
    }

    @Test
    void rejectsUnreadableEscapes()
    {
        // An unknown keyword, a missing close brace, a stray close brace, an unterminated quote
        // and an unquoted date literal each fail the same way.
        String[] bad = { "{xyz 1}", "SELECT {fn abs(1)", "SELECT 1 }", "{fn f('x)}", "{d 2024-01-31}" };
        for (String sql : bad) {
            SQLException e = assertThrows(SQLException.class, () -> sub(sql), sql);
            assertEquals(86020, e.getErrorCode(), sql);
        }
    }
}
