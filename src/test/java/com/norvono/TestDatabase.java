package com.norvono;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collections;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcConnectionPool;

/**
 * An H2 in-memory database in a compatibility mode (Oracle, MSSQLServer or DB2), with the
 * shipped schema loaded, for the tests and the example.
 */
public final class TestDatabase {

	private static int databases;

	public static JdbcConnectionPool open(String mode) throws SQLException {
		JdbcConnectionPool pool = JdbcConnectionPool.create("jdbc:h2:mem:db" + (++databases) + ";MODE=" + mode + ";DB_CLOSE_DELAY=-1", "sa", "");
		try (Connection c = pool.getConnection()) {
			c.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		}
		return pool;
	}

	/** Inserts one row, its values in the order of the table's columns. */
	public static void insert(DataSource dataSource, String table, Object... values) throws SQLException {
		String marks = String.join(", ", Collections.nCopies(values.length, "?"));
		try (Connection c = dataSource.getConnection(); PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}
}
