package com.tcs.dataaccess;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the JDBC settings read from the properties file: db.url, db.user and db.password.
 */
public abstract class AbstractConnectionManager {

	protected static final Properties properties = new Properties();

	public static void processProperties(String path) throws Exception {
		try (InputStream in = new FileInputStream(path)) {
			properties.load(in);
		}
	}
}
