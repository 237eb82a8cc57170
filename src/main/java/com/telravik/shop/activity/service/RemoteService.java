package com.telravik.shop.activity.service;

/**
 * Status shared with the splash screens: status 1 means the H5 module update has finished, so
 * the splash clears the "H5DEL" flag. It starts at 0 (nothing updated).
 */
public class RemoteService {

    public static StatusBean mStatusBean = new StatusBean();

    public static class StatusBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
