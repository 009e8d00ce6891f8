package quabedex.base;

import java.io.Serializable;

import quabedex.base.Ressources.VARINC_TYPE;

/**
 * Options of the var.inc export: its layout, whether comments are written and HTML is
 * removed, and the language file the texts are taken from (null for the script's own texts).
 */
public class VarIncSettings implements Serializable
{
	/**
	 * Keep this value while fields change compatibly, or settings serialized earlier will not
	 * load.
	 */
	private static final long serialVersionUID = 6163712470941153372L;

	/**
	 * Until set, the layout is LEGACY, with no comments, HTML kept and the script's own texts.
	 */
	private VARINC_TYPE type = VARINC_TYPE.LEGACY;
	private boolean writeComments;
	private boolean deleteHTML;
	private String languageRessourceFile;

	public final VARINC_TYPE getType()
	{
		return type;
	}

	public final void setType(VARINC_TYPE type)
	{
		this.type = type;
	}

	public final boolean isWriteComments()
	{
		return writeComments;
	}

	public final void setWriteComments(boolean writeComments)
	{
		this.writeComments = writeComments;
	}

	public final boolean isDeleteHTML()
	{
		return deleteHTML;
	}

	public final void setDeleteHTML(boolean deleteHTML)
	{
		this.deleteHTML = deleteHTML;
	}

	public final String getLanguageRessourceFile()
	{
		return languageRessourceFile;
	}

	public final void setLanguageRessourceFile(String languageRessourceFile)
	{
		this.languageRessourceFile = languageRessourceFile;
	}
}
