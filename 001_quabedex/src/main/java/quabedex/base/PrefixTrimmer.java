package quabedex.base;

/**
 * keeps the first length characters of the text
 */
final class PrefixTrimmer extends StringTransform
{
  PrefixTrimmer(int len)
  {
    length=len;
  }

  @Override
  public String apply(String inval)
  {
    // Throws when the text is shorter than the length.
    return inval.substring(0,length);
  }
}
