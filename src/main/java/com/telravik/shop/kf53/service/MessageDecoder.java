/*
 * Splits the inbound byte stream into TcpMessage objects. Each frame is a fixed-size header
 * followed by a UTF-8 body whose length the header gives. decode waits or rewinds when too few
 * bytes have arrived, and it rejects a body length outside the configured frame limit.
 */
package com.telravik.shop.kf53.service;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.charset.Charset;

public class MessageDecoder extends LengthFieldBasedFrameDecoder {

    /**
     * 4+4+2+4+36+36+2 = 88 bytes: hlength, version, package type, body length, two 36-byte ids,
     * and protocol.
     */
    private static final int HEADER_LENGTH = 4 + 4 + 2 + 4 + 36 + 36 + 2;

    /**
     * Kept because decode checks the body length against this limit itself.
     */
    private final int maxFrameLength;

    /**
     * decode(ctx, in) is overridden, so the framing here is done by that method rather than by the
     * parent's length-field reading.
     */
    public MessageDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip) {
        super(maxFrameLength, lengthFieldOffset,
                lengthFieldLength, lengthAdjustment, initialBytesToStrip);
        this.maxFrameLength = maxFrameLength;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        int bytes = in.readableBytes();
        Log.i("----byte", "" + bytes);
        if (in == null) {
            return null;
        }
        // A full header has not arrived yet. Returning null lets the decoder be called again once
        // more bytes come in.
        if (bytes < HEADER_LENGTH) {
            return null;
        }
        // Marks the frame start so that a frame with an incomplete body can be rewound and read
        // again whole.
        in.markReaderIndex();
        TcpMessage message = new TcpMessage();
        TcpMessage.Header header = new TcpMessage.Header();
        header.setHlength(in.readInt());
        header.setVersion(in.readInt());
        header.setPackageType(in.readShort());
        Log.i("----headertype", "" + header.getPackageType());
        header.setBlength(in.readInt());
        Log.i("---inblength", "" + header.getBlength());
        // Each id takes a fixed 36 bytes on the wire.
        header.setPackageId(in.readSlice(36).toString(Charset.forName("UTF-8")));
        header.setClinetId(in.readSlice(36).toString(Charset.forName("UTF-8")));
        header.setProtocol(in.readShort());
        // Example with maxFrameLength 1024: a negative length or one above 936 (1024 - 88)
        // discards every buffered byte and throws, since no later frame boundary can be found.
        if (header.getBlength() < 0 || header.getBlength() > maxFrameLength - HEADER_LENGTH) {
            in.skipBytes(in.readableBytes());
            throw new CorruptedFrameException("Invalid body length: " + header.getBlength());
        }
        // The header is read but the body is incomplete, so this rewinds to the mark and the
        // header is parsed again on the next call.
        if (in.readableBytes() < header.getBlength()) {
            in.resetReaderIndex();
            return null;
        }
        message.setHeader(header);
        if (bytes > 0) {
            // Reads exactly blength bytes and leaves any following bytes for the next frame.
            message.setBody(in.readSlice(header.getBlength()).toString(Charset.forName("UTF-8")));
        }
        return message;
    }
}
