/*
 * Jce message for a log report: base info, a business name, an error code, an error message and a
 * raw byte payload, at tags 0 through 4. writeTo skips null object fields but always writes the
 * int at tag 2. readFrom treats every tag as optional, and the static cache fields serve as type
 * templates for the struct and the byte array.
 */
package TRom.log;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 日志上报请求
 */
public final class ReportLogReq extends JceStruct
		implements Cloneable{
	/** 
	 * The base info
	 */
	public RomBaseInfo stRomBaseInfo = null;

	/** 
	 * The buss name
	 */
	public String sBussName = "default";

	/** 
	 * The error code
	 */
	public int iErrCode = 0;

	/** 
	 * The error message
	 */
	public String sErrMsg = "";

	/** 
	 * The data
	 */
	public byte[] vData = null;

	static {
		AppMethodBeat.i(81807);
		AppMethodBeat.o(81807);
	}

	/**
	 * Leaves the declared defaults: null base info, "default" business name, error code 0, empty
	 * message, null data.
	 */
	public ReportLogReq(){
	}

	public ReportLogReq(RomBaseInfo stRomBaseInfo, String sBussName, int iErrCode, String sErrMsg, byte[] vData){
		super();
		this.stRomBaseInfo = stRomBaseInfo;
		this.sBussName = sBussName;
		this.iErrCode = iErrCode;
		this.sErrMsg = sErrMsg;
		this.vData = vData;
	}

	public RomBaseInfo getStRomBaseInfo(){
		return stRomBaseInfo;
	}

	public void setStRomBaseInfo(RomBaseInfo myStRomBaseInfo){
		this.stRomBaseInfo = myStRomBaseInfo;
	}

	public String getSBussName(){
		return sBussName;
	}

	public void setSBussName(String myBussName){
		this.sBussName = myBussName;
	}

	public int getIErrCode(){
		return iErrCode;
	}

	public void setIErrCode(int myErrCode){
		this.iErrCode = myErrCode;
	}

	public String getSErrMsg(){
		return sErrMsg;
	}

	public void setSErrMsg(String myErrMsg){
		this.sErrMsg = myErrMsg;
	}

	public byte[] getVData(){
		return vData;
	}

	public void setVData(byte[] myData){
		this.vData = myData;
	}

	@Override
	public boolean equals(Object o){
		AppMethodBeat.i(81800);
		if(null == o) {
			AppMethodBeat.o(81800);
			return false;
		}
		ReportLogReq other = (ReportLogReq) o;
		boolean isEq = true;
		// Fields are compared one at a time through JceUtil.equals, and the && chain skips the
		// remaining comparisons after the first mismatch.
		isEq = isEq && JceUtil.equals(this.stRomBaseInfo, other.stRomBaseInfo);
		isEq = isEq && JceUtil.equals(this.sBussName, other.sBussName);
		isEq = isEq && JceUtil.equals(this.iErrCode, other.iErrCode);
		isEq = isEq && JceUtil.equals(this.sErrMsg, other.sErrMsg);
		isEq = isEq && JceUtil.equals(this.vData, other.vData);
		AppMethodBeat.o(81800);
		return isEq;
	}

	@Override
	public int hashCode(){
		AppMethodBeat.i(81801);
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppMethodBeat.o(81801);
		return 0;
	}

	@Override
	public Object clone(){
		AppMethodBeat.i(81802);
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			// ignored, null is returned
		}
		AppMethodBeat.o(81802);
		return o;
	}

	/**
	 * Static and shared by all instances; each is created on the first readFrom and then reused
	 * only to tell the stream which type to decode at tags 0 and 4.
	 */
	static RomBaseInfo cache_stRomBaseInfo;
	static byte[] cache_vData;

	@Override
	public void writeTo(JceOutputStream _os){
		AppMethodBeat.i(81803);
		// Null fields are left out of the stream; iErrCode is a primitive, so tag 2 is always
		// written.
		if (null != this.stRomBaseInfo) {
			_os.write(this.stRomBaseInfo, 0);
		}
		if (null != this.sBussName) {
			_os.write(this.sBussName, 1);
		}
		_os.write(this.iErrCode, 2);
		if (null != this.sErrMsg) {
			_os.write(this.sErrMsg, 3);
		}
		if (null != this.vData) {
			_os.write(this.vData, 4);
		}
		AppMethodBeat.o(81803);
	}

	@Override
	public void readFrom(JceInputStream _is){
		AppMethodBeat.i(81804);
		if ( null == cache_stRomBaseInfo) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		// The false argument marks the tag as not required, so a message that lacks it still
		// decodes.
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
		this.sBussName = _is.readString(1, false);
		// The current value is passed as the default for tag 2, so a missing tag keeps it
		// unchanged.
		this.iErrCode = _is.read(this.iErrCode, 2, false);
		this.sErrMsg = _is.readString(3, false);
		if ( null == cache_vData) {
			// A one-element byte array is enough to serve as the template for the byte-array type
			// at tag 4.
			cache_vData = new byte[1];
			((byte[]) cache_vData)[0] = 0;
		}
		this.vData = (byte[]) _is.read(cache_vData, 4, false);
		AppMethodBeat.o(81804);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		AppMethodBeat.i(81805);
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stRomBaseInfo, "stRomBaseInfo");
		_ds.display(this.sBussName, "sBussName");
		_ds.display(this.iErrCode, "iErrCode");
		_ds.display(this.sErrMsg, "sErrMsg");
		_ds.display(this.vData, "vData");
		AppMethodBeat.o(81805);
	}

	@Override
	public void displaySimple(StringBuilder sb, int _level){
		AppMethodBeat.i(81806);
		JceDisplayer ds = new JceDisplayer(sb, _level);
		// Every field except the last passes true to add a separator after it; vData passes false
		// so the line ends without one.
		ds.displaySimple(this.stRomBaseInfo, true);
		ds.displaySimple(this.sBussName, true);
		ds.displaySimple(this.iErrCode, true);
		ds.displaySimple(this.sErrMsg, true);
		ds.displaySimple(this.vData, false);
		AppMethodBeat.o(81806);
	}

	/**
	 * Both names return the Jce type name "TRom.ReportLogReq" rather than the Java package path
	 * TRom.log.
	 */
	public String className() {
		return "TRom.ReportLogReq";
	}

	public String fullClassName() {
		return "TRom.ReportLogReq";
	}
}
