/*
 * Runs in the background while the server keeps accepting requests: it sleeps, then flushes the
 * owning logger. It logs its start and stop together with the logger's start time.
 */
package quabedex.html.server.requestlog;

import quabedex.base.RessourceAccess;

final class RequestLoggerThread extends Thread
{
  private RequestLogger owner;


  RequestLoggerThread(RequestLogger owner2)
  {
    super();
    owner = owner2;
  }


  @Override
  public void run()
  {
    RessourceAccess ra = owner.server.getResources();

    ra.log("Starting RequestLogger. " + owner.startTime);

    // write the request log every two minutes while the server runs
    while (owner.server.isAccepting())
    {

      // An interrupted sleep skips that round's flush, and the loop then rechecks whether the
      // server still accepts.
      try
      {
        sleep(120000);
        owner.flush();
      }
      catch (InterruptedException ex)
      {}
    }

    ra.log("Stopping RequestLogger. " + owner.startTime);
  }
}
