package quabedex.base.enums;

/**
 * Result format of a table-compiler run, named by the request parameter tabletype: an HTML
 * page, an Excel file written as HTML, or a PDF.
 */
public enum GTC_RESULT {
	/**
	 * The tabletype value must equal one of these names exactly.
	 */
	html, exceloutashtml, printfilepdf;
}
