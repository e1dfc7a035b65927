package unnamed;

/** Posted on the event bus when the home's location is set: its coordinates and place names. */
public class FamilyLocationChangeEvent {
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
