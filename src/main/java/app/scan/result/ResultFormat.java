/*
 * Maps the format of a scan to one constant, from any of three sources: the on-device scanner's
 * integer code, a ZXing Result's BarcodeFormat name, or the name carried by a DecodeResult. Each
 * lookup walks values() in declaration order and returns UNKNOWN when nothing matches, so callers
 * never get null.
 */
package app.scan.result;

import com.google.zxing.Result;

import decode.DecodeResult;

// The barcode formats that the scanner and the decoders report, each with the name shown to the user
public enum ResultFormat
{
    /**
     * Every code is a single bit, but fromBarcode compares with ==, so a code such as 3 matches
     * nothing and gives UNKNOWN.
     */
    CODE_128("Code 128", 1),
    CODE_39("Code 39", 2),
    CODE_93("Code 93", 4),
    CODABAR("Codabar", 8),
    DATA_MATRIX("Data Matrix", 16),
    EAN_13("EAN-13", 32),
    EAN_8("EAN-8", 64),
    ITF("ITF", 128),
    QR_CODE("QR Code", 256),
    UPC_A("UPC-A", 512),
    UPC_E("UPC-E", 1024),
    PDF_417("PDF417", 2048),
    AZTEC("Aztec", 4096),
    /**
     * Because of its 0 code, a barcode that reports 0 reaches UNKNOWN by a direct match and not
     * through the fallback.
     */
    UNKNOWN("Unknown", 0);

    public static final Companion Companion = new Companion();

    private final String displayName;
    // The format as the on-device scanner reports it
    private final int barcodeFormat;

    ResultFormat(String displayName, int barcodeFormat)
    {
        this.displayName = displayName;
        this.barcodeFormat = barcodeFormat;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static final class Companion
    {
        public ResultFormat fromBarcode(j3.a_2 barcode)
        {
            for (ResultFormat format : values()) {
                if (format.barcodeFormat == barcode.d()) {
                    return format;
                }
            }
            return UNKNOWN;
        }

        // The constants bear ZXing's BarcodeFormat names; its other formats are UNKNOWN.
        public ResultFormat fromResult(Result result)
        {
            // String.valueOf turns a null format into "null", which matches no constant.
            return fromName(String.valueOf(result.getBarcodeFormat()));
        }

        public ResultFormat fromDecodeResult(DecodeResult result)
        {
            return fromName(result.getFormat());
        }

        /**
         * The comparison is case-sensitive, so "qr_code" gives UNKNOWN.
         */
        private ResultFormat fromName(String name)
        {
            for (ResultFormat format : values()) {
                if (format.name().equals(name)) {
                    return format;
                }
            }
            return UNKNOWN;
        }
    }
}
