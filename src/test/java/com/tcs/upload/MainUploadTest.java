/*
 * Runs MainUpload against the database named in ./stubs/db.properties: one test creates a fresh
 * row, uploads two generated files into it and reads the blob back after each, then checks that a
 * failing upload leaves it unchanged. The other test checks that bad arguments throw.
 */
package com.tcs.upload;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tcs.dataaccess.AbstractConnectionManager;
import com.tcs.dataaccess.ConnectionManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Random;

import org.junit.jupiter.api.Test;

class MainUploadTest {

	static final String PROPERTIES = "./stubs/db.properties";

	@Test
	void uploadStoresTheFileBytesAndReplacesEarlierOnes() throws Exception {
		// The nanoTime suffix gives each run its own file_id row.
		String id = "test-" + System.nanoTime();
		AbstractConnectionManager.processProperties(PROPERTIES);
		Connection con = ConnectionManager.getConnection();
		PreparedStatement insert = con.prepareStatement("insert into music_file_list (file_id) values (?)");
		insert.setString(1, id);
		insert.executeUpdate();
		// Auto-commit is off, so without this commit the new row would not be committed for
		// MainUpload's own connection.
		con.commit();

		byte[] bytes = null;
		// Uploading 700 bytes after 2500 checks that the shorter file fully replaces the longer
		// blob.
		for (int size : new int[] { 2500, 700 }) {
			bytes = new byte[size];
			new Random(size).nextBytes(bytes);
			Path mp3 = Files.write(Files.createTempFile("song.", ".mp3"), bytes);
			MainUpload.main(PROPERTIES, mp3.toString(), id);
			assertArrayEquals(bytes, stored(con, id));
		}

		// A failed upload throws and keeps the bytes stored before it
		assertThrows(Exception.class, () -> MainUpload.main(PROPERTIES, "missing.mp3", id));
		assertArrayEquals(bytes, stored(con, id));
		ConnectionManager.close(con);
	}

	static byte[] stored(Connection con, String id) throws Exception {
		PreparedStatement select = con.prepareStatement("select audio_file from music_file_list where file_id = ?");
		select.setString(1, id);
		ResultSet rs = select.executeQuery();
		rs.next();
		Blob blob = rs.getBlob(1);
		byte[] bytes = blob.getBytes(1, (int) blob.length());
		// Ends the transaction this select opened, since auto-commit is off.
		con.commit();
		return bytes;
	}

	@Test
	void wrongArgumentsThrow() {
		// Each call must throw: too few arguments, a different properties path, and a name not
		// ending in .mp3.
		assertThrows(Exception.class, () -> MainUpload.main(PROPERTIES, "song.mp3"));
		assertThrows(Exception.class, () -> MainUpload.main("db.txt", "song.mp3", "1"));
		assertThrows(Exception.class, () -> MainUpload.main(PROPERTIES, "song.mp3.wav", "1"));
	}
}
