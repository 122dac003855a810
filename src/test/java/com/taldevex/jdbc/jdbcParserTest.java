package com.taldevex.jdbc;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/**
 * Checks that jdbcParser turns each JDBC escape clause into plain SQL.
 */
class jdbcParserTest
{
    @Test
    void translatesEachClause() throws SQLException
    {
        assertAll(
            () -> assertEquals("SELECT * FROM t WHERE d = DATE '2024-01-31'",
                               jdbcParser.parseEscapeSyntax("SELECT * FROM t WHERE d = {d '2024-01-31'}")),
            () -> assertEquals("TIME '12:30:00'", jdbcParser.parseEscapeSyntax("{T'12:30:00'}")),
            () -> assertEquals("TIMESTAMP '2024-01-31 12:30:00'",
                               jdbcParser.parseEscapeSyntax("{ts '2024-01-31 12:30:00'}")),
            () -> assertEquals("SELECT UCASE(CONCAT(a, b)) FROM t",
                               jdbcParser.parseEscapeSyntax("SELECT {FN UCASE({fn CONCAT(a, b)})} FROM t")),
            () -> assertEquals("SELECT * FROM a LEFT OUTER JOIN b ON a.x = b.x",
                               jdbcParser.parseEscapeSyntax("SELECT * FROM {oj a LEFT OUTER JOIN b ON a.x = b.x}")),
            () -> assertEquals("CALL p(?, DATE '2024-01-31')",
                               jdbcParser.parseEscapeSyntax("{call p(?, {d '2024-01-31'})}")),
            () -> assertEquals("? = CALL f(?)", jdbcParser.parseEscapeSyntax("{?=Call f(?)}")),
            () -> assertEquals("WHERE a LIKE '\\%%' ESCAPE '\\'",
                               jdbcParser.parseEscapeSyntax("WHERE a LIKE '\\%%' {escape '\\'}")),
            () -> assertEquals("SELECT 1 FROM t", jdbcParser.parseEscapeSyntax("SELECT 1 FROM t")),
            () -> assertNull(jdbcParser.parseEscapeSyntax(null)));
    }

    @Test
    void leavesQuotedTextAlone() throws SQLException
    {
        String sql = "SELECT '{d ''x''} }', \"{fn \"\"y\"\"}\" FROM t WHERE s = UPPER('{')";
        assertEquals(sql, jdbcParser.parseEscapeSyntax(sql));
        assertEquals("UPPER('}{')", jdbcParser.parseEscapeSyntax("{fn UPPER('}{')}"));
    }

    @Test
    void rejectsUnreadableEscapes()
    {
        String[] bad = { "{xyz 1}", "SELECT {fn abs(1)", "SELECT 1 }", "{fn f('x)}", "{d 2024-01-31}" };
        for (String sql : bad) {
            SQLException e = assertThrows(SQLException.class, () -> jdbcParser.parseEscapeSyntax(sql), sql);
            assertEquals(86020, e.getErrorCode(), sql);
        }
    }
}
