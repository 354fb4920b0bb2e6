/*
 * Replacement (stubs/) for the QR code generator library that the app calls: only the member the
 * app uses. Not the library's code.
 */
package androidmads.library.qrgenearator;

public class QRGContents {
    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";
    }
}
