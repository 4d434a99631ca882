// Stand-in for a barcode decoder's shrunk result: hands on to ZXing's Result, f() being its text.
package n3;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public final class m_2
{
    private final Result result;

    public m_2(Result result)
    {
        this.result = result;
    }

    public String f()
    {
        return result.getText();
    }

    public BarcodeFormat getBarcodeFormat()
    {
        return result.getBarcodeFormat();
    }
}
