/*
 * Writes a TcpMessage in the field order the decoder reads: length, version, package type, body
 * length, the two ids, protocol, then the body as UTF-8.
 */
package com.telravik.shop.kf53.service;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.MessageToByteEncoder;

public class MessageEncoder extends MessageToByteEncoder<TcpMessage> {

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        super.write(ctx, msg, promise);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
    }


    @Override
    protected void encode(ChannelHandlerContext ctx, TcpMessage msg, ByteBuf out) throws Exception {
        // A missing message or header fails the write with an exception.
        if (null == msg || null == msg.getHeader()) {
            throw new Exception("The encode Message is null");
        }

        out.writeInt(msg.getHeader().getHlength());
        out.writeInt(msg.getHeader().getVersion());
        out.writeShort(msg.getHeader().getPackageType());
        // blength is written as given rather than computed from the body, so it must already equal
        // the body's UTF-8 byte count.
        out.writeInt(msg.getHeader().getBlength());
        Log.i("---messagebao", "" + msg.getHeader().getBlength());
        // The ids are written with no fixed width, so the decoder's 36-byte reads line up only
        // when each id encodes to exactly 36 bytes.
        ByteBufUtil.writeUtf8(out, msg.getHeader().getPackageId());
        ByteBufUtil.writeUtf8(out, msg.getHeader().getClinetId());

        out.writeShort(msg.getHeader().getProtocol());
        Log.i("----messageTest", "" + msg.getBody());
        if (msg.getBody() != null) {
            ByteBufUtil.writeUtf8(out, msg.getBody());
        }
    }
}
