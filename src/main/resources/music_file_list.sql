-- Oracle schema of the table that MainUpload writes into.
CREATE TABLE music_file_list (
	file_id VARCHAR2(50) PRIMARY KEY,
	audio_file BLOB
);
