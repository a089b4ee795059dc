/*
 * Codes whose names become the messages of the library's exceptions.
 */
package com.sylatix.terminalsdk.exception;

/** The library's error codes. */
public enum ExceptionCode {
    X0104, X0105, X0120, X0132, X0133, X6F31, X6F32, X6F42, X6F52, X6F65, X6F66, XCA00, XCA02, XCA03,
    XCA04, XCA05, XCE14, XCE24
}
