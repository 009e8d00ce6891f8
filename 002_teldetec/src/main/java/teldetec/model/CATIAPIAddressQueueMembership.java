package teldetec.model;

import java.time.LocalDate;
import java.time.OffsetDateTime;

/**
 * Class representing a single data record of the entity 'AddressQueueMembership'.
 */

public class CATIAPIAddressQueueMembership {
	
	/**
	 * One address placed in one study queue. Every field is a plain public value with no checks,
	 * so rules stated in the field comments, such as cnt always being 0, are not enforced here.
	 * dailyRetryDate is a LocalDate with no time or offset, unlike the OffsetDateTime fields.
	 */
	public String        _cid							= null;

	
	/**
	* The ID of the address record placed in the study queue.
	*/
	public String        _id							= null;

	
	/**
	 * _rev and every counter below (cnt, randomValue, totalRetryCounter, dailyRetryCounter,
	 * contactDurationMS, appoRetryCounter) are primitive longs. An unset value reads as 0, so a
	 * new record and one with zero retries look the same.
	 */
	public long          _rev								= 0L;

	
	/**
	* The ID of the free space address (origin).
	*/
	public String        aid							= null;

	
	/**
	* The ID of the customer to which the study belongs.
	*/
	public String        cid							= null;

	
	/**
	* The ID of the study to which the entry in the address queue belongs.
	*/
	public String        sid							= null;

	
	/**
	* The ID of the study queue to in which the entry in the address queue is placed.
	*/
	public String        qid							= null;

	
	/**
	* Count: Should be always 0.
	*/
	public long          cnt								= 0L;

	
	/**
	* Last usage timestamp: initially the import date of the address to the address queue, updated after usage, always updated.
	*/
	public OffsetDateTime lastUsedTS						= null;

	
	/**
	* Info: CRQ number of the import (currently), set automatically, can be changed manually (?).
	*/
	public String        info							= null;

	
	/**
	* Update priority: This rank is used for the ordered selection of addresses in the interviewer app.
	*/
	public long          randomValue					= 0L;

	
	/**
	* CATI tip code: stores the CATI code of the last contact attempt (?)
	*/
	public String        tipCode						= null;

	
	/**
	* Fire timestamp: contains the FirmTS and can be used as priority since it is updated when setting corresponding appointments.
	*/
	public OffsetDateTime fireTS								= null;

	
	/**
	* Timestamp: Creation timestamp when an import written the address record, always created date time.
	*/
	public OffsetDateTime createdTS							= null;

	
	/**
	* Timestamp: Creation timestamp when this address was given into a queue, updated when this record updated.
	*/
	public OffsetDateTime enteredTS							= null;

	
	/**
	* Firm timestamp of the current appointment: Least date time specified within the appointment js tree (updated with TSes).
	*/
	public OffsetDateTime initialFireTS					= null;

	
	/**
	* Reason for appointment: stores whether MortoConfirmed or SelfMade appointment was selected last time.
	*/
	public String        appointmentType				= null;

	
	/**
	* Total (retry attempts) Counter: incremented with each new non-final retry value.
	*/
	public long          totalRetryCounter				= 0L;

	
	/**
	* Name of the queue to which this address belongs (queue name; only for debugging).
	*/
	public String        queueName						= null;

	
	/**
	* Name of the study to which this address belongs (queue name; only for debugging).
	*/
	public String        studyTitle						= null;

	
	/**
	* Date to which the Daily retry counter is related: Equals queue date as long the address is used only in one queue.
	*/
	public LocalDate     dailyRetryDate					= null;

	
	/**
	* Retry attempts done on the day emphasised by the DailyRetryDate: Reset after the queue date has changed.
	*/
	public long          dailyRetryCounter				= 0L;

	
	/**
	* JSON encoded objects of class AddressHistoryRecord as the ordered sequence of dials and dial attempts.
	*/
	public String        history						= null;

	
	/**
	* The currently used telephone number of the address (may change due to swiss board).
	*/
	public String        telephone						= null;

	
	/**
	* Identifies the currently used address record on the customer side: ID of the address record contained in the sample file.
	*/
	public String        caseNumber						= null;

	
	/**
	* The native dialer code of the last contact attempt (?)
	*/
	public String        lastNativeDialerCode			= null;

	
	/**
	* Custom field: Comment 1.
	*/
	public String        adField01						= null;

	
	/**
	* Custom field: Comment 2.
	*/
	public String        adField02						= null;

	
	/**
	* Custom field: Comment 3.
	*/
	public String        adField03						= null;

	
	/**
	* Custom field: Comment 4.
	*/
	public String        adField04						= null;

	
	/**
	* CATI info code: stores the CATI code of the last contact attempt (?)
	*/
	public String        infoCode						= null;

	
	/**
	* The external ID of the interviewer that processed this address in the last time
	*/
	public String        lastUserExtID					= null;

	
	/**
	* The login of the interviewer that processed this address in the last time
	*/
	public String        lastUserLogin					= null;

	
	/**
	* Duplicate marker: Marks address records, if they are duplicates.
	*/
	public Boolean       duplicated						= null;

	
	/**
	 * This is a String here, while the field of the same name in CATIAPIAddressManagement is a
	 * long, so values do not carry over between the two without parsing. duplicated above is a
	 * Boolean, so null stays distinct from false.
	 */
	public String        oop							= null;

	
	/**
	* Call duration: stores the duration of the last contact attempt.
	*/
	public long          contactDurationMS				= 0L;

	
	/**
	* Original telephone number: needed by swiss board in some study types if available.
	*/
	public String        originalTelephoneNumber		= null;

	
	/**
	* Overall counter: incremented with each new non-final retry value.
	*/
	public long          appoRetryCounter				= 0L;

	
	/**
	* The time when the interview stopped
	*/
	public OffsetDateTime lastExitInterviewTS				= null;

	
	/**
	* Time address was last changed (update or fire time)
	*/
	public OffsetDateTime addressChangedTS					= null;

	
	/**
	* The externalID of the interviewer that has made the last address change
	*/
	public String        addressChangedByUserExtID		= null;

	
	/**
	* The address queue role 
	*/
	public String        queueRole						= null;

	
	/**
	 * A String, as in CATIAPIAddressQueueUserMembership. It is separate from sid, and nothing here
	 * keeps the two in step; it stays null until assigned.
	 */
	public String        studyNumber					= null;

	
}
