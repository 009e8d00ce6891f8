-- Schema of the address database MiLPOI, which the address autocomplete reads
-- (action readfrommildb, AdminHandler.sendAddressSuggestions): the tables and columns its queries
-- name, in the column order they read. No data: load your own municipalities, streets, points of
-- interest and stops. create-address-databases.sh beside this file creates the database and loads
-- this.

-- municipalities, found by name (type=gemeinden); value = gkz, label = gemeinde
CREATE TABLE IF NOT EXISTS gemeinden (
	gkz integer PRIMARY KEY,
	gemeinde text NOT NULL
);

-- streets of a municipality (type=strassen&gkz=...); a street name found twice gets "(ort ot)"
CREATE TABLE IF NOT EXISTS strassen (
	idstn integer PRIMARY KEY,
	stn text NOT NULL,
	ort text NOT NULL DEFAULT '',
	ot text NOT NULL DEFAULT '',
	gkz integer NOT NULL
);

-- points of interest (type=poi), found by name and district; label "name, str_hnr (plz ort)"
CREATE TABLE IF NOT EXISTS pois (
	id integer PRIMARY KEY,
	name text NOT NULL,
	plz text NOT NULL DEFAULT '',
	ort text NOT NULL DEFAULT '',
	str_hnr text NOT NULL DEFAULT '',
	ot text NOT NULL DEFAULT ''
);

-- stops (type=haltestellen); value = id, label = haltestelle
CREATE TABLE IF NOT EXISTS haltestellen (
	id integer PRIMARY KEY,
	haltestelle text NOT NULL
);

-- municipalities of Germany, France and Belgium (type=gemeinden_de_fr_be&land=...);
-- value = id, label = gemeinde (the third column)
CREATE TABLE IF NOT EXISTS gemeinden_de_fr_be (
	id integer PRIMARY KEY,
	land integer NOT NULL,
	gemeinde text NOT NULL
);
