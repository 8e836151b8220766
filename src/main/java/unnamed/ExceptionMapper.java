/*
 * Turns an exception into an ErrorResult that holds an a_2 error type and, for catch-all types
 * only, a "ClassName:message" text, with one method each for GSLB, channel, bind and connection
 * failures. Every method first rejects null input. It then checks whether the exception is a
 * com.xiaomi.smack.l whose a() gives a throwable, and if so maps that inner throwable instead of
 * the outer one. The integer from oOoOoO0.oOOOoooO on the chosen throwable then sets the type,
 * either as an offset added to a base constant or through a switch on fixed codes. The methods
 * share no state and can be called in any order.
 */
package unnamed;

import com.xiaomi.push.thrift.a_2;

import java.net.UnknownHostException;
import java.util.Objects;

/**
 * Exception到错误对象的静态映射
 */
final class ExceptionMapper {

    /**
     * Derives a GSLB error. A non-zero code is added to GSLB_REQUEST_SUCCESS.a() and passed to
     * a_2.a, so code 7 becomes a_2.a(GSLB_REQUEST_SUCCESS.a() + 7). A zero code, or a null from
     * that call, falls back to GSLB_TCP_ERR_OTHER.
     */
    static ErrorResult toGslbError(Exception e) {
        requireException(e);
        Throwable excption = null;

        // Only an l with a non-null a() moves the mapping to the inner throwable; any other
        // exception, or an l whose a() is null, is mapped as it is.
        if (e instanceof com.xiaomi.smack.l) {
            excption = ((com.xiaomi.smack.l) e).a() != null ? ((com.xiaomi.smack.l) e).a() : null;
        }

        ErrorResult result = new ErrorResult();
        if (excption == null) {
            String message = e.getMessage();

            // When a cause exists, its message replaces the exception's own, even if the cause's
            // message is null, so the text describes the underlying failure.
            if (e.getCause() != null) {
                message = e.getCause().getMessage();
            }

            int errcode = com.xiaomi.smack.oOoOoO0.oOOOoooO(e);
            if (errcode != 0) {
                result.errorType = a_2.a(com.xiaomi.push.thrift.a_2.GSLB_REQUEST_SUCCESS.a() + errcode);
            }

            // errorType is still null here when the code was 0 or the lookup gave no constant; the
            // catch-all means the result never carries a null type.
            if (result.errorType == null) {
                result.errorType = a_2.GSLB_TCP_ERR_OTHER;
            }

            // Only the catch-all type gets a message; for every other type errorMessage stays
            // null.
            if (result.errorType == a_2.GSLB_TCP_ERR_OTHER) {
                result.errorMessage = e.getClass().getSimpleName() + ":" + message;
            }
        } else {
            String errorMessage = excption.getMessage();
            if (excption.getCause() != null) {
                errorMessage = excption.getCause().getMessage();
            }

            String errorContent = excption.getClass().getSimpleName() + ":" + errorMessage;

            int type = com.xiaomi.smack.oOoOoO0.oOOOoooO(excption);
            if (type != 0) {
                result.errorType = a_2.a(com.xiaomi.push.thrift.a_2.GSLB_REQUEST_SUCCESS.a() + type);
            }

            if (result.errorType == null) {
                result.errorType = a_2.GSLB_TCP_ERR_OTHER;
            }

            if (result.errorType == a_2.GSLB_TCP_ERR_OTHER) {
                result.errorMessage = errorContent;
            }
        }
        return result;
    }

    /**
     * Maps a channel failure. The type starts as CHANNEL_XMPPEXCEPTION and the switch narrows it
     * for codes 199, 109, 110, 499 and 105, so any other code, including 0, keeps the default.
     * Unlike the other three methods, the text here is the throwable's own message, never its
     * cause's.
     */
    static ErrorResult toChannelError(Exception e) {
        requireException(e);
        Throwable exception = null;

        if (e instanceof com.xiaomi.smack.l) {
            exception = ((com.xiaomi.smack.l) e).a() != null ? ((com.xiaomi.smack.l) e).a() : null;
        }

        ErrorResult result = new ErrorResult();
        if (exception == null) {
            String message = e.getMessage();
            int errcode = com.xiaomi.smack.oOoOoO0.oOOOoooO(e);
            String errorContent = e.getClass().getSimpleName() + ":" + message;

            result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_XMPPEXCEPTION;
            switch (errcode) {
                case 199:
                    result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_TCP_ERR;
                    break;
                case 109:
                    result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_TCP_CONNRESET;
                    break;
                case 110:
                    result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_TCP_BROKEN_PIPE;
                    break;
                case 499:
                    result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_BOSH_EXCEPTION;
                    // Code 499 is split further by message prefix: a message starting with the
                    // item-not-found binding text becomes CHANNEL_BOSH_ITEMNOTFIND, and any other
                    // stays CHANNEL_BOSH_EXCEPTION.
                    if (message.startsWith("Terminal binding condition encountered: item-not-found")) {
                        result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_BOSH_ITEMNOTFIND;
                    }
                    break;
                case 105:
                    result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_TCP_READTIMEOUT;
                    break;
                default:
                    break;
            }

            // The three broad types TCP_ERR, XMPPEXCEPTION and BOSH_EXCEPTION carry the
            // class-and-message text; precise types such as CHANNEL_TCP_CONNRESET leave
            // errorMessage null.
            if (result.errorType == a_2.CHANNEL_TCP_ERR || result.errorType == a_2.CHANNEL_XMPPEXCEPTION || result.errorType == a_2.CHANNEL_BOSH_EXCEPTION) {
                result.errorMessage = errorContent;
            }
        } else {
            // Same mapping as the branch above, applied to the unwrapped throwable, so its class
            // name and code are the ones reported.
            String message = exception.getMessage();
            int errcode = com.xiaomi.smack.oOoOoO0.oOOOoooO(exception);
            String errorContent = exception.getClass().getSimpleName() + ":" + message;

            result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_XMPPEXCEPTION;
            switch (errcode) {
                case 199:
                    result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_TCP_ERR;
                    break;
                case 109:
                    result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_TCP_CONNRESET;
                    break;
                case 110:
                    result.errorType = com.xiaomi.push.thrift.a_2.CHANNEL_TCP_BROKEN_PIPE;
                    break;
                case 499:
                    result.errorType = a_2.CHANNEL_BOSH_EXCEPTION;
                    if (message.startsWith("Terminal binding condition encountered: item-not-found")) {
                        result.errorType = a_2.CHANNEL_BOSH_ITEMNOTFIND;
                    }
                    break;
                case 105:
                    result.errorType = a_2.CHANNEL_TCP_READTIMEOUT;
                    break;
                default:
                    break;
            }

            if (result.errorType == a_2.CHANNEL_TCP_ERR || result.errorType == a_2.CHANNEL_XMPPEXCEPTION || result.errorType == a_2.CHANNEL_BOSH_EXCEPTION) {
                result.errorMessage = errorContent;
            }
        }
        return result;
    }

    /**
     * Maps a bind failure with the same code table as toChannelError, defaulting to BIND_XMPP_ERR.
     * Code 109, for example, gives BIND_TCP_CONNRESET with no message, while an unlisted code
     * gives BIND_XMPP_ERR with message text. The text prefers the cause's message when a cause
     * exists.
     */
    static ErrorResult toBindError(Exception e) {
        requireException(e);
        Throwable excption = null;
        if (e instanceof com.xiaomi.smack.l) {
            excption = ((com.xiaomi.smack.l) e).a() != null ? ((com.xiaomi.smack.l) e).a() : null;
        }

        ErrorResult result = new ErrorResult();
        if (excption == null) {
            String str2 = e.getMessage();

            if (e.getCause() != null) {
                str2 = e.getCause().getMessage();
            }

            int errcode = com.xiaomi.smack.oOoOoO0.oOOOoooO(e);
            String errorContent = e.getClass().getSimpleName() + ":" + str2;

            result.errorType = a_2.BIND_XMPP_ERR;
            switch (errcode) {
                case 199:
                    result.errorType = a_2.BIND_TCP_ERR;
                    break;
                case 109:
                    result.errorType = a_2.BIND_TCP_CONNRESET;
                    break;
                case 110:
                    result.errorType = a_2.BIND_TCP_BROKEN_PIPE;
                    break;
                case 499:
                    result.errorType = a_2.BIND_BOSH_ERR;
                    // The prefix test runs on the cause's message when there is a cause, so the
                    // item-not-found text must appear there to yield BIND_BOSH_ITEM_NOT_FOUND.
                    if (str2.startsWith("Terminal binding condition encountered: item-not-found")) {
                        result.errorType = a_2.BIND_BOSH_ITEM_NOT_FOUND;
                    }
                    break;
                case 105:
                    result.errorType = a_2.BIND_TCP_READ_TIMEOUT;
                    break;
                default:
                    break;
            }

            if (result.errorType == a_2.BIND_TCP_ERR || result.errorType == a_2.BIND_XMPP_ERR || result.errorType == a_2.BIND_BOSH_ERR) {
                result.errorMessage = errorContent;
            }
        } else {
            // Mirrors the branch above on the unwrapped throwable, again preferring its cause's
            // message.
            String str3 = excption.getMessage();

            if (excption.getCause() != null) {
                str3 = excption.getCause().getMessage();
            }

            int errcode = com.xiaomi.smack.oOoOoO0.oOOOoooO(excption);
            String errorContent = excption.getClass().getSimpleName() + ":" + str3;

            result.errorType = a_2.BIND_XMPP_ERR;
            switch (errcode) {
                case 199:
                    result.errorType = a_2.BIND_TCP_ERR;
                    break;
                case 109:
                    result.errorType = a_2.BIND_TCP_CONNRESET;
                    break;
                case 110:
                    result.errorType = a_2.BIND_TCP_BROKEN_PIPE;
                    break;
                case 499:
                    result.errorType = a_2.BIND_BOSH_ERR;
                    if (str3.startsWith("Terminal binding condition encountered: item-not-found")) {
                        result.errorType = a_2.BIND_BOSH_ITEM_NOT_FOUND;
                    }
                    break;
                case 105:
                    result.errorType = a_2.BIND_TCP_READ_TIMEOUT;
                    break;
                default:
                    break;
            }

            if (result.errorType == a_2.BIND_TCP_ERR || result.errorType == a_2.BIND_XMPP_ERR || result.errorType == a_2.BIND_BOSH_ERR) {
                result.errorMessage = errorContent;
            }
        }
        return result;
    }

    /**
     * Maps a connection failure. A non-zero code becomes a_2.a(CONN_SUCCESS.a() + code) and a zero
     * code becomes CONN_XMPP_ERR. Unlike toGslbError, no fallback follows the lookup, so errorType
     * is whatever that call returns.
     */
    static ErrorResult toConnectionError(Exception e) {
        requireException(e);
        Throwable excption = null;
        if (e instanceof com.xiaomi.smack.l) {
            excption = ((com.xiaomi.smack.l) e).a() != null ? ((com.xiaomi.smack.l) e).a() : null;
        }

        ErrorResult result = new ErrorResult();
        if (excption == null) {
            String str2 = e.getMessage();

            if (e.getCause() != null) {
                str2 = e.getCause().getMessage();
            }

            int errcode = com.xiaomi.smack.oOoOoO0.oOOOoooO(e);
            String errorContent = e.getClass().getSimpleName() + ":" + str2;
            if (errcode != 0) {
                result.errorType = a_2.a(com.xiaomi.push.thrift.a_2.CONN_SUCCESS.a() + errcode);
                // A BOSH error whose direct cause is an UnknownHostException is narrowed to
                // CONN_BOSH_UNKNOWNHOST; the check looks only at the immediate cause, not deeper
                // in the chain.
                if (result.errorType == a_2.CONN_BOSH_ERR && e.getCause() != null && (e.getCause() instanceof UnknownHostException)) {
                    result.errorType = a_2.CONN_BOSH_UNKNOWNHOST;
                }
            } else {
                result.errorType = a_2.CONN_XMPP_ERR;
            }

            // Message text is kept for the three broad connection types only;
            // CONN_BOSH_UNKNOWNHOST and other specific types keep errorMessage null.
            if (result.errorType == a_2.CONN_TCP_ERR_OTHER || result.errorType == a_2.CONN_XMPP_ERR || result.errorType == a_2.CONN_BOSH_ERR) {
                result.errorMessage = errorContent;
            }
        } else {
            String str2 = excption.getMessage();

            if (excption.getCause() != null) {
                str2 = excption.getCause().getMessage();
            }

            int errcode = com.xiaomi.smack.oOoOoO0.oOOOoooO(excption);
            String errorContent = excption.getClass().getSimpleName() + ":" + str2;
            if (errcode != 0) {
                result.errorType = a_2.a(com.xiaomi.push.thrift.a_2.CONN_SUCCESS.a() + errcode);
                // Here the UnknownHostException test is made on the unwrapped throwable's cause,
                // not on the outer exception's cause.
                if (result.errorType == a_2.CONN_BOSH_ERR && excption.getCause() != null && (excption.getCause() instanceof UnknownHostException)) {
                    result.errorType = a_2.CONN_BOSH_UNKNOWNHOST;
                }
            } else {
                result.errorType = a_2.CONN_XMPP_ERR;
            }

            if (result.errorType == a_2.CONN_TCP_ERR_OTHER || result.errorType == a_2.CONN_XMPP_ERR || result.errorType == a_2.CONN_BOSH_ERR) {
                result.errorMessage = errorContent;
            }
        }
        return result;
    }

    /**
     * Throws NullPointerException at once for null input, before any instanceof test or getMessage
     * call.
     */
    private static void requireException(Exception e) {
        Objects.requireNonNull(e);// 强制运行时契约，快速失败
    }

    /**
     * Result holder filled field by field; errorMessage stays null unless the chosen type is one
     * of the catch-all types each method lists.
     */
    static class ErrorResult {
        a_2 errorType;
        String errorMessage;
    }
}
