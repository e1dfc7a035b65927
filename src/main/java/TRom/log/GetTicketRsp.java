/*
 * Carries one ticket string as a Jce structure under tag 0. writeTo and readFrom encode and decode
 * it through the Jce streams, and display and displaySimple render the field as text.
 */
package TRom.log;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取登录态票据的响应
 * 
 */
public final class GetTicketRsp extends JceStruct implements
		java.lang.Cloneable {
	public GetTicketRsp() {
	}

	public GetTicketRsp(String sTicket) {
		this.sTicket = sTicket;
	}

	public String getSTicket() {
		return sTicket;
	}

	public void setSTicket(String sTicket) {
		this.sTicket = sTicket;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetTicketRsp other = (GetTicketRsp) o;
		return JceUtil.equals(sTicket, other.sTicket);
	}

	/**
	 * Returns 0 for every instance and prints a stack trace on each call.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Copies through Object.clone and returns null if that throws CloneNotSupportedException.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// A null ticket writes nothing, so the output then holds no tag 0.
		if (null != sTicket) {
			_os.write(sTicket, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		// The false argument marks tag 0 as not required in the input.
		sTicket = _is.readString(0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sTicket, "sTicket");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sTicket, false);
	}

	public String className() {
		return "TRom.GetTicketRsp";
	}

	public String fullClassName() {
		return "TRom.GetTicketRsp";
	}

	/**
	 * Starts as the empty string, so a fresh instance still writes tag 0.
	 */
	public String sTicket = "";
}
