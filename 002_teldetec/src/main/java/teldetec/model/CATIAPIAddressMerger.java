package teldetec.model;

import java.time.OffsetDateTime;

/**
 * Class representing a single data record of the entity 'AddressMerger'.
 */

public class CATIAPIAddressMerger {
	
	public String        _cid							= null;

	
	public String        _id							= null;

	
	public long          _rev								= 0L;

	
	/**
	* The id of the study the record belongs to. Mandatory created field.
	*/
	public String        studyID						= null;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	 * Timestamps stay null until assigned; nothing here checks that finishedTS follows createdTS.
	 */
	public OffsetDateTime createdTS							= null;

	
	/**
	* Description of the actions performed
	*/
	public String        description					= null;

	
	/**
	 * Independent primitive counts, 0 when unset; no sum or bound among them is enforced.
	 */
	public long          totalAddresses					= 0L;

	
	public long          duplicatedAddresses			= 0L;

	
	public String        mergerLog						= null;

	
	public long          blacklistedAddresses			= 0L;

	
	public OffsetDateTime finishedTS						= null;

	
}
