/* Stand-in for xUtils 2 (com.lidroid.xutils): only the members this app calls. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
