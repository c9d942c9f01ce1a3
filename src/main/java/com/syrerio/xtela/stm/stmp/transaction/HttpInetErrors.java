/*
 * Defines integer result codes for HTTP transactions and turns them into symbolic strings.
 * Standard HTTP statuses sit in 100 to 505, network-layer failures start at 10002, and application
 * failures at 11001, so the three groups never overlap and one int can carry any of them.
 * getErrorString is a static switch over these constants that returns a name for each constant of
 * 400 or above and a built default text for anything else. No state is kept, so calls need no
 * instance or order.
 */
package com.syrerio.xtela.stm.stmp.transaction;

/**
 * Only static members; callers read the constants and call getErrorString directly.
 */
public class HttpInetErrors {
    /**
     * The 1xx, 2xx and 3xx codes have constants but no case in getErrorString, so passing 200
     * returns "HTTP_UNKNOWN_ERROR=200", the same text as for an unlisted value.
     */
    static public final int HTTP_STATUS_CONTINUE = 100;
    static public final int HTTP_STATUS_SWITCH_PROTOCOLS = 101;
    static public final int HTTP_STATUS_OK = 200;
    static public final int HTTP_STATUS_CREATED = 201;
    static public final int HTTP_STATUS_ACCEPTED = 202;
    static public final int HTTP_STATUS_PARTIAL = 203;
    static public final int HTTP_STATUS_NO_CONTENT = 204;
    static public final int HTTP_STATUS_RESET_CONTENT = 205;
    static public final int HTTP_STATUS_PARTIAL_CONTENT = 206;
    /**
     * 306 has no constant, so a 306 status has no case in the switch and comes back through the
     * default branch.
     */
    static public final int HTTP_STATUS_AMBIGUOUS = 300;
    static public final int HTTP_STATUS_MOVED = 301;
    static public final int HTTP_STATUS_REDIRECT = 302;
    static public final int HTTP_STATUS_REDIRECT_METHOD = 303;
    static public final int HTTP_STATUS_NOT_MODIFIED = 304;
    static public final int HTTP_STATUS_USE_PROXY = 305;
    static public final int HTTP_STATUS_REDIRECT_KEEP_VERB = 307;
    /**
     * Every 4xx constant from here through 449 has its own case in getErrorString.
     */
    static public final int HTTP_STATUS_BAD_REQUEST = 400;
    static public final int HTTP_STATUS_DENIED = 401;
    static public final int HTTP_STATUS_PAYMENT_REQ = 402;
    static public final int HTTP_STATUS_FORBIDDEN = 403;
    static public final int HTTP_STATUS_NOT_FOUND = 404;
    static public final int HTTP_STATUS_BAD_METHOD = 405;
    static public final int HTTP_STATUS_NONE_ACCEPTABLE = 406;
    static public final int HTTP_STATUS_PROXY_AUTH_REQ = 407;
    static public final int HTTP_STATUS_REQUEST_TIMEOUT = 408;
    static public final int HTTP_STATUS_CONFLICT = 409;
    static public final int HTTP_STATUS_GONE = 410;
    static public final int HTTP_STATUS_LENGTH_REQUIRED = 411;
    static public final int HTTP_STATUS_PRECOND_FAILED = 412;
    static public final int HTTP_STATUS_REQUEST_TOO_LARGE = 413;
    static public final int HTTP_STATUS_URI_TOO_LONG = 414;
    static public final int HTTP_STATUS_UNSUPPORTED_MEDIA = 415;
    /**
     * 449 stands apart from the 400 to 415 run but is a listed 4xx code, so getErrorString maps it
     * to "HTTP_RETRY_WITH".
     */
    static public final int HTTP_STATUS_RETRY_WITH = 449;
    /**
     * Each 5xx constant from 500 to 505 has a case in getErrorString.
     */
    static public final int HTTP_STATUS_SERVER_ERROR = 500;
    static public final int HTTP_STATUS_NOT_SUPPORTED = 501;
    static public final int HTTP_STATUS_BAD_GATEWAY = 502;
    static public final int HTTP_STATUS_SERVICE_UNAVAIL = 503;
    static public final int HTTP_STATUS_GATEWAY_TIMEOUT = 504;
    static public final int HTTP_STATUS_VERSION_NOT_SUP = 505;

// error codes outside the HTTP status range
    static public final int INET_E_INVALID_URL = 10002;
    /**
     * The sequence runs 10002 to 10016 and resumes at 10020, so 10017 to 10019 have no constant
     * and map to the default text.
     */
    static public final int INET_E_NO_SESSION = 10003;
    static public final int INET_E_CANNOT_CONNECT = 10004;
    static public final int INET_E_RESOURCE_NOT_FOUND = 10005;
    static public final int INET_E_OBJECT_NOT_FOUND = 10006;
    static public final int INET_E_DATA_NOT_AVAILABLE = 10007;
    static public final int INET_E_DOWNLOAD_FAILURE = 10008;
    static public final int INET_E_AUTHENTICATION_REQUIRED = 10009;
    static public final int INET_E_NO_VALID_MEDIA = 10010;
    static public final int INET_E_CONNECTION_TIMEOUT = 10011;
    static public final int INET_E_INVALID_REQUEST = 10012;
    static public final int INET_E_UNKNOWN_PROTOCOL = 10013;
    static public final int INET_E_SECURITY_PROBLEM = 10014;
    static public final int INET_E_CANNOT_LOAD_DATA = 10015;
    static public final int INET_E_CANNOT_INSTANTIATE_OBJECT = 10016;
    static public final int INET_E_REDIRECT_FAILED = 10020;
    static public final int INET_E_REDIRECT_TO_DIR = 10021;
    static public final int INET_E_CANNOT_LOCK_REQUEST = 10022;
    static public final int INET_E_USE_EXTEND_BINDING = 10023;
    static public final int INET_E_TERMINATED_BIND = 10024;
    /**
     * INET_E_ERROR_FIRST has the same value as INET_E_INVALID_URL, 10002, so it gets no case of
     * its own in getErrorString. A separate case would duplicate a label and fail to compile.
     */
    static public final int INET_E_ERROR_FIRST = INET_E_INVALID_URL;
    /**
     * These three values lie above the sequential 10002 to 10024 block but below 11001, so they
     * stay clear of the application codes.
     */
    static public final int INET_E_CODE_DOWNLOAD_DECLINED = 10256;
    static public final int INET_E_RESULT_DISPATCHED = 10512;
    static public final int INET_E_CANNOT_REPLACE_SFP_FILE = 10768;

    /**
     * Application failures use 11001 and up, above every INET value (highest 10768), so one int
     * can tell the two groups apart.
     */
    static public final int APP_E_BROWSER_FAILURE = 11001;
    static public final int APP_E_CODE_EXCEPTION = 11002;


    /**
     * Returns the symbolic name for a code; it never returns null, because every path through the
     * switch assigns error before the return.
     */
    static public String getErrorString(int http_error) {
       String error;
       // Case labels must be distinct compile-time constants, so any new constant that shares a
       // value with an existing one cannot get its own case.
       switch(http_error) {        
          case HTTP_STATUS_BAD_REQUEST:
             error =  "HTTP_BAD_REQUEST";
             break;
          // Several names differ from their constant names, e.g. 401 gives "HTTP_ACCESS_DENIED",
          // 404 "HTTP_OBJECT_NOT_FOUND" and 501 "HTTP_REQUEST_NOT_SUPPORTED", so callers comparing
          // strings must use the returned text.
          case HTTP_STATUS_DENIED:
             error =  "HTTP_ACCESS_DENIED";
             break;
          case HTTP_STATUS_PAYMENT_REQ:
             error =  "HTTP_PAYMENT_REQ";
             break;
          case HTTP_STATUS_FORBIDDEN:
             error =  "HTTP_FORBIDDEN_REQUEST";
             break;
          case HTTP_STATUS_NOT_FOUND:
             error =  "HTTP_OBJECT_NOT_FOUND";
             break;
          case HTTP_STATUS_BAD_METHOD:
             error =  "HTTP_BAD_METHOD";
             break;
          case HTTP_STATUS_NONE_ACCEPTABLE:
             error =  "HTTP_NONE_ACCEPTABLE";
             break;
          case HTTP_STATUS_PROXY_AUTH_REQ:
             error =  "HTTP_PROXY_AUTH_REQ";
             break;
          case HTTP_STATUS_REQUEST_TIMEOUT:
             error =  "HTTP_REQUEST_TIMEOUT";
             break;
          case HTTP_STATUS_CONFLICT:
             error =  "HTTP_STATUS_CONFLICT";
             break;
          case HTTP_STATUS_GONE:
             error =  "HTTP_RESOURCE_GONE";
             break;
          case HTTP_STATUS_LENGTH_REQUIRED:
             error =  "HTTP_LENGTH_REQUIRED";
             break;
          case HTTP_STATUS_PRECOND_FAILED:
             error =  "HTTP_PRECONDITION_FAILED";
             break;
          case HTTP_STATUS_REQUEST_TOO_LARGE:
             error =  "HTTP_REQUEST_TOO_LARGE";
             break;
          case HTTP_STATUS_URI_TOO_LONG:
             error =  "HTTP_URI_TOO_LONG";
             break;
          case HTTP_STATUS_UNSUPPORTED_MEDIA:
             error =  "HTTP_UNSUPPORTED_MEDIA";
             break;
          case HTTP_STATUS_RETRY_WITH:
             error =  "HTTP_RETRY_WITH";
             break;
          case HTTP_STATUS_SERVER_ERROR:
             error =  "HTTP_SERVER_ERROR";
             break;
          case HTTP_STATUS_NOT_SUPPORTED:
             error =  "HTTP_REQUEST_NOT_SUPPORTED";
             break;
          case HTTP_STATUS_BAD_GATEWAY:
             error =  "HTTP_BAD_GATEWAY";
             break;
          case HTTP_STATUS_SERVICE_UNAVAIL:
             error =  "HTTP_SERVICE_UNAVAIL";
             break;
          case HTTP_STATUS_GATEWAY_TIMEOUT:
             error =  "HTTP_GATEWAY_TIMEOUT";
             break;
          case HTTP_STATUS_VERSION_NOT_SUP:
             error =  "HTTP_VERSION_NOT_SUP";
             break;
          // From here on, every INET and APP case returns exactly its constant's name, e.g. 10004
          // gives "INET_E_CANNOT_CONNECT".
          case INET_E_INVALID_URL:
             error =  "INET_E_INVALID_URL";
             break;
          case INET_E_NO_SESSION:
             error =  "INET_E_NO_SESSION";
             break;
          case INET_E_CANNOT_CONNECT:
             error =  "INET_E_CANNOT_CONNECT";
             break;
          case INET_E_RESOURCE_NOT_FOUND:
             error =  "INET_E_RESOURCE_NOT_FOUND";
             break;
          case INET_E_OBJECT_NOT_FOUND:
             error =  "INET_E_OBJECT_NOT_FOUND";
             break;
          case INET_E_DATA_NOT_AVAILABLE:
             error =  "INET_E_DATA_NOT_AVAILABLE";
             break;
          case INET_E_DOWNLOAD_FAILURE:
             error =  "INET_E_DOWNLOAD_FAILURE";
             break;
          case INET_E_AUTHENTICATION_REQUIRED:
             error =  "INET_E_AUTHENTICATION_REQUIRED";
             break;
          case INET_E_NO_VALID_MEDIA:
             error =  "INET_E_NO_VALID_MEDIA";
             break;
          case INET_E_CONNECTION_TIMEOUT:
             error =  "INET_E_CONNECTION_TIMEOUT";
             break;
          case INET_E_INVALID_REQUEST:
             error =  "INET_E_INVALID_REQUEST";
             break;
          case INET_E_UNKNOWN_PROTOCOL:
             error =  "INET_E_UNKNOWN_PROTOCOL";
             break;
          case INET_E_SECURITY_PROBLEM:
             error =  "INET_E_SECURITY_PROBLEM";
             break;
          case INET_E_CANNOT_LOAD_DATA:
             error =  "INET_E_CANNOT_LOAD_DATA";
             break;
          case INET_E_CANNOT_INSTANTIATE_OBJECT:
             error =  "INET_E_CANNOT_INSTANTIATE_OBJECT";
             break;
          case INET_E_REDIRECT_FAILED:
             error =  "INET_E_REDIRECT_FAILED";
             break;
          case INET_E_REDIRECT_TO_DIR:
             error =  "INET_E_REDIRECT_TO_DIR";
             break;
          case INET_E_CANNOT_LOCK_REQUEST:
             error =  "INET_E_CANNOT_LOCK_REQUEST";
             break;
          case INET_E_USE_EXTEND_BINDING:
             error =  "INET_E_USE_EXTEND_BINDING";
             break;
          case INET_E_TERMINATED_BIND:
             error =  "INET_E_TERMINATED_BIND";
             break;
          case INET_E_CODE_DOWNLOAD_DECLINED:
             error =  "INET_E_CODE_DOWNLOAD_DECLINED";
             break;
          case INET_E_RESULT_DISPATCHED:
             error =  "INET_E_RESULT_DISPATCHED";
             break;
          case INET_E_CANNOT_REPLACE_SFP_FILE:
             error =  "INET_E_CANNOT_REPLACE_SFP_FILE";
             break;
          case APP_E_BROWSER_FAILURE:
             error =  "APP_E_BROWSER_FAILURE";
             break;
          case APP_E_CODE_EXCEPTION:
             error =  "APP_E_CODE_EXCEPTION";
             break;             
          // Covers success, redirect, zero, negative and unlisted values by appending the raw
          // number, e.g. 418 gives "HTTP_UNKNOWN_ERROR=418".
          default:
             error = "HTTP_UNKNOWN_ERROR="+http_error;
             break;
       }
       return error;
    }

}
