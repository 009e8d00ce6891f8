package de.jalvivan.q.translation.model;

import java.util.UUID;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * A text of a survey's script by its name (the key of a line of a language file), with its
 * content in the native language and the content's translations.
 */
@Entity
@Table(name = "native_text", uniqueConstraints = @UniqueConstraint(columnNames = { "project", "name" }))
public class NativeText
{
	/**
	 * Made when the text is created; the translation pages send it back to name the text.
	 */
	@Id
	@Column(name = "id", length = 36)
	private String	id;

	// Lazy: a detached text may not have its project loaded.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "project", nullable = false)
	private Project	project;

	// Unique per project by the table constraint, which importNativeTexts relies on when it maps
	// texts by name.
	@Column(name = "name", nullable = false)
	private String	name;

	/**
	 * False once the script no longer has a text of this name; the text keeps its translations.
	 */
	@Column(name = "used")
	private boolean	used;

	/**
	 * False for a text that holds nothing to translate (only tags, keywords, numbers or signs).
	 */
	@Column(name = "translatable")
	private boolean	translatable;

	// Content is saved and deleted with the text, and loaded eagerly, so detached texts always
	// have it.
	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER, optional = false)
	@JoinColumn(name = "content", nullable = false)
	private Text	content;

	// For JPA only.
	protected NativeText()
	{
	}

	public NativeText(Project project, String name, Text content)
	{
		// A random UUID string is 36 characters, the length of the id column. used and
		// translatable stay false until importNativeTexts sets them.
		this.id = UUID.randomUUID().toString();
		this.project = project;
		this.name = name;
		this.content = content;
	}

	public String getId()
	{
		return id;
	}

	public Project getProject()
	{
		return project;
	}

	/**
	 * Callers set null to cut the link back to the project before the text is sent to the browser.
	 */
	public void setProject(Project project)
	{
		this.project = project;
	}

	public String getName()
	{
		return name;
	}

	public boolean isUsed()
	{
		return used;
	}

	public void setUsed(boolean used)
	{
		this.used = used;
	}

	public boolean isTranslatable()
	{
		return translatable;
	}

	public void setTranslatable(boolean translatable)
	{
		this.translatable = translatable;
	}

	/**
	 * The text in the native language, which holds the translations.
	 */
	public Text getContent()
	{
		return content;
	}
}
