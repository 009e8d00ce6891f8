#!/bin/sh
# Creates the address databases MiDPOI and MiLPOI of the address autocomplete (readfrommiddb,
# readfrommildb) on the PostgreSQL server of this machine, if they are missing, and loads their
# schema (midpoi.sql, milpoi.sql beside this script; tables that exist are kept). The server reads
# them at localhost:5432 as the jdbcUser of qonline.cfg. The server and the user that creates
# them can be changed with PGHOST, PGPORT and PGUSER (default 127.0.0.1, 5432, postgres).
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
export PGHOST="${PGHOST:-127.0.0.1}" PGPORT="${PGPORT:-5432}" PGUSER="${PGUSER:-postgres}"
for db in MiDPOI MiLPOI; do
	if [ "$(psql -d postgres -tAc "SELECT 1 FROM pg_database WHERE datname = '$db'")" != 1 ]; then
		createdb "$db"
		echo "Created database $db"
	fi
	schema=$(echo "$db" | tr 'A-Z' 'a-z').sql
	PGOPTIONS="-c client_min_messages=warning" psql -q -v ON_ERROR_STOP=1 -d "$db" -f "$DIR/$schema"
	echo "Loaded $schema into $db"
done
