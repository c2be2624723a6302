/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.db;

import java.sql.Connection;
import java.sql.SQLException;

/** Embedded SQL database (BFS place and zip data). Instances are registered in {@link Databases}. */
public interface Database {
    Connection getConnection() throws SQLException;
}
