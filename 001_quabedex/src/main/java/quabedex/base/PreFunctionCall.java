package quabedex.base;

import java.lang.reflect.Method;

import quabedex.base.tokenizer.Token;

/** calls a static method given as class@method (relative to the quabedex package) with its arguments
 */
final class PreFunctionCall
{
  private String className;
  private String methodName;
  private String[] arguments={};

  PreFunctionCall(String inval, Interpreter ipr)
  {
    //get arguments
    Token allTokens[]=Token.tokenize(inval);
    // Every token after the first becomes a string argument; with no extra tokens the empty array
    // stays.
    if (allTokens.length>1)
    {
      arguments=new String[allTokens.length-1];
      for (int i=1;i<allTokens.length;i++)
      {
        arguments[i-1]=allTokens[i].getText();
      }
    }

    //split class and method
    Token methodPair[]=Token.split(allTokens[0].getText(),'@');
    // Without exactly one '@' the class and method stay null, and execute later fails and logs the
    // error.
    if (methodPair.length!=2)
    {
      if (ipr.isDebug()) ipr.logErrorText("invalid prefunc");
      return;
    }
    // Class names are resolved under the "quabedex." prefix, so "x.Y@m" looks up quabedex.x.Y.
    className="quabedex."+methodPair[0].getText();
    methodName=methodPair[1].getText();
  }

  public void execute(SurveyScript context, String name, int col, int row)
  {
    // row is not passed on, the fourth argument is always 1
    Object functionArguments[]=new Object[5];
    functionArguments[0]=context;
    functionArguments[1]=name;
    functionArguments[2]=new Integer(col);
    functionArguments[3]=new Integer(1);
    functionArguments[4]=arguments;
    Class argumentTypes[]=new Class[5];
    for (int i=0;i<functionArguments.length;i++)
    {
      // Types come from the runtime classes, so the target needs exact parameter types such as
      // Integer, not int, and the context's concrete class.
      argumentTypes[i]=functionArguments[i].getClass();
    }

    try
    {
      Class functionObject=Class.forName(className);
      Method localMethod=functionObject.getMethod(methodName,argumentTypes);
      // A null target means the method must be static; any failure is logged and not rethrown.
      localMethod.invoke(null,functionArguments);
    }catch (Exception ex)
    {
      context.getLogger().logException(ex);
    }
  }
}
