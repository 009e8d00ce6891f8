/*
 * Exports survey data from database tables into semicolon-separated CSV files. exportTable dumps a
 * whole table using the driver and credentials held by this object. exportIAddresses takes its
 * driver and credentials from AdminHandler and runs three steps: it marks expired, unconfirmed
 * double opt-in rows as deleted, exports the survey's remaining live rows, and then marks each
 * exported row as deleted through deleteIAddresses. In both exports the first column is written as
 * a key marked with @. Every later column is looked up as a script variable, which may expand it
 * into several CSV columns. Errors go into the caller's list.
 */
package quabedex.base;

import java.io.File;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.misc.FileOps;
import quabedex.html.server.AdminHandler;

/**
 * Exports database tables of a survey to CSV files.
 */
final class SurveyExporter {

	/**
	 * Resolves output file names and receives log messages.
	 */
	private RessourceAccess ressourceAccess;
	
	/**
	 * Driver class and credentials here are used only by exportTable.
	 */
	private String driverClass;
	
	private String dbUser;
	
	private String dbPassword;
	
	SurveyExporter(RessourceAccess ressourceAccess, String driverClass, String dbUser, String dbPassword) {
		this.ressourceAccess = ressourceAccess;
		this.driverClass = driverClass;
		this.dbUser = dbUser;
		this.dbPassword = dbPassword;
	}
	
	/*
	 * Saved as CSV. Named <surveyname>_<tablename>.csv.
	 */
	public final synchronized File exportTable(SurveyScript surveyScript, String url, 
			String tableName, List<String> errors) {
		// For example, survey "poll" and table "answers" give the file name "poll_answers.csv".
		File result = ressourceAccess.resolveFile(String.format("%s_%s.csv",
				surveyScript.getSurveyName(), tableName));	
		String query = String.format("SELECT * FROM %s;", tableName);
		Connection dbConnection = null;
		PreparedStatement ps = null;
		OutputStreamWriter writer = null;
		try {
			// Loads the driver class so DriverManager can locate it.
			Class.forName(this.driverClass);			
	        dbConnection = DriverManager.getConnection(url, this.dbUser, this.dbPassword);
	        ps = dbConnection.prepareStatement(query);
	        ResultSet rs = ps.executeQuery();
	        ResultSetMetaData md = rs.getMetaData();
	        	        
	        StringBuilder sb = new StringBuilder();
	        // JDBC columns are 1-based. Columns after the first must each name a script variable,
	        // or getVariable's result cannot supply header names and the export fails.
	        for (int i = 1; i <= md.getColumnCount(); i++) {
	        	if (i == 1)
	        		sb.append("@").append(md.getColumnName(i)).append(";");
	        	else {
	        		GenericVariable var = surveyScript.getVariable(md.getColumnName(i));
	        		for (String s : var.getColumnNames())
	        			sb.append(s).append(";");
	        	}	        	
	        }
	        sb.append("\n");
	        // The file is opened only after the header has been built.
	        writer = FileOps.openWriter(result,false);
	        writer.write(sb.toString());
	        sb = new StringBuilder();
	        // The first value is wrapped in double quotes, with inner double quotes turned into
	        // single quotes. For example, a"b becomes "a'b"; in the file.
	        while (rs.next()) {
	        	for (int i = 1;  i <= md.getColumnCount(); i++) {
	        		if (i == 1)
	        			sb.append("\"").append(rs.getString(i).replaceAll("\"", "'")).append("\";");
	        		else {
	        			GenericVariable var = surveyScript.getVariable(md.getColumnName(i));
	        			for (String s : var.parseValues(rs.getString(i)))
	        				sb.append(s).append(";");		        			
	        		}	        		
	        	}
	        	sb.append("\n");
	        	writer.write(sb.toString());
	        	// A fresh builder for each row means each write holds exactly one line.
	        	sb = new StringBuilder();
	        }
	        rs.close();
	        ps.close();
		} catch (Exception e) {
			// Any failure, whether from the driver, the SQL, a variable lookup or the writer,
			// records its message and makes the method return null instead of the file.
			errors.add(e.getMessage());
			result = null;
		} finally {
			try {
				if (writer != null)
					writer.close();
				if (ps != null)
					ps.close();
				if (dbConnection != null)
					dbConnection.close();
			} catch (Exception ex) {
				errors.add(ex.getMessage());
			}
		}
		
		return result;		
	}
	
	/*
	 * Deletes expired unconfirmed iAddresses, exports the remaining ones of the
	 * survey to CSV and marks the exported ones as deleted.
	 */
	public final synchronized File exportIAddresses(String survey, String url, SurveyScript surveyScript, List<String> errors) {
		// Milliseconds are compared against TIMESAVED plus EXPIRE hours. For example, TIMESAVED
		// 1000000 with EXPIRE 2 gives 1000000 + 7200000 = 8200000, so the row expires once the
		// timestamp reaches 8200000.
		long timeStamp = new Date().getTime();
		Connection dbConnection = null;
		PreparedStatement ps = null;
		// remove expired double opt-in entries that were never confirmed
		try {
			Class.forName(AdminHandler.getDriverClassName());
	        dbConnection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/iADDRESSES", AdminHandler.getJdbcUser(),
	                        AdminHandler.getJdbcPassword());
	        // The url parameter is used as the table name in this SQL.
	        String sql = new StringBuilder().append("update ").
					append(url).append(
					" set \"DELETED\" = ? where \"DOI\" = ? and \"CONFIRMED\" = ?" + 
							" and (\"TIMESAVED\"::numeric + (\"EXPIRE\"::numeric * 1000 * 60 * 60) <= ?);").toString();
			ps = dbConnection.prepareStatement(sql);
			// Flags are stored as the strings "1" and "0".
			ps.setString(1, "1"); // deleted == true
			ps.setString(2, "1"); // doi == true
			ps.setString(3, "0"); // confirmed == false
			ps.setLong(4, timeStamp);
			ps.executeUpdate();
		} catch (Exception e) {
			// Cleanup failures are only logged, and the export still runs.
			ressourceAccess.log("Unexpected error while deleting expired iAddresses: " + e.getMessage());
		} finally {
			try {
				if (ps != null)
					ps.close();
				if (dbConnection != null)
					dbConnection.close();
			} catch (Exception ex) {
				ressourceAccess.log("Unexpected error while deleting expired iAddresses: " + ex.getMessage());
			}
		}
		// export results
		File result = ressourceAccess.resolveFile("_iADDRESSES.csv");
		dbConnection = null;
		ps = null;
		OutputStreamWriter writer = null;
		ResultSet rs = null;
		// Collects the ids of exported rows so they are marked deleted only after a successful
		// export.
		List<String> addrIds = new LinkedList<>();
		try {
			Class.forName(AdminHandler.getDriverClassName());
	        dbConnection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/iADDRESSES", AdminHandler.getJdbcUser(),
	                        AdminHandler.getJdbcPassword());
	       	// Selects the survey's undeleted rows that either don't use double opt-in or are
	       	// confirmed.
	       	String query = new StringBuilder().append("select * from ").
					append(url).append(" where \"SURVEY\" = ? and \"DELETED\" = ? and (\"DOI\" = ? or \"CONFIRMED\" = ? );").toString();
	        ps = dbConnection.prepareStatement(query);
	        ps.setString(1, survey);
	        ps.setString(2, "0"); // DELETED = false
	        ps.setString(3, "0"); // DOI = false
	        ps.setString(4, "1"); // CONFIRMED = true
	        rs = ps.executeQuery();
	        ResultSetMetaData md = rs.getMetaData();
	        
	        StringBuilder sb = new StringBuilder();
	        for (int i = 1; i <= md.getColumnCount(); i++) {
	        	if (i == 1)
	        		sb.append("@").append(md.getColumnName(i)).append(";");
	        	else {
	        		GenericVariable var = surveyScript.getVariable(md.getColumnName(i));
	        		for (String s : var.getColumnNames())
	        			sb.append(s).append(";");
	        	}	        	
	        }
	        sb.append("\n");
	        writer = FileOps.openWriter(result,false);
	        writer.write(sb.toString());
	        sb = new StringBuilder();
	        while (rs.next()) {
	        	for (int i = 1;  i <= md.getColumnCount(); i++) {
	        		if (i == 1) {
	        			// The quote replacement happens before the id is stored, so the later
	        			// update matches on the replaced text.
	        			String val = rs.getString(i).replaceAll("\"", "'");
	        			sb.append("\"").append(val).append("\";");
	        			addrIds.add(val);
	        		} else {
	        			GenericVariable var = surveyScript.getVariable(md.getColumnName(i));
	        			for (String s : var.parseValues(rs.getString(i)))
	        				sb.append(s).append(";");       				
	        		}	        		
	        	}
	        	sb.append("\n");
	        	writer.write(sb.toString());
	        	sb = new StringBuilder();
	        }
	        rs.close();
		} catch (Exception e) {
			errors.add(e.getMessage());
		} finally {
			try {
				if (rs != null) 
					rs.close();
				if (writer != null)
					writer.close();
				if (ps != null)
					ps.close();
				if (dbConnection != null)
					dbConnection.close();
			} catch (Exception ex) {
				errors.add(ex.getMessage());
			}
		}
		// The check covers every entry in the caller's list, including any that were there before
		// this call. A non-empty list discards the file and returns null.
		if (!errors.isEmpty()) {
			if (!result.delete())
				ressourceAccess.log("Couldn't delete " +  result.getAbsolutePath());
			return null;
		}
		// Rows are marked deleted only after the whole export succeeded.
		deleteIAddresses(url, addrIds);
		return result;
	}
	
	/**
	 * Marks each id deleted over one connection. Failures are logged, not returned, so the caller
	 * still gets the file.
	 */
	private void deleteIAddresses(String tableName, List<String> addrIds) {
		Connection dbConnection = null;
		PreparedStatement ps = null;
		try {
			Class.forName(AdminHandler.getDriverClassName());
			dbConnection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/iADDRESSES", 
					AdminHandler.getJdbcUser(),
	                AdminHandler.getJdbcPassword());
			for (String id : addrIds) {
				String sql = new StringBuilder().append("update ").
						append(tableName).
						append(" set \"DELETED\" = ? where id = ?;").toString();
				ps = dbConnection.prepareStatement(sql);
				ps.setString(1, "1");
				ps.setString(2, id);
				// Exactly one row should match each id; any other count is logged.
				if (ps.executeUpdate() != 1) 
					ressourceAccess.log("Couldn't delete iAddress: " + id);
			}
		} catch (Exception e) {
			ressourceAccess.log("Unexpected error while deleting iAddress: " + e.getMessage());
		} finally {
			try {
				if (ps != null)
					ps.close();
				if (dbConnection != null)
					dbConnection.close();
			} catch (Exception ex) {
				ressourceAccess.log("Unexpected error while deleting iAddress: " + ex.getMessage());
			}
		}
	}
}
