/*
 * Ticket-check return codes as a fixed set of shared objects, each pairing a zero or negative int
 * code with its name. Each constructor stores its instance in the static values array at a given
 * slot, so both convert methods can map an int code or a name back to that instance by scanning
 * the array.
 */
package TRom.log;

import java.io.Serializable;

/**
 * 检查登录态返回码
 * 
 */
public final class ECheckTicketRetCode implements Serializable {
	public static final int _E_TICKET_SUCC = 0;
	public static final int _E_TICKET_EMPTY = -1;
	public static final int _E_TICKET_DECRYPT_ERR = -2;
	public static final int _E_TICKET_FORMAT_ERR = -3;
	public static final int _E_TICKET_GUID_ERR = -4;
	public static final int _E_TICKET_EXPIRE = -5;
	public static final int _E_TICKET_FREQ_LIMITED = -6;
	// Must be initialized before the constants below, whose constructors register into it
	private static ECheckTicketRetCode[] values = new ECheckTicketRetCode[7];
	/**
	 * Slots 0 to 6 must stay distinct and below the array length of 7; for example, E_TICKET_EMPTY
	 * sits in slot 1 with code -1.
	 */
	public static final ECheckTicketRetCode E_TICKET_SUCC = new ECheckTicketRetCode(
			0, _E_TICKET_SUCC, "E_TICKET_SUCC");
	public static final ECheckTicketRetCode E_TICKET_EMPTY = new ECheckTicketRetCode(
			1, _E_TICKET_EMPTY, "E_TICKET_EMPTY");
	public static final ECheckTicketRetCode E_TICKET_DECRYPT_ERR = new ECheckTicketRetCode(
			2, _E_TICKET_DECRYPT_ERR, "E_TICKET_DECRYPT_ERR");
	public static final ECheckTicketRetCode E_TICKET_FORMAT_ERR = new ECheckTicketRetCode(
			3, _E_TICKET_FORMAT_ERR, "E_TICKET_FORMAT_ERR");
	public static final ECheckTicketRetCode E_TICKET_GUID_ERR = new ECheckTicketRetCode(
			4, _E_TICKET_GUID_ERR, "E_TICKET_GUID_ERR");
	public static final ECheckTicketRetCode E_TICKET_EXPIRE = new ECheckTicketRetCode(
			5, _E_TICKET_EXPIRE, "E_TICKET_EXPIRE");
	public static final ECheckTicketRetCode E_TICKET_FREQ_LIMITED = new ECheckTicketRetCode(
			6, _E_TICKET_FREQ_LIMITED, "E_TICKET_FREQ_LIMITED");

	public int value() {
		return value;
	}

	/**
	 * Scans the array comparing codes: convert(-5) returns E_TICKET_EXPIRE, while a code outside 0
	 * to -6, such as 1, yields null.
	 */
	public static ECheckTicketRetCode convert(int value) {
        for (int i = 0; i < values.length; ++i) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

	/**
	 * Needs an exact, case-sensitive name match; an unknown or null name returns null.
	 */
	public static ECheckTicketRetCode convert(String name) {
        for (int i = 0; i < values.length; ++i) {
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        return null;
    }

	public String toString() {
        return this.name;
    }

	private ECheckTicketRetCode(int index, int value, String name) {
		this.name = new String();
		this.name = name;
		this.value = value;
		// The slot is the index argument, not the code.
		ECheckTicketRetCode.values[index] = this;
	}

	private String name;
	private int value;
}
