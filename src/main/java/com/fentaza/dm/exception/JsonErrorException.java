/*
 * Checked exception for JSON parse failures that keeps the message and underlying cause.
 */
package com.fentaza.dm.exception;

/**
 * json解析异常
 */
public class JsonErrorException extends Exception {

    public JsonErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
