/*
 * Checks that the frame encoder and decoder used by the TCP client agree with each other, by
 * running both in Netty embedded channels. message() builds a fully filled header and body, and
 * encode() passes it through a MessageEncoder channel to get the wire bytes. The tests then feed
 * those bytes to a MessageDecoder channel, either in two pieces or against a small frame limit,
 * and check what comes out.
 */
package com.telravik.shop.kf53.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DecoderException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The 53KF frame codec as TcpClient puts it in its pipeline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageCodecTest {

    /**
     * A fixed 36-character id that the round trip must return unchanged as the package id.
     */
    private static final String ID = "0123456789abcdef0123456789abcdef0123";

    private static TcpMessage message(String body) {
        TcpMessage.Header header = new TcpMessage.Header();
        header.setHlength(88);
        header.setVersion(1);
        header.setPackageType((short) 2);
        // The body length is counted in UTF-8 bytes, not chars: the test body {"cmd":"你好"} is 12
        // chars but 16 bytes, because each of the two CJK chars takes 3 bytes.
        header.setBlength(body.getBytes(StandardCharsets.UTF_8).length);
        header.setPackageId(ID);
        // Swapping '0' for 'z' gives the client id a value that differs from the package id, so
        // the two fields can't be mistaken for each other.
        header.setClinetId(ID.replace('0', 'z'));
        header.setProtocol((short) 7);
        TcpMessage message = new TcpMessage();
        message.setHeader(header);
        message.setBody(body);
        return message;
    }

    private static ByteBuf encode(TcpMessage message) {
        EmbeddedChannel out = new EmbeddedChannel(new MessageEncoder());
        // The encoder turns the message into a buffer on the outbound side, and readOutbound hands
        // that buffer back as the frame bytes.
        out.writeOutbound(message);
        return out.readOutbound();
    }

    @Test
    public void frameSurvivesARoundTripEvenWhenItArrivesInTwoParts() {
        ByteBuf frame = encode(message("{\"cmd\":\"你好\"}"));
        EmbeddedChannel in = new EmbeddedChannel(new MessageDecoder(Integer.MAX_VALUE, 86, 5, 0, 0));
        // readRetainedSlice takes the first 90 bytes and moves the frame's reader index past them,
        // so the write on the next line sends only the rest. Those 90 bytes alone must not make a
        // whole frame, which is why the read just below must return null.
        in.writeInbound(frame.readRetainedSlice(90));
        assertNull(in.readInbound());
        in.writeInbound(frame);
        TcpMessage decoded = in.readInbound();
        assertEquals("{\"cmd\":\"你好\"}", decoded.getBody());
        assertEquals(ID, decoded.getHeader().getPackageId());
        assertEquals(7, decoded.getHeader().getProtocol());
    }

    @Test(expected = DecoderException.class)
    public void bodyLongerThanTheFrameLimitIsRejected() {
        ByteBuf frame = encode(message("01234567890123456789"));
        // The first constructor argument is the frame limit, 100 here. The test expects the frame
        // carrying the 20-byte body to go past that limit and make the decoder throw.
        new EmbeddedChannel(new MessageDecoder(100, 86, 5, 0, 0)).writeInbound(frame);
    }
}
