/*
 * Carries the system variables of one CATI call as strings, plus the call's address record, and
 * exposes part of them through final getters; it defines no setters.
 */
package de.jalvivan.q.webcati.model;

import java.io.Serializable;
import java.util.Map;

public class CatiSysVariables implements Serializable
{
	private static final long	serialVersionUID	= 4647508570924350360L;
	/**
	 * The six fields on the next line have no getters and are never read here, hence the
	 * suppressed unused warning.
	 */
	@SuppressWarnings("unused")
	private String				terminal, user, caseno, qServ, userId, extensionId;
	private String				catiServ, customer, study, queueId, aqmId, sessionId;
	/** The fields of the address record of the call, by column name. */
	private Map<String, String>	addressData;

	public final String getCatiServ()
	{
		return catiServ;
	}

	public final String getCustomer()
	{
		return customer;
	}

	public final String getStudy()
	{
		return study;
	}

	public final String getQueueId()
	{
		return queueId;
	}

	public final String getAqmId()
	{
		return aqmId;
	}

	public final String getSessionId()
	{
		return sessionId;
	}

	/**
	 * Returns the map itself, not a copy, so caller changes reach this object; it is null until
	 * set.
	 */
	public final Map<String, String> getAddressData()
	{
		return addressData;
	}
}
