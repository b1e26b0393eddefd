/*
 * Wraps an error reply: a ret code and a trace string, plus a nested ErrMsgBean with a retry count
 * and an optional unlock time.
 */
package com.fentaza.dm.http.bean;

public class ErrMsg {

    private String ret;
    private String trace;
    private ErrMsgBean errMsg;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public ErrMsgBean getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(ErrMsgBean errMsg) {
        this.errMsg = errMsg;
    }

    public static class ErrMsgBean {

        private int retry;
        /**
         * A boxed Long, so it can be null when absent, unlike retry, which defaults to 0;
         * assigning a null from getUnlock_time to a long throws NullPointerException.
         */
        private Long unlock_time;

        public int getRetry() {
            return retry;
        }

        public void setRetry(int retry) {
            this.retry = retry;
        }

        public Long getUnlock_time() {
            return unlock_time;
        }

        public void setUnlock_time(Long unlock_time) {
            this.unlock_time = unlock_time;
        }
    }
}
