package quabedex.base.json.model;

import de.jalvivan.q.translation.model.LANGUAGE;
import de.jalvivan.q.translation.model.NativeText;
import de.jalvivan.q.translation.model.Text;

import java.io.Serializable;

/**
 * One text whose translation was saved: the native text and its translation into the language,
 * as it was when saved.
 */
public class TranslationSaved implements Serializable
{

  private static final long serialVersionUID = -6671071779547566941L;

  private NativeText nativeText;
  private Text translation;

  public TranslationSaved(NativeText nativeText, LANGUAGE language)
  {
    this.nativeText = nativeText;
    // The translation is looked up once, here. nativeText must not be null, as its content is read
    // at once.
    this.translation = nativeText.getContent().getTranslation(language);
  }
}
