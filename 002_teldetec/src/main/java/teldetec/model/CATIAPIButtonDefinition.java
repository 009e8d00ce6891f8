package teldetec.model;

/**
 * Class representing a single data record of the entity 'ButtonDefinition'.
 */

public class CATIAPIButtonDefinition {
	
	/**
	 * showInList is a Boolean object, so null stays distinct from false. role and shortcut are
	 * free strings, not checked against the listed choices.
	 */
	public String        _cid							= null;

	
	public String        _id							= null;

	
	/**
	 * Primitive long like rc and index, so unset values read as 0; two buttons left at index 0
	 * have no defined order here.
	 */
	public long          _rev								= 0L;

	
	/**
	* The text to show for the button on the visible buttons on the phone application in the menu bar.
	*/
	public String        text							= null;

	
	/**
	* To what random code it should indicate to the backend after a successful getNextAddress call.
	*/
	public long          rc								= 0L;

	
	/**
	* The id of the study the record belongs to. Mandatory created field.
	*/
	public String        studyID						= null;

	
	/**
	* Used to define the order of buttons which should reflect a logic order of the buttons meaning.
	*/
	public long          index							= 0L;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	* To which category (e.g. ClosingOutbound, Inbound etc.) they belong to. Choices are: "Inbound" "Outbound" "ClosingInbound" "ClosingOutbound" "InboundIntern" "OutboundIntern" "ClosingInboundIntern" "ClosingOutboundIntern"
	*/
	public String        role							= null;

	
	/**
	* Determines if this item should be directly visible on the phone UI ( ) or only after unfolding ( ).
	*/
	public Boolean       showInList					= null;

	
	/**
	* The ID of a short hand command that automatically triggers this command.
	*/
	public String        shortcut						= null;

	
}
