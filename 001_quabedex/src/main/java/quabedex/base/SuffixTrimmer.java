package quabedex.base;

/**
 * keeps the last length characters of the text (the whole text if shorter)
 */
final class SuffixTrimmer extends StringTransform
{
  SuffixTrimmer(int len)
  {
    length=len;
  }

  @Override
  public String apply(String inval)
  {
    //start at 0 if the text is shorter
    int begin=inval.length()-length;
    // A negative start would throw, so with length 5 the text "abc" is returned whole.
    if (begin<0) begin=0;
    return inval.substring(begin);
  }
}
