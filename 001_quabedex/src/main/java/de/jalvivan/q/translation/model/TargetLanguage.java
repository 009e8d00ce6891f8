/*
 * Maps one row of target_language per survey and language, as the unique constraint on project and
 * language requires. The translators' logins are kept in the side table
 * target_language_translator. DatabaseAccess.addLanguage creates it only when loadTargetLanguage
 * finds none, importTranslations sets lastModified, and save merges changes made by callers.
 */
package de.jalvivan.q.translation.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;


/**
 * A language a survey is translated into, with the logins of its translators and the time a
 * translation was last saved in it.
 */
@Entity
@Table(name = "target_language", uniqueConstraints = @UniqueConstraint(columnNames = { "project", "language" }))
public class TargetLanguage
{
	// Filled in by the database on insert, so it is null on an instance that is not yet persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long			id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "project", nullable = false)
	private Project			project;

	// Stored as the constant's name, for example GERMAN, which the queries of DatabaseAccess
	// compare against.
	@Enumerated(EnumType.STRING)
	@Column(name = "language", length = 64, nullable = false)
	private LANGUAGE		language;

	/**
	 * Null until a translation is saved or imported.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_modified")
	private Date			lastModified;

	// Loaded eagerly so that callers can still read the list on the detached entity that
	// findTargetLanguage returns; the position column keeps the list's order.
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "target_language_translator", joinColumns = @JoinColumn(name = "target_language"))
	@OrderColumn(name = "position")
	@Column(name = "login_name")
	private List<String>	translators;

	protected TargetLanguage()
	{
	}

	public TargetLanguage(Project project, LANGUAGE language)
	{
		this.project = project;
		this.language = language;
		this.translators = new ArrayList<>();
	}

	public Project getProject()
	{
		return project;
	}

	public LANGUAGE getLanguage()
	{
		return language;
	}

	public Date getLastModified()
	{
		return lastModified;
	}

	public void setLastModified(Date lastModified)
	{
		this.lastModified = lastModified;
	}

	public List<String> getTranslators()
	{
		return translators;
	}

	// Replaces the whole list; the new list is written only when the entity is passed to
	// DatabaseAccess.save.
	public void setTranslators(List<String> translators)
	{
		this.translators = translators;
	}
}
