package de.jalvivan.q.translation.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;


/**
 * A text in one language with the time it was written. The content of a native text is a Text in
 * the native language; its translations are Texts in the target languages, kept in the order
 * they were added, so earlier translations of a language stay in the list.
 */
@Entity
@Table(name = "text")
public class Text
{
	/**
	 * Generated by the database on insert, so it is null until the text has been persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long		id;

	@Column(name = "text", columnDefinition = "text")
	private String		text;

	@Enumerated(EnumType.STRING)
	@Column(name = "language", length = 64)
	private LANGUAGE	language;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "date")
	private Date		date;

	/**
	 * Set on a native content once the import from the survey's script has taken it over.
	 */
	@Column(name = "processed")
	private boolean		processed;

	/**
	 * The translations of a native content; the list of a translation is empty. All translations
	 * are loaded with their content, as the pages read them after the database access has ended.
	 */
	@OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	@JoinColumn(name = "parent")
	@OrderBy("id")
	private List<Text>	translations;

	/**
	 * For JPA only; this constructor leaves the fields unset, and JPA fills them from the row.
	 */
	protected Text()
	{
	}

	/**
	 * A new text written now.
	 */
	public Text(String text, LANGUAGE language)
	{
		this.text = text;
		this.language = language;
		// The time of creation on this server's clock, not the time of storing.
		this.date = new Date();
		// A new text starts with an empty list, so translations can be added at once.
		this.translations = new ArrayList<>();
	}

	public Long getId()
	{
		return id;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public LANGUAGE getLanguage()
	{
		return language;
	}

	public void setLanguage(LANGUAGE language)
	{
		this.language = language;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public boolean isProcessed()
	{
		return processed;
	}

	public void setProcessed(boolean processed)
	{
		this.processed = processed;
	}

	public List<Text> getTranslations()
	{
		return translations;
	}

	/**
	 * Callers set null to leave the translations out of a page sent to the browser.
	 */
	public void setTranslations(List<Text> translations)
	{
		this.translations = translations;
	}

	/**
	 * The translation added last in the language, or null if there is none.
	 */
	public Text getTranslation(LANGUAGE language)
	{
		// The loop keeps going after a match, so the last translation of the language wins over
		// earlier ones.
		Text found = null;
		// The list can be null after setTranslations(null); then there is no translation.
		if (translations != null)
			for (Text t : translations)
				if (t.language == language)
					found = t;
		return found;
	}

	/**
	 * Adds a translation after the earlier ones; getTranslation returns it from now on.
	 */
	public void addTranslation(Text translation)
	{
		// Builds a new list if the translations were cleared by setTranslations(null).
		if (translations == null)
			translations = new ArrayList<>();
		translations.add(translation);
	}
}
