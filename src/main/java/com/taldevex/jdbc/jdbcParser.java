package com.taldevex.jdbc;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.sql.SQLException;

/**
 * Turns the JDBC escape clauses ({d}, {t}, {ts}, {fn}, {oj}, {call}, {? = call}, {escape}) into
 * plain SQL with a small recursive-descent scanner. Text in single quotes and in double-quoted
 * identifiers is copied unchanged, braces included.
 */
public class jdbcParser
{
    private final String m_Sql;     // statement being scanned
    private int m_Pos;              // index of the next unread character

    private jdbcParser(String sql)
    {
        m_Sql = sql;
    }

    /**
     * Returns sql with every escape clause replaced by its SQL equivalent. A null or escape-free
     * statement comes back unchanged.
     *
     * @throws SQLException with error code 86020 if an escape cannot be read
     */
    public static String parseEscapeSyntax(String sql) throws SQLException
    {
        if (sql == null || (sql.indexOf('{') < 0 && sql.indexOf('}') < 0)) {
            return sql;
        }
        return new jdbcParser(sql).text(-1);
    }

    /**
     * Copies and translates text up to the end of the statement (open < 0) or up to the '}'
     * closing the escape that starts at index open, which is consumed.
     */
    private String text(int open) throws SQLException
    {
        StringBuilder out = new StringBuilder();
        while (m_Pos < m_Sql.length()) {
            char c = m_Sql.charAt(m_Pos);
            if (c == '\'' || c == '"') {
                out.append(quoted(open >= 0));
            } else if (c == '{') {
                out.append(escape());
            } else if (c == '}') {
                if (open < 0) {
                    throw error("unmatched '}' at position " + m_Pos);
                }
                m_Pos++;
                return out.toString();
            } else {
                out.append(c);
                m_Pos++;
            }
        }
        if (open >= 0) {
            throw error("unclosed '{' at position " + open);
        }
        return out.toString();
    }

    /**
     * Reads one escape clause starting at the '{' under m_Pos, up to and including its '}',
     * and returns the translation.
     */
    private String escape() throws SQLException
    {
        int open = m_Pos++;
        String prefix = "";
        skipSpace();
        if (at('?')) {
            m_Pos++;
            skipSpace();
            if (!at('=')) {
                throw error("expected '=' after '?' at position " + m_Pos);
            }
            m_Pos++;
            skipSpace();
            prefix = "? = ";
        }
        int start = m_Pos;
        while (m_Pos < m_Sql.length()
               && (Character.isLetterOrDigit(m_Sql.charAt(m_Pos)) || m_Sql.charAt(m_Pos) == '_')) {
            m_Pos++;
        }
        String word = m_Sql.substring(start, m_Pos);
        if (word.equalsIgnoreCase("call")) {
            return prefix + "CALL " + body(open);
        }
        if (prefix.length() == 0) {
            if (word.equalsIgnoreCase("fn") || word.equalsIgnoreCase("oj")) {
                return body(open);
            }
            if (word.equalsIgnoreCase("d")) {
                return "DATE " + literal(open);
            }
            if (word.equalsIgnoreCase("t")) {
                return "TIME " + literal(open);
            }
            if (word.equalsIgnoreCase("ts")) {
                return "TIMESTAMP " + literal(open);
            }
            if (word.equalsIgnoreCase("escape")) {
                return "ESCAPE " + literal(open);
            }
        }
        throw error("unknown escape '" + m_Sql.substring(open, m_Pos) + "' at position " + open);
    }

    /** Translated, trimmed rest of the escape opened at open; it must not be empty. */
    private String body(int open) throws SQLException
    {
        String body = text(open).trim();
        if (body.length() == 0) {
            throw error("empty escape at position " + open);
        }
        return body;
    }

    /** The single quoted literal that must make up the rest of the escape opened at open. */
    private String literal(int open) throws SQLException
    {
        skipSpace();
        if (!at('\'')) {
            throw error(m_Pos < m_Sql.length() ? "expected quoted literal at position " + m_Pos
                                               : "unclosed '{' at position " + open);
        }
        String literal = quoted(true);
        skipSpace();
        if (!at('}')) {
            throw error(m_Pos < m_Sql.length() ? "expected '}' at position " + m_Pos
                                               : "unclosed '{' at position " + open);
        }
        m_Pos++;
        return literal;
    }

    /**
     * Reads a single- or double-quoted run starting at m_Pos, where a doubled quote stands for
     * itself. An unterminated run is an error if strict, else the rest of the statement.
     */
    private String quoted(boolean strict) throws SQLException
    {
        int start = m_Pos;
        char quote = m_Sql.charAt(m_Pos++);
        while (m_Pos < m_Sql.length()) {
            if (m_Sql.charAt(m_Pos++) == quote) {
                if (!at(quote)) {
                    return m_Sql.substring(start, m_Pos);
                }
                m_Pos++;
            }
        }
        if (strict) {
            throw error("unterminated quote at position " + start);
        }
        return m_Sql.substring(start);
    }

    private boolean at(char c)
    {
        return m_Pos < m_Sql.length() && m_Sql.charAt(m_Pos) == c;
    }

    private void skipSpace()
    {
        while (m_Pos < m_Sql.length() && Character.isWhitespace(m_Sql.charAt(m_Pos))) {
            m_Pos++;
        }
    }

    private static SQLException error(String detail)
    {
        // 86020 is dbexcpParserSyntaxError.
        return new dbexcpException(dbexcpConstants.dbexcpParserSyntaxError, new Object[] { detail }).getSQLException();
    }
}
