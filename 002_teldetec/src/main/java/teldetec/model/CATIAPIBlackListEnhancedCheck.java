package teldetec.model;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIBlackListEnhancedCheck {
	
	/**
	 * Stays null until assigned, like every string here.
	 */
	public String        customerID						= null;

	
	public String        text							= null;

	
	public String        textEncoding					= null;

	
	public String        textFormat						= null;

	
	/**
	 * Unset column indexes read as 0, indistinguishable from an explicit index 0.
	 */
	public long          checkItemColumnIndex			= 0L;

	
	public long          answerItemColumnIndex			= 0L;

	
}
