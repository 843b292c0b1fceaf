-- The registration database the support services server (the support XML-RPC handler) reads
-- and writes: createdb -h 127.0.0.1 -U postgres registration && psql -h 127.0.0.1 -U postgres -d registration -f registration.sql
-- The support calls escape the values in their SQL with backslashes (delimitSQLString), the string
-- syntax of standard_conforming_strings off.
ALTER DATABASE registration SET standard_conforming_strings = off;
CREATE TABLE licenses (
	serial_number integer PRIMARY KEY,
	product_code varchar,
	issue_auth varchar,
	expiration_code varchar,
	license_version varchar,
	authorization_code varchar,
	system_license_serial_number integer,
	date_added timestamp,
	who_entered varchar,
	customer_code varchar
);

CREATE TABLE directives (
	serial_number integer PRIMARY KEY,
	all_comms_inhibit boolean NOT NULL DEFAULT false,
	exception_reporting_inhibit boolean NOT NULL DEFAULT false
);

CREATE TABLE customer_exceptions (
	support_error_id serial PRIMARY KEY,
	serial_number integer NOT NULL,
	customer_error_id integer NOT NULL,
	exception_date varchar NOT NULL,
	error_message text,
	stack_trace text
);

CREATE TABLE customer_exception_md_params (support_error_id integer REFERENCES customer_exceptions, parameter text, parameter_value text);
CREATE TABLE customer_exception_op_params (support_error_id integer REFERENCES customer_exceptions, parameter text, parameter_value text);
CREATE TABLE customer_exception_jre_params (support_error_id integer REFERENCES customer_exceptions, parameter text, parameter_value text);
