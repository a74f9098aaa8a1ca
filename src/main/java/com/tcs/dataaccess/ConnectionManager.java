package com.tcs.dataaccess;

import java.sql.Connection;
import java.sql.DriverManager;

public class ConnectionManager extends AbstractConnectionManager {

	/** Auto-commit is off: the caller commits and holds its row lock until then. */
	public static Connection getConnection() throws Exception {
		Connection con = DriverManager.getConnection(properties.getProperty("db.url"),
				properties.getProperty("db.user"), properties.getProperty("db.password"));
		con.setAutoCommit(false);
		return con;
	}

	public static void close(Connection con) throws Exception {
		con.close();
	}
}
