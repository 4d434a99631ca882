// Stand-in for the on-device scanner's barcode (its library is not served here): a plain value
// holder. d() is the format as the scanner reports it (1 CODE_128 ... 4096 AZTEC), h() the value
// type (1 contact, 2 email, 4 phone, 6 SMS, 8 URL, 9 Wi-Fi, 10 geo, 11 calendar event).
package j3;

public record a_2(a_2.c a, a_2.d b, a_2.e_2 c, int d, a_2.f_2 e, a_2.h_2 f, String g, int h, a_2.i_2 i)
{
    /** Calendar event: a description, b end, c location, d organizer, e start, f status, g summary. */
    public record c(String a, b_2 b, String c, String d, b_2 e, String f, String g)
    {
    }

    /** Date and time: a day, b hours, c minutes, d month, e seconds, f year, g isUtc. */
    public record b_2(int a, int b, int c, int d, int e, int f, boolean g)
    {
    }

    /** Contact info: nothing of it is read. */
    public record d()
    {
    }

    /** Email: a address, b body, c subject. */
    public record e_2(String a, String b, String c)
    {
    }

    /** Geo point: a latitude, b longitude. */
    public record f_2(double a, double b)
    {
    }

    /** Phone: a number. */
    public record h_2(String a)
    {
    }

    /** Wi-Fi: a encryption type (1 open, 2 WPA, 3 WEP), b password, c ssid. */
    public record i_2(int a, String b, String c)
    {
    }
}
