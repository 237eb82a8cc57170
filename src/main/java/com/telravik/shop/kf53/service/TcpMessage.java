/*
 * Holds one protocol packet: a header of scalar fields plus a string body. clone copies each
 * header field into a new Header object. getResponse uses that copy to turn a packet into an empty
 * reply. The reply keeps the original package ID, client ID, time, version and protocol, and
 * changes only the type, length and body.
 */
package com.telravik.shop.kf53.service;

/**
 * 类描述 Tcp消息包 消息包含 消息头和消息主体
 */
public class TcpMessage {
    /**
     * Stays null until setHeader is called. clone and getResponse dereference it, so both need a
     * header to be set first.
     */
    private Header header;
    private String body;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    /**
     * The header's blength is not recomputed here, so it only matches the body if the caller sets
     * both together.
     */
    public void setBody(String body) {
        this.body = body;
    }

    // 消息头
    public static final class Header {
        // 头长度
        private int hlength;
        // 版本
        private int version;
        // 包类型
        private short packageType;
        // 正文长度
        private int blength;
        // 包ID
        private String packageId;
        // 发送时间
        private long time;
        // 客户端id
        private String clinetId;
        // 协议类型
        private short protocol;

        public int getHlength() {
            return hlength;
        }

        public void setHlength(int hlength) {
            this.hlength = hlength;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public short getPackageType() {
            return packageType;
        }

        public void setPackageType(short packageType) {
            this.packageType = packageType;
        }

        public int getBlength() {
            return blength;
        }

        public void setBlength(int blength) {
            this.blength = blength;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        /**
         * clone copies this value, so a reply from getResponse keeps the original packet's time.
         */
        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getClinetId() {
            return clinetId;
        }

        public void setClinetId(String clinetId) {
            this.clinetId = clinetId;
        }

        public short getProtocol() {
            return protocol;
        }

        public void setProtocol(short protocol) {
            this.protocol = protocol;
        }

    }

    /**
     * 类描述 复制消息对象信息
     */
    @Override
    protected TcpMessage clone() throws CloneNotSupportedException {
        // Builds a new Header instead of sharing the original, so the changes getResponse makes
        // leave this message untouched. The body String is shared, which is harmless because
        // Strings are immutable. super.clone is never called, so nothing here throws
        // CloneNotSupportedException despite the signature.
        TcpMessage tcpM = new TcpMessage();
        TcpMessage.Header header = new TcpMessage.Header();
        header.setHlength(this.getHeader().getHlength());
        header.setVersion(this.getHeader().getVersion());
        header.setPackageType(this.getHeader().getPackageType());
        header.setBlength(this.getHeader().getBlength());
        header.setPackageId(this.getHeader().getPackageId());
        header.setTime(this.getHeader().getTime());
        header.setClinetId(this.getHeader().getClinetId());
        header.setProtocol(this.getHeader().getProtocol());
        tcpM.setHeader(header);
        tcpM.setBody(this.getBody());
        return tcpM;
    }

    /**
     * 类描述 在原有tcp对象基础上 生成响应对象
     */
    public TcpMessage getResponse() throws CloneNotSupportedException {
        // For example, a request with packageType 1, blength 120 and a JSON body becomes
        // packageType 2, blength 0 and a null body, with the same package ID.
        TcpMessage tcp = this.clone();
        // Parses to the same value as MessageManager's RESPONSE code.
        tcp.getHeader().setPackageType(Short.valueOf("2"));
        tcp.getHeader().setBlength(0);
        tcp.setBody(null);
        return tcp;
    }

}
