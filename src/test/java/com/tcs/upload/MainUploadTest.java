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
		String id = "test-" + System.nanoTime();
		AbstractConnectionManager.processProperties(PROPERTIES);
		Connection con = ConnectionManager.getConnection();
		PreparedStatement insert = con.prepareStatement("insert into music_file_list (file_id) values (?)");
		insert.setString(1, id);
		insert.executeUpdate();
		con.commit();

		for (int size : new int[] { 2500, 700 }) {
			byte[] bytes = new byte[size];
			new Random(size).nextBytes(bytes);
			Path mp3 = Files.write(Files.createTempFile("song.", ".mp3"), bytes);
			MainUpload.main(PROPERTIES, mp3.toString(), id);

			PreparedStatement select = con.prepareStatement("select audio_file from music_file_list where file_id = ?");
			select.setString(1, id);
			ResultSet rs = select.executeQuery();
			rs.next();
			Blob blob = rs.getBlob(1);
			assertArrayEquals(bytes, blob.getBytes(1, (int) blob.length()));
			con.commit();
		}
		ConnectionManager.close(con);
	}

	@Test
	void wrongArgumentsThrow() {
		assertThrows(Exception.class, () -> MainUpload.main(PROPERTIES, "song.mp3"));
		assertThrows(Exception.class, () -> MainUpload.main("db.txt", "song.mp3", "1"));
		assertThrows(Exception.class, () -> MainUpload.main(PROPERTIES, "song.mp3.wav", "1"));
	}
}
