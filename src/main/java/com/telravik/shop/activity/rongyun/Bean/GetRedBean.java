package com.telravik.shop.activity.rongyun.Bean;

/**
 * Reply of getRedPacket: code 1 is success and data describes the packet. status is a string:
 * "-2"/"-1" expired, "0" not yet opened, "1" (no action), "2" opened.
 */
public class GetRedBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String subject;
        private String total_amount;
        private String status;

        public String getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "DataBean{id=" + id + ", subject=" + subject + ", total_amount=" + total_amount
                    + ", status=" + status + "}";
        }
    }
}
