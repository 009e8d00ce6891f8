package quabedex.base.json.model;

import java.io.File;
import java.io.Serializable;

/**
 * A file that came with the data of a case, e.g. a media file in an uploaded case archive.
 */
public class DatafileDescriptor implements Serializable
{

  private static final long serialVersionUID = -8964401757263531283L;

  private File file;

  public DatafileDescriptor(File file)
  {
    // The file is kept as passed; nothing checks that it exists.
    this.file = file;
  }

  public final File getFile()
  {
    return file;
  }
}
