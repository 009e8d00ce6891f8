-- Schema of the address database MiDPOI, which the address autocomplete reads
-- (action readfrommiddb, AdminHandler.handleAutocomplete): the tables and columns its queries
-- name, in the column order they read. No data: load your own municipalities, streets and points
-- of interest. create-address-databases.sh beside this file creates the database and loads this.

-- municipalities, found by name (type=gemeinden); value = gkz, label = gemeinde
CREATE TABLE IF NOT EXISTS gemeinden (
	gkz integer PRIMARY KEY,
	gemeinde text NOT NULL
);

-- streets of a municipality (type=strassen&gkz=...); label "stn, ort, ot"
CREATE TABLE IF NOT EXISTS strassen (
	idstn integer PRIMARY KEY,
	stn text NOT NULL,
	ort text NOT NULL DEFAULT '',
	ot text NOT NULL DEFAULT '',
	gkz integer NOT NULL
);

-- points of interest of a municipality (type=poi&gkz=...), found by name, street and district
CREATE TABLE IF NOT EXISTS pois (
	id integer PRIMARY KEY,
	name text NOT NULL,
	ot text NOT NULL DEFAULT '',
	str_hnr text NOT NULL DEFAULT '',
	idgkz integer NOT NULL
);
