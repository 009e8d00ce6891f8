/*
 * Maps one row of table project per survey, keyed by the survey name, and owns that survey's
 * native texts and target languages, which point back to it through their project column.
 * DatabaseAccess creates, loads and merges projects and adds children to the live lists these
 * getters return.
 */
package de.jalvivan.q.translation.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;


/**
 * The translation data of one survey: the language its script is written in, the script's texts
 * and the languages it is translated into.
 */
@Entity
@Table(name = "project")
public class Project
{
	@Id
	@Column(name = "survey")
	private String					survey;

	@Enumerated(EnumType.STRING)
	@Column(name = "native_language", length = 64)
	private LANGUAGE				nativeLanguage;

	/**
	 * Lazy by default, so findProject reads both sizes while its EntityManager is still open;
	 * cascade ALL lets a merged project carry changes to its texts.
	 */
	@OneToMany(mappedBy = "project", cascade = CascadeType.ALL, orphanRemoval = true)
	@OrderBy("name")
	private List<NativeText>		nativeTexts;

	@OneToMany(mappedBy = "project", cascade = CascadeType.ALL, orphanRemoval = true)
	@OrderBy("language")
	private List<TargetLanguage>	targetLanguages;

	protected Project()
	{
	}

	/**
	 * Starts both lists empty so importNativeTexts and addLanguage can add children before the new
	 * project is ever loaded; the protected constructor is left for JPA.
	 */
	public Project(String survey)
	{
		this.survey = survey;
		this.nativeTexts = new ArrayList<>();
		this.targetLanguages = new ArrayList<>();
	}

	public String getSurvey()
	{
		return survey;
	}

	/**
	 * Null until the native texts are imported.
	 */
	public LANGUAGE getNativeLanguage()
	{
		return nativeLanguage;
	}

	public void setNativeLanguage(LANGUAGE nativeLanguage)
	{
		this.nativeLanguage = nativeLanguage;
	}

	public List<NativeText> getNativeTexts()
	{
		return nativeTexts;
	}

	public List<TargetLanguage> getTargetLanguages()
	{
		return targetLanguages;
	}
}
