package com.calverex.security.vas.setting.emergency.business.bean;

/**
 * An emergency contact (or family member) of a home's security service, with the fields that the
 * contact calls send and the list shows: its id, name, phone with area code, email and place in
 * the contact order.
 */
public class EmergencyContactBean {
    private int id;
    private String firstName;
    private String lastName;
    private String phone;
    private String areaCode;
    private String email;
    private int sequence;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
