/*
 * Callback that receives a check result as a CheckStatus, whose int codes are turned into
 * constants by getCheckStatus.
 */
package com.tuya.smart.security.callback;

import androidx.annotation.Keep;

@FunctionalInterface
@Keep
public interface ICheckCallback {

    /**
     * 三方应用，检查是否反编译，
     * @param status 校验结果
     */
    void onCheck(CheckStatus status);


    enum CheckStatus{

        DEFAULT(1), //从未开启
        CHECK_SUCCESS(0), //校验成功
        CHECK_FAILED(-1); //校验失败

        public int status;

        CheckStatus(int status) {
            this.status = status;
        }

        /**
         * Any code other than 0 or -1, for example 1 or 5, falls back to DEFAULT.
         */
        public static CheckStatus getCheckStatus(int checkKey) {
            CheckStatus status = DEFAULT;
            switch (checkKey) {
                case 0:
                    status = CHECK_SUCCESS;
                    break;
                case -1:
                    status = CHECK_FAILED;
                    break;
            }
            return status;
        }

        public int getStatus() {
            return status;
        }
    }

}
