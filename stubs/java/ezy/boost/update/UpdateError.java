// Stand-in for ezy.boost.update's UpdateError (not served): why a check ended without an update.
package ezy.boost.update;

public class UpdateError extends Exception {
    public static final int CHECK_NO_NEWER = 1001, CHECK_FAILED = 2001;
    public final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }
}
