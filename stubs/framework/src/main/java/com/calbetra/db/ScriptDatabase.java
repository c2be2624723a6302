/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.db;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Embedded in-memory H2 database (the driver must be on the class path), created at first use from a
 * classpath SQL script whose statements each end with ';' at the end of a line ('--' lines are comments).
 */
public class ScriptDatabase implements Database {
    private final String url, script;
    private boolean created;

    public ScriptDatabase(String name, String script) {
        this.url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
        this.script = script;
    }

    @Override
    public synchronized Connection getConnection() throws SQLException {
        Connection c = DriverManager.getConnection(url);
        if (!created) {
            try (InputStream in = ScriptDatabase.class.getClassLoader().getResourceAsStream(script);
                 Statement st = c.createStatement()) {
                if (in == null) throw new SQLException("missing database script " + script);
                for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^\\s*--.*$", "").split(";\\s*(\\R|$)"))
                    if (!sql.isBlank()) st.execute(sql);
                created = true;
            } catch (IOException | SQLException e) {
                c.close();
                throw e instanceof SQLException s ? s : new SQLException("cannot read " + script, e);
            }
        }
        return c;
    }
}
