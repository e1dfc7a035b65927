package unnamed;

/** Posted on the event bus when the Wi-Fi choice page is done: the network chosen and its password. */
public class WifiChooseEvent {
    private final String ssid;
    private final String password;

    public WifiChooseEvent(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
