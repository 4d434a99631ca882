/*
 * Holds the three fields WifiParser reads. Each one is null when its key is absent, and encryption
 * keeps the raw text after "T:", such as "WPA".
 */
package wifi;

public final class WifiConfig
{
    private final String ssid;
    private final String password;
    private final String encryption;

    public WifiConfig(String ssid, String password, String encryption)
    {
        this.ssid = ssid;
        this.password = password;
        this.encryption = encryption;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getEncryption() {
        return encryption;
    }
}
