/*
 * Opens a Netty TCP connection and installs the codec and dispatch pipeline. On success it sends a
 * GET request built by MessageManager, carrying the company ID, token and guest ID. The calling
 * thread then blocks until the channel closes. The finally block clears the shared static channel
 * and Config.connected. Unless Config.stopped is set, it also schedules another connect after 2
 * seconds on a single-thread executor. Through the static channel, writeAndFlush can send from any
 * code while a connection is active.
 */
package com.telravik.shop.kf53.service;

import android.util.Log;

import com.google.gson.Gson;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.kf53.util.Config;
import com.telravik.shop.kf53.util.KfConfig;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TcpClient {

    /**
     * This single thread runs the reconnect attempts. Each attempt calls connect again on this
     * thread, which blocks it for the whole life of the new connection.
     */
    private ScheduledExecutorService executor = Executors
            .newScheduledThreadPool(1);

    public void connect(final String host, final int port) throws Exception {
        EventLoopGroup eventLoopGroup = new NioEventLoopGroup();
        try {
            /** Netty主线程池 */
            Bootstrap b = new Bootstrap();
            b.group(eventLoopGroup).channel(NioSocketChannel.class)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel socketChannel)
                                throws Exception {
                            // Handlers are added in this order, so inbound data passes through
                            // them from the decoder first to the dispatch handler last. Outbound
                            // TcpMessage objects go to MessageEncoder.
                            socketChannel.pipeline().addLast(
                                    new MessageDecoder(Integer.MAX_VALUE, 86, 5, 0, 0));
                            socketChannel.pipeline().addLast(new MessageEncoder());
                            // Netty raises ReadTimeoutException and closes the channel after 64
                            // seconds with nothing read. That lets connect return and leads into
                            // the reconnect path.
                            socketChannel.pipeline().addLast(new ReadTimeoutHandler(64));
                            socketChannel.pipeline().addLast(new MessageDispatchHandler());
                        }
                    });
            // sync() blocks until the connect attempt finishes and rethrows its failure. A failure
            // jumps straight to the finally block, which schedules a reconnect.
            ChannelFuture channelFuture = b.connect(host, port).sync();
            Log.i("-----建立连接", channelFuture.toString());

            // The GET packet is built through buildMessage, so it is cached under a fresh package
            // ID before it is written.
            if (channelFuture.channel().isActive()) {
                Config.connected = true;
                channel = channelFuture.channel();
                GET get = new GET();
                get.setCmd("GET");
                get.setCompany_id(KfConfig.getCompanyId());
                get.setSystem("Android");
                get.setToken(KfConfig.getToken());
                get.setGuest_id(KfConfig.getInstance(OGGWApplication_.getInstance()).getString("GuestID"));
                TcpMessage tcpMessage = MessageManager.buildMessage(new Gson().toJson(get));
                channel.writeAndFlush(tcpMessage);
            }

            // Blocks for the life of the connection and returns only after the channel has closed.
            channelFuture.channel().closeFuture().sync();
            eventLoopGroup.shutdownGracefully().sync();
        } finally {
            // Runs on every exit path, including a failed connect attempt, so the state is reset
            // even when no channel was ever set.
            eventLoopGroup.shutdownGracefully();
            Config.connected = false;
            channel = null;
            // 未停止时，2秒后重新连接
            if (!Config.stopped) {
                // The reconnect is queued instead of run inline, so this connect call returns, or
                // rethrows its exception, before the next attempt starts.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TimeUnit.SECONDS.sleep(2);
                            TcpClient.this.connect("appcode.53kf.com", 2001);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Once Config.stopped is true, no retry is queued and the executor is shut down,
                // which ends the reconnect chain.
                executor.shutdown();
            }
        }
    }

    /**
     * Shared by all TcpClient instances. It is set only after a connection becomes active and is
     * reset to null when connect exits.
     */
    public static Channel channel;

    /**
     * Drops the message without any signal when there is no active connection, so the caller
     * cannot tell that nothing was sent.
     */
    public static void writeAndFlush(TcpMessage message) {
        if (channel != null && channel.isActive()) {
            channel.writeAndFlush(message);
        }
    }
}
