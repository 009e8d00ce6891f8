-- Schema of the address database iADDRESSES, from which the action exportiaddresses
-- (SurveyExporter.exportIAddresses) exports the addresses collected for a survey as a CSV file:
-- the first column is the id ("@id"), every further column is written through the survey
-- variable of the same name, so a survey that exports its addresses declares a variable for each
-- column (the control columns below included) and the table gets one column per address field of
-- the survey (e.g. city text). No data: the addresses come from your own collection form.

CREATE TABLE IF NOT EXISTS iaddresses (
	id text PRIMARY KEY,
	-- the survey the address was collected for
	"SURVEY" text NOT NULL,
	-- '1' once exported (or expired), then it is no longer exported
	"DELETED" text NOT NULL DEFAULT '0',
	-- '1' if the address waits for a double opt-in; such an address is exported once confirmed
	"DOI" text NOT NULL DEFAULT '0',
	"CONFIRMED" text NOT NULL DEFAULT '0',
	-- when the address was saved (milliseconds since 1970) and after how many hours an
	-- unconfirmed double opt-in expires
	"TIMESAVED" bigint NOT NULL,
	"EXPIRE" integer NOT NULL DEFAULT 24
);
