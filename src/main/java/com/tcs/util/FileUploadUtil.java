/*
 * Builds the SQL that blanks and row-locks a music_file_list row by file id, opens a file as a
 * stream, and copies a stream into a locked Blob in 1024-byte chunks, closing the stream
 * afterwards.
 */
package com.tcs.util;

import com.tcs.dataaccess.ConnectionManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;

public class FileUploadUtil {

	public static String getUploadDetailSQL(String musicFileId) {
		// Doubling single quotes keeps the id inside its quoted literal, and FOR UPDATE holds the
		// row lock until the caller commits or rolls back.
		return new StringBuilder(
				"select mfl.audio_file, mfl.file_id from music_file_list mfl where file_id ='")
						.append(String.valueOf(musicFileId).replace("'", "''"))
						.append("' FOR UPDATE").toString();

	}

	public static String getBasicBlobUpdateSQL(String musicFileId) {
		return new StringBuilder("update music_file_list set audio_file = EMPTY_BLOB() where file_id= '")
				.append(String.valueOf(musicFileId).replace("'", "''")).append("'  ").toString();

	}

	public static InputStream getFileInputStream(String filePath) throws Exception {
		return new FileInputStream(filePath);
	}

	public static void init() throws Exception {
		Connection con = ConnectionManager.getConnection();
		con.commit();
		ConnectionManager.close(con);
	}

	public static void updateBlob(Blob blob, InputStream inputStream) throws Exception {

		try {

			int i = 0;
			System.out.println("update blob");
			byte tempByte[] = new byte[1024];
			// Blob positions start at 1
			long size = 1;

			if (inputStream != null) {
				// Each read count advances the write position: reads of 1024 then 300 bytes write
				// at positions 1 and 1025.
				while ((i = inputStream.read(tempByte)) != -1) {
					blob.setBytes(size, tempByte, 0, i);
					size += i;
				}

			}

		} catch (Exception ex) {
			throw new Exception(ex);
		} catch (Error ex) {
			ex.printStackTrace();
		} finally {
			// The stream is closed whether copying succeeds or fails.
			if (inputStream != null)
				inputStream.close();
		}
	}

}
