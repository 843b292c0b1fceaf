-- STAND-IN, not Sybase ASA: gives a PostgreSQL database the part of the Sybase ASA 8 system
-- catalogue that the daemon's Sybase code (Database_SybaseASA8DB) reads, built from
-- PostgreSQL's own catalogue, so a driver-1 datasource can run on PostgreSQL through the stand-in
-- driver in stubs/sybase/src. Run it once in the database the datasource names:
--   psql -h 127.0.0.1 -U <owner> -d <database> -f stubs/sybase/asa-catalog.sql
CREATE SCHEMA IF NOT EXISTS sys;

-- ASA's domain names for the column types
CREATE OR REPLACE VIEW sys.sysdomain (domain_id, domain_name) AS VALUES
	(1, 'smallint'), (2, 'integer'), (3, 'numeric'), (4, 'real'), (5, 'double'), (6, 'date'),
	(7, 'char'), (8, 'varchar'), (9, 'long varchar'), (10, 'bigint'), (11, 'time'),
	(12, 'timestamp'), (13, 'long binary'), (14, 'bit'), (15, 'money');

CREATE OR REPLACE VIEW sys.systable (table_id, table_name, table_type) AS
	SELECT c.oid::bigint, c.relname::varchar, (CASE c.relkind WHEN 'r' THEN 'BASE' ELSE 'VIEW' END)::varchar
	FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace
	WHERE c.relkind IN ('r', 'v') AND n.nspname NOT IN ('pg_catalog', 'information_schema', 'sys') AND n.nspname NOT LIKE 'pg\_%';

CREATE OR REPLACE VIEW sys.syscolumn (table_id, column_name, nulls, domain_id, width) AS
	SELECT a.attrelid::bigint, a.attname::varchar, (CASE WHEN a.attnotnull THEN 'N' ELSE 'Y' END)::char(1),
		CASE t.typname
			WHEN 'int2' THEN 1 WHEN 'int4' THEN 2 WHEN 'numeric' THEN 3 WHEN 'float4' THEN 4
			WHEN 'float8' THEN 5 WHEN 'date' THEN 6 WHEN 'bpchar' THEN 7 WHEN 'varchar' THEN 8
			WHEN 'text' THEN 9 WHEN 'int8' THEN 10 WHEN 'time' THEN 11 WHEN 'timestamp' THEN 12
			WHEN 'timestamptz' THEN 12 WHEN 'bytea' THEN 13 WHEN 'bool' THEN 14 WHEN 'money' THEN 15
		END,
		CASE
			WHEN t.typname IN ('varchar', 'bpchar') AND a.atttypmod > 4 THEN a.atttypmod - 4
			WHEN t.typname = 'numeric' AND a.atttypmod > 4 THEN ((a.atttypmod - 4) >> 16) & 65535
			WHEN a.attlen > 0 THEN a.attlen
			ELSE 32767
		END
	FROM pg_attribute a JOIN pg_type t ON t.oid = a.atttypid JOIN sys.systable s ON s.table_id = a.attrelid
	WHERE a.attnum > 0 AND NOT a.attisdropped;
