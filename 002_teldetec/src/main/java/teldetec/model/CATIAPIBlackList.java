package teldetec.model;

import java.time.OffsetDateTime;

/**
 * Class representing a single data record of the entity 'BlackList'.
 */

public class CATIAPIBlackList {
	
	public String        _cid							= null;

	
	public String        _id							= null;

	
	public long          _rev								= 0L;

	
	/**
	* The type of the blacklist: "Enhanced", "Text" or "Default".
	*/
	public String        blType							= null;

	
	/**
	* When the Blacklist has been imported, this is the URI of the blacklist file itself.
	*/
	public String        currentBlacklist				= null;

	
	public String        customerID						= null;

	
	/**
	 * Boolean object, so null stays distinct from false.
	 */
	public Boolean       enabled						= null;

	
	/**
	* An optional information field for additional information about the blacklist.
	*/
	public String        description					= null;

	
	/**
	* When the Blacklist has been imported, this is the URI of the temporary blacklist file itself (that is deleted afterwards).
	*/
	public String        tmpBlacklist					= null;

	
	/**
	* The name of the blacklist. Must contain at least 3 and not more than 128 characters.
	*/
	public String        name							= null;

	
	/**
	 * Keeps its offset from UTC; null until assigned.
	 */
	public OffsetDateTime lastImportedTS					= null;

	
	/**
	 * Primitive long, 0 until set; nothing here keeps it in step with the imported file or with
	 * lastImportedTS.
	 */
	public long          count							= 0L;

	
}
