/*
 * Client stub for two remote calls, getTicket and reportLog, sent to one named servant through the
 * WUP layer. Each call comes in an asynchronous form that returns a WupHandle and a blocking form
 * that returns the server's int result. Both forms build a method object from a per-call base
 * class, which writes the request into a UniPacket under "req" and reads the keys "" and "rsp"
 * back out. Async subclasses hand a Result object to the caller's callback. Sync subclasses
 * release a zero-permit Semaphore that the calling thread waits on, and the stub then copies the
 * response into an OutWrapper or rethrows the stored error.
 */
package TRom.log;

import com.qq.jce.wup.UniPacket;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.concurrent.Semaphore;

import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.OutWrapper;
import qrom.component.wup.apiv2.WupBaseResult;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupHandle;
import qrom.component.wup.apiv2.WupOption;

public class LogReportStubAndroid{

    /**
     * Only the constructor assigns this field; every method object the stub builds receives it
     * through getServantName.
     */
    private String mServantName;

    public LogReportStubAndroid(String servantName){
        mServantName = servantName;
    }
    
    public String getServantName(){
        return mServantName;
    }

    /**
     * Default overload: a fresh AsyncWupOption of type WUP_NORMAL_REQUEST, so callers that need no
     * tuning pass only the request and callback.
     */
    public WupHandle asyncGetTicket(GetTicketReq inReq ,  IGetTicketCallback getTicketCallback) throws WupException {
    	AppMethodBeat.i(81790);
		WupHandle handle = asyncGetTicket(inReq ,  getTicketCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
		AppMethodBeat.o(81790);
		return handle;
	}

    /**
     * Null checks run in the order callback, option, request, and the first null throws
     * IllegalArgumentException. Each throw path calls AppMethodBeat.o with the same id as the
     * entry call, so enter and exit stay paired on every exit. The reply reaches the caller
     * through getTicketCallback, not through the returned handle.
     */
    public WupHandle asyncGetTicket(GetTicketReq inReq ,  IGetTicketCallback getTicketCallback ,  AsyncWupOption option) throws WupException {
    	AppMethodBeat.i(81791);
		if (getTicketCallback == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("getTicketCallback should not be null");
				AppMethodBeat.o(81791);
				throw illegalArgumentException;
			}
		if (option == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("option should not be null");
				AppMethodBeat.o(81791);
				throw illegalArgumentException;
			}
		if (inReq == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("inReq should not be null");
				AppMethodBeat.o(81791);
				throw illegalArgumentException;
			}
		AsyncGetTicketMethod method = new AsyncGetTicketMethod(getServantName(), option, getTicketCallback);
		// The request is set on the method object before start, because fillReqUniPacket reads it
		// from there.
		method.setReq(inReq);
		method.start();
		WupHandle handle = new WupHandle(method);
		AppMethodBeat.o(81791);
		return handle;
	}

    /**
     * Blocking overload with a default WupOption of type WUP_NORMAL_REQUEST.
     */
    public int getTicket(GetTicketReq inReq, OutWrapper<GetTicketRsp> outRsp) throws WupException {
    	AppMethodBeat.i(81792);
		int res = getTicket(inReq, outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
		AppMethodBeat.o(81792);
		return res;
	}

    /**
     * Blocks the calling thread until the call ends. It checks option, request and outRsp for
     * null, in that order, before sending anything.
     */
    public int getTicket(GetTicketReq inReq, OutWrapper<GetTicketRsp> outRsp, WupOption option) throws WupException {
    	AppMethodBeat.i(81793);
		if (option == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("option should not be null");
				AppMethodBeat.o(81793);
				throw illegalArgumentException;
			}
		if (inReq == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("inReq should not be null");
				AppMethodBeat.o(81793);
				throw illegalArgumentException;
			}
		if (outRsp == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("outRsp should not be null");
				AppMethodBeat.o(81793);
				throw illegalArgumentException;
			}
		// The method classes accept only an AsyncWupOption, so the blocking option is wrapped into
		// one before it is handed over.
		SyncGetTicketMethod method = new SyncGetTicketMethod(getServantName(), new AsyncWupOption(option , null));
		method.setReq(inReq);
		method.start();
		try {
				// waitResponse acquires a semaphore that starts with zero permits, so it returns
				// only after handleFinished or handleError releases one.
				method.waitResponse();
			} catch (InterruptedException e) {
				// An interrupt during the wait is turned into a WupException with code -17 that
				// carries the interrupt's message.
				WupException wupException = new WupException(-17, e.getMessage());
				AppMethodBeat.o(81793);
				throw wupException;
			}
		// handleError stores its exception before releasing the semaphore, so a non-null value
		// here means the call failed; outRsp is then left unset.
		if(method.getWupException() != null){
				WupException wupException = method.getWupException();
				AppMethodBeat.o(81793);
				throw wupException;
			}
		// On success outRsp receives the decoded response and the server's int is returned. For
		// example, if the packet's "" key held 0, this returns 0.
		outRsp.setOut( method.getRsp());
		int result = method.getRet();
		AppMethodBeat.o(81793);
		return result;
	}

    /**
     * Default overload for reportLog, with a WUP_NORMAL_REQUEST AsyncWupOption.
     */
    public WupHandle asyncReportLog(ReportLogReq inReq ,  IReportLogCallback reportLogCallback) throws WupException {
    	AppMethodBeat.i(81794);
		WupHandle handle = asyncReportLog(inReq ,  reportLogCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
		AppMethodBeat.o(81794);
		return handle;
	}

    /**
     * Same flow as asyncGetTicket: it checks callback, option and request for null in that order,
     * then sets the request, starts the method and wraps it in a WupHandle.
     */
    public WupHandle asyncReportLog(ReportLogReq inReq ,  IReportLogCallback reportLogCallback ,  AsyncWupOption option) throws WupException {
    	AppMethodBeat.i(81795);
		if (reportLogCallback == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("reportLogCallback should not be null");
				AppMethodBeat.o(81795);
				throw illegalArgumentException;
			}
		if (option == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("option should not be null");
				AppMethodBeat.o(81795);
				throw illegalArgumentException;
			}
		if (inReq == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("inReq should not be null");
				AppMethodBeat.o(81795);
				throw illegalArgumentException;
			}
		AsyncReportLogMethod method = new AsyncReportLogMethod(getServantName(), option, reportLogCallback);
		method.setReq(inReq);
		method.start();
		WupHandle handle = new WupHandle(method);
		AppMethodBeat.o(81795);
		return handle;
	}

    /**
     * Blocking reportLog with a default WupOption of type WUP_NORMAL_REQUEST.
     */
    public int reportLog(ReportLogReq inReq, OutWrapper<ReportLogRsp> outRsp) throws WupException {
    	AppMethodBeat.i(81796);
		int res = reportLog(inReq, outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
		AppMethodBeat.o(81796);
		return res;
	}

    /**
     * Same blocking flow as getTicket: it waits on the method's semaphore, rethrows a stored
     * WupException, or fills outRsp and returns the server's int.
     */
    public int reportLog(ReportLogReq inReq, OutWrapper<ReportLogRsp> outRsp, WupOption option) throws WupException {
    	AppMethodBeat.i(81797);
		if (option == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("option should not be null");
				AppMethodBeat.o(81797);
				throw illegalArgumentException;
			}
		if (inReq == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("inReq should not be null");
				AppMethodBeat.o(81797);
				throw illegalArgumentException;
			}
		if (outRsp == null) {
				IllegalArgumentException illegalArgumentException = new IllegalArgumentException("outRsp should not be null");
				AppMethodBeat.o(81797);
				throw illegalArgumentException;
			}
		SyncReportLogMethod method = new SyncReportLogMethod(getServantName(), new AsyncWupOption(option , null));
		method.setReq(inReq);
		method.start();
		try {
				method.waitResponse();
			} catch (InterruptedException e) {
				WupException wupException = new WupException(-17, e.getMessage());
				AppMethodBeat.o(81797);
				throw wupException;
			}
		if(method.getWupException() != null){
				WupException wupException = method.getWupException();
				AppMethodBeat.o(81797);
				throw wupException;
			}
		outRsp.setOut( method.getRsp());
		int result = method.getRet();
		AppMethodBeat.o(81797);
		return result;
	}

    /**
     * Shared base for both getTicket forms. It passes the remote function name "getTicket" to the
     * superclass and holds the request, decoded response and result code that the subclasses read
     * after completion.
     */
    abstract static class GetTicketBaseMethod extends qrom.component.wup.apiv2.AsyncWupMethod {
        GetTicketReq inReq;
        GetTicketRsp outRsp;
        /**
         * Integer that the server stores under the empty key "", returned as the result of the
         * blocking call.
         */
        int ret;

        public GetTicketBaseMethod(String servantName, AsyncWupOption option) {
            super( servantName, "getTicket", option);
        }
        
        public GetTicketReq getReq(){
            return inReq;
        }
        
        public void setReq(GetTicketReq inReq){
            this.inReq = inReq;
        }

        public GetTicketRsp getRsp(){
            return outRsp;
        }

        public int getRet(){
            return ret;
        }

        @Override
        public void fillReqUniPacket(UniPacket uniPacket) {
            uniPacket.put("req", this.inReq);
        }

        @SuppressWarnings({ "unchecked", "deprecation" })
		@Override
		public void fillFieldsByUniPacket(UniPacket uniPacket) {
        	// In V3 mode, getByClass takes a prototype (Integer 0, or a new GetTicketRsp) that
        	// gives the type to decode; otherwise the untyped get returns an Object that is cast.
        	// The return stops the V3 branch from falling through and decoding a second time.
        	if (mWupOption.isUseUniPacketV3()) {
        		this.ret = (int) uniPacket.getByClass("", Integer.valueOf(0));
       			this.outRsp =  uniPacket.getByClass("rsp", new GetTicketRsp());
        		return;
			}
            this.ret = (int) uniPacket.get("");
            this.outRsp = (GetTicketRsp) uniPacket.get("rsp");
		}
    }

    static class AsyncGetTicketMethod extends GetTicketBaseMethod {

        /**
         * Set once in the constructor; the stub has already rejected a null callback.
         */
        private IGetTicketCallback mGetTicketCallback ;

        public AsyncGetTicketMethod(String servantName, AsyncWupOption option, IGetTicketCallback getTicketCallback) {
            super(servantName, option);
            mGetTicketCallback = getTicketCallback;
        }
        
        @Override
        public void onError(int resultCode, String resultDesc) {
        	AppMethodBeat.i(81768);
        	GetTicketResult getTicketResult = new GetTicketResult(resultCode, resultDesc);
            getTicketResult.setRequestId(getRequestId());
            mGetTicketCallback.onGetTicketCallback(getTicketResult);
            AppMethodBeat.o(81768);
        }

        @Override
        public void onFinished() {
        	AppMethodBeat.i(81769);
        	GetTicketResult getTicketResult = new GetTicketResult();
            getTicketResult.setRequestId(getRequestId());
            getTicketResult.setReq(getReq());
            getTicketResult.setRsp(getRsp());
            getTicketResult.setRet(getRet());

            mGetTicketCallback.onGetTicketCallback(getTicketResult);
            AppMethodBeat.o(81769);
        }
    }

    static class SyncGetTicketMethod extends GetTicketBaseMethod {
        /**
         * Zero initial permits make waitResponse block until exactly one release, from either
         * handleFinished or handleError.
         */
        private Semaphore mSemaphore;
        /**
         * Written only in handleError, before the release; a Semaphore release happens-before the
         * matching acquire, so the waiting thread sees the value.
         */
        private WupException mWupException;
        public SyncGetTicketMethod(String servantName, AsyncWupOption option) {
            super(servantName, option);
        	AppMethodBeat.i(81808);
            mSemaphore = new Semaphore(0);
            AppMethodBeat.o(81808);
        }
        
        public void waitResponse() throws InterruptedException {
        	AppMethodBeat.i(81809);
            mSemaphore.acquire();
            AppMethodBeat.o(81809);
        }

        @Override
        public void handleFinished() {
        	AppMethodBeat.i(81810);
            mSemaphore.release();
            AppMethodBeat.o(81810);
        }
        @Override
        public void handleError(int reasonCode , String message) {
        	AppMethodBeat.i(81811);
            mWupException = new WupException(reasonCode, message);
            mSemaphore.release();
            AppMethodBeat.o(81811);
        }
        
        public WupException getWupException(){
            return mWupException;
        }
    }


    /**
     * Receives a GetTicketResult from AsyncGetTicketMethod, from either onError or onFinished.
     */
    public interface IGetTicketCallback {

        public void onGetTicketCallback(GetTicketResult result);
    }

    /**
     * WupBaseResult extended with the request, response and result code; the setters return this
     * so they can be chained.
     */
    public static class GetTicketResult extends WupBaseResult {

        GetTicketReq inReq;
        GetTicketRsp outRsp;
        int ret;
        public GetTicketResult(){}
        public GetTicketResult(int resultCode , String resultDesc){super(resultCode , resultDesc);}
        
        public GetTicketReq getReq(){
            return inReq;
        }
        
        public GetTicketResult setReq(GetTicketReq req){
            this.inReq = req;
            return this;
        }

        public GetTicketRsp getRsp(){
            return outRsp;
        }

        public GetTicketResult setRsp(GetTicketRsp rsp){
            this.outRsp = rsp;
            return this;
        }

        public int getRet(){
            return ret;
        }

        public GetTicketResult setRet(int ret){
            this.ret = ret;
            return this;
        }
    }

    /**
     * Base for both reportLog forms. It names the remote function "reportLog" and packs and
     * unpacks ReportLogReq and ReportLogRsp with the same "req", "rsp" and "" keys as the
     * getTicket base.
     */
    abstract static class ReportLogBaseMethod extends qrom.component.wup.apiv2.AsyncWupMethod {
        ReportLogReq inReq;
        ReportLogRsp outRsp;
        int ret;

        public ReportLogBaseMethod(String servantName, AsyncWupOption option) {
            super( servantName, "reportLog", option);
        }
        
        public ReportLogReq getReq(){
            return inReq;
        }
        
        public void setReq(ReportLogReq inReq){
            this.inReq = inReq;
        }

        public ReportLogRsp getRsp(){
            return outRsp;
        }

        public int getRet(){
            return ret;
        }

        @Override
        public void fillReqUniPacket(UniPacket uniPacket) {
            uniPacket.put("req", this.inReq);
        }

        @SuppressWarnings({ "unchecked", "deprecation" })
		@Override
		public void fillFieldsByUniPacket(UniPacket uniPacket) {
        	// The V3 branch decodes with typed prototypes and returns early; the fallback path
        	// casts the untyped values.
        	if (mWupOption.isUseUniPacketV3()) {
        		this.ret = (int) uniPacket.getByClass("", Integer.valueOf(0));
       			this.outRsp =  uniPacket.getByClass("rsp", new ReportLogRsp());
        		return;
			}
            this.ret = (int) uniPacket.get("");
            this.outRsp = (ReportLogRsp) uniPacket.get("rsp");
		}
    }

    static class AsyncReportLogMethod extends ReportLogBaseMethod {

        /**
         * Set once in the constructor; the stub has already rejected a null callback.
         */
        private IReportLogCallback mReportLogCallback ;

        public AsyncReportLogMethod(String servantName, AsyncWupOption option, IReportLogCallback reportLogCallback) {
            super(servantName, option);
            mReportLogCallback = reportLogCallback;
        }
        
        /**
         * Like getTicket, the result passed on error carries the request id.
         */
        @Override
        public void onError(int resultCode, String resultDesc) {
        	AppMethodBeat.i(81798);
        	ReportLogResult reportLogResult = new ReportLogResult(resultCode, resultDesc);
            reportLogResult.setRequestId(getRequestId());
            mReportLogCallback.onReportLogCallback(reportLogResult);
            AppMethodBeat.o(81798);
        }

        @Override
        public void onFinished() {
        	// The success result here also carries the request id.
        	AppMethodBeat.i(81799);
        	// On success the result carries the request, the decoded response and the result code
        	// copied from the method object.
        	ReportLogResult reportLogResult = new ReportLogResult();
            reportLogResult.setRequestId(getRequestId());
            reportLogResult.setReq(getReq());
            reportLogResult.setRsp(getRsp());
            reportLogResult.setRet(getRet());

            mReportLogCallback.onReportLogCallback(reportLogResult);
            AppMethodBeat.o(81799);
        }
    }

    static class SyncReportLogMethod extends ReportLogBaseMethod {
        /**
         * Starts with zero permits, so the stub's waitResponse blocks until this method reports
         * completion or an error.
         */
        private Semaphore mSemaphore;
        /**
         * Filled only by handleError before the release; a non-null value makes the blocking
         * reportLog throw it.
         */
        private WupException mWupException;
        public SyncReportLogMethod(String servantName, AsyncWupOption option) {
            super(servantName, option);
        	AppMethodBeat.i(81778);
            mSemaphore = new Semaphore(0);
            AppMethodBeat.o(81778);
        }
        
        public void waitResponse() throws InterruptedException {
        	AppMethodBeat.i(81779);
            mSemaphore.acquire();
            AppMethodBeat.o(81779);
        }

        @Override
        public void handleFinished() {
        	AppMethodBeat.i(81780);
            mSemaphore.release();
            AppMethodBeat.o(81780);
        }
        @Override
        public void handleError(int reasonCode , String message) {
        	AppMethodBeat.i(81781);
            mWupException = new WupException(reasonCode, message);
            mSemaphore.release();
            AppMethodBeat.o(81781);
        }
        
        public WupException getWupException(){
            return mWupException;
        }
    }


    /**
     * Receives a ReportLogResult from AsyncReportLogMethod, from either onError or onFinished.
     */
    public interface IReportLogCallback {

        public void onReportLogCallback(ReportLogResult result);
    }

    /**
     * Result object for reportLog; its setters return this, and on error only the code,
     * description and request id are set.
     */
    public static class ReportLogResult extends WupBaseResult {

        ReportLogReq inReq;
        ReportLogRsp outRsp;
        int ret;
        public ReportLogResult(){}
        public ReportLogResult(int resultCode , String resultDesc){super(resultCode , resultDesc);}
        
        public ReportLogReq getReq(){
            return inReq;
        }
        
        public ReportLogResult setReq(ReportLogReq req){
            this.inReq = req;
            return this;
        }

        public ReportLogRsp getRsp(){
            return outRsp;
        }

        public ReportLogResult setRsp(ReportLogRsp rsp){
            this.outRsp = rsp;
            return this;
        }

        public int getRet(){
            return ret;
        }

        public ReportLogResult setRet(int ret){
            this.ret = ret;
            return this;
        }
    }
}
