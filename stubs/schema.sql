-- Stand-in for the Oracle schema on PostgreSQL: audio_file is a large object, which the driver's
-- getBlob returns and whose setBytes writes in place, and empty_blob() makes a new empty one.
CREATE TABLE IF NOT EXISTS music_file_list (
	file_id VARCHAR(50) PRIMARY KEY,
	audio_file OID
);
CREATE OR REPLACE FUNCTION empty_blob() RETURNS OID LANGUAGE sql AS 'SELECT lo_create(0)';
