// Stand-in for the runtime library of the CATI server's REST client (not available):
// the exception every ApiClient call throws; unchecked, wrapping its cause.
package pumruntime;

public class ApiException extends RuntimeException {

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message) {
        super(message);
    }
}
