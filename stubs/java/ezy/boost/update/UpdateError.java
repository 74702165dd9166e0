// Stand-in for ezy.boost.update's UpdateError (not served): why a check ended without an update.
package ezy.boost.update;

public class UpdateError extends Exception {
    public UpdateError(String message) {
        super(message);
    }
}
