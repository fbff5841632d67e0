/*
 * Pairs a numeric ad error code with a message and renders both as one line of text. toString
 * gives the same text as describe.
 */
package ads;

import text.CharSequenceHelper;

import util.StringUtils;

public final class AdError {
    public int code;
    public String message;

    public AdError(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    /**
     * Builds the text as {code=N, msg='...'}. For example, AdError(112, "ad already loaded") gives
     * {code=112, msg='ad already loaded'}. If StringUtils.isEmpty reports the message empty, the
     * text shows 'unknown error msg' instead.
     */
    public final String describe() {
        return CharSequenceHelper.newBuilder("{code=").append(this.code).append(", msg='")
                .append((StringUtils.isEmpty(this.message) ? "unknown error msg" : this.message)).append('\'').append('}').toString();
    }

    @Override
    public final String toString() {
        return this.describe();
    }
}
