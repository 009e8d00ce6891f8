package quabedex.base.json.model;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Page model for the documentation: the documents found in the documentation folder.
 */
public class DocPage implements Serializable
{

  private static final long serialVersionUID = 4043532839117311744L;

  private List<String> documents;

  public DocPage()
  {
    documents = new LinkedList<String>();
  }

  /**
   * Lists the files of the folder by name, sorted; a missing folder gives an empty list.
   */
  public final void setDocumentRoot(File root)
  {
    documents = new LinkedList<String>();
    // listFiles gives null for a missing folder or for a path that is not a folder; both leave the
    // list empty.
    File[] files = root == null ? null : root.listFiles();
    if (files == null)
      return;
    // Files sort by path, which within one folder means by name. Subfolders are skipped.
    Arrays.sort(files);
    for (File file : files)
      if (file.isFile())
        documents.add(file.getName());
  }
}
