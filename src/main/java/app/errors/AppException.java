package app.errors;

/**
 * Checked exception; every constructor passes only message and cause to Exception.
 */
public class AppException extends Exception {
    
    public AppException(String message) {
        super(message);
    }

    // The code argument is accepted but not kept.
    public AppException(String message, int code) {
        super(message);
    }
    
    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    // The code argument is accepted but not kept.
    public AppException(String message, Throwable cause, int code) {
        super(message, cause);
    }
    
    public AppException(Throwable cause) {
        super(cause);
    }
}
