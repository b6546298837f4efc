/* Part of a stand-in for the app's server, which can't be had: a refusal that becomes {"code", "message"}. */
package stubserver;

public final class Reply extends Exception {
    public final String code;

    public Reply(String code, String message) {
        super(message, null, false, false);
        this.code = code;
    }
}
