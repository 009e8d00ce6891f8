package quabedex.base.json.model.http;

/**
 * JSON answer to a client request: success or an error message, and the data asked for.
 */
public class ResponseFrame
{
  private boolean success;
  private String message;
  private Object data;
  /**
   * This is an Integer, not an int, so it stays null until setTotal. With Gson's default settings
   * a null total is left out of the JSON.
   */
  private Integer total;
  private String lfd;

  /** a failed request with its error message */
  public ResponseFrame(String message)
  {
    this.success = false;
    this.message = message;
  }

  public ResponseFrame(boolean success)
  {
    this.success = success;
  }

  /** a successful request with its data (a list or a map) */
  public ResponseFrame(Object data)
  {
    this.success = true;
    this.data = data;
  }

  /**
   * Number of all matching entries, of which data may hold one page only.
   */
  public final void setTotal(int total)
  {
    this.total = total;
  }

  public final void setLfd(String lfd)
  {
    this.lfd = lfd;
  }
}
