package com.tcs.upload;

import com.tcs.dataaccess.AbstractConnectionManager;
import com.tcs.dataaccess.ConnectionManager;
import com.tcs.util.FileUploadUtil;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Writes an MP3 file into the AUDIO_FILE blob of the music_file_list row with the given file_id.
 */
public class MainUpload {

	public static void main(String... args) throws Exception {

		Connection con = null;
		PreparedStatement creStmtSelectForUpdate = null;
		String dbprop = null;
		String mp3 = null;
		String musicFileId = null;

		// Check for the argument count
		if (args.length != 3) {
			System.out.println("Incorrect argument....\n");
			System.out.println("Please provide the arguments like:: <properties file location> <MP3 file location> <music file id>");
			throw new Exception();
		}

		// Get the arguments
		dbprop = args[0];
		mp3 = args[1];
		musicFileId = args[2];

		// Check for the file type - property file
		if (!dbprop.substring(dbprop.lastIndexOf(".") + 1).equals("properties")) {
			System.out.println("First Argument is not a properties file...");
			throw new Exception();
		}

		// Check for the file type - mp3 file
		if (!mp3.substring(mp3.lastIndexOf(".") + 1).equals("mp3")) {
			System.out.println("second Argument is not an mp3 file...");
			throw new Exception();
		}

		// Load the DB properties file
		AbstractConnectionManager.processProperties(dbprop);

		try {

			// Open a connection once and commit it
			FileUploadUtil.init();

			// Get the connection of the property DB
			con = ConnectionManager.getConnection();

			// Initialize the statement that resets the AUDIO_FILE field to an empty blob
			PreparedStatement creStmtUpdateEmptyBlob = con
					.prepareStatement(FileUploadUtil.getBasicBlobUpdateSQL(musicFileId));

			// Set the AUDIO_FILE field to an empty blob
			creStmtUpdateEmptyBlob.executeUpdate();

			creStmtUpdateEmptyBlob.close();

			// Get the data and lock the row
			creStmtSelectForUpdate = con.prepareStatement(FileUploadUtil.getUploadDetailSQL(musicFileId));

			// Execute the query
			ResultSet rs = creStmtSelectForUpdate.executeQuery();

			// Uploading song
			Blob musicBlob = null;
			InputStream inputStream = null;

			while (rs.next()) {

				// Get the locked blob
				musicBlob = rs.getBlob(1);

				// Get MP3 file input stream
				inputStream = FileUploadUtil.getFileInputStream(mp3);

				// Update the blob
				FileUploadUtil.updateBlob(musicBlob, inputStream);

			}

			rs.close();

			// Do the commit on the connection
			con.commit();
		} catch (Exception ex) {
			// Undo the emptied or partly written blob, keeping the old data, and report the failure
			if (con != null)
				con.rollback();
			throw ex;
		} finally {

			try {
				// Close the statement and the connection
				if (creStmtSelectForUpdate != null)
					creStmtSelectForUpdate.close();
				ConnectionManager.close(con);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		System.out.println("Finished....");

	}
}
