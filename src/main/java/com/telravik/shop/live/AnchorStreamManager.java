/*
 * Runs a live push stream from the anchor's device through one shared instance that configures a
 * MediaStreamingManager supplied by the caller. StartStream builds a JSONObject stream description
 * and runs initStreamConfig to set up the profile, camera and microphone and register the
 * listeners, then queues a delayed start on a main-looper Handler. The start runs on a new thread
 * that resumes preview and calls startStreaming, storing the result in mStreamingStart, which the
 * stop message checks. SDK callbacks pass frames through an FBO filter, show stream stats in an
 * optional TextView, retry after errors and adjust video quality as the send buffer changes.
 */
package com.telravik.shop.live;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.AppUtils;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.telravik.shop.R;
import com.telravik.shop.request.entity.CreateStreamBean;
import com.telravik.shop.utility.MyLog;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.live.gles.FBO;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播推流管理
 */
public class AnchorStreamManager implements SurfaceTextureCallback, StreamingPreviewCallback, StreamingStateChangedListener, StreamingSessionListener, StreamStatusCallback{

    /**
     * Message codes handled in the switch of mHandler; each code selects one case.
     */
    protected static final int MSG_START_STREAMING = 0;

    protected static final int MSG_STOP_STREAMING = 1;

    private static final int MSG_FB = 4;

    private static final int MSG_RECONNECT = 5;

    /**
     * Created lazily by getInstance, so its fields, including the streaming manager and the FBO,
     * carry over from one broadcast to the next.
     */
    private static AnchorStreamManager mInstance;

    public static AnchorStreamManager getInstance(){
        if(mInstance == null){
            mInstance = new AnchorStreamManager();
        }
        return mInstance;
    }

    protected StreamingProfile mProfile;

    protected CameraStreamingSetting mCameraStreamingSetting;

    protected MediaStreamingManager mStreamingManager;

    /**
     * Stream description handed to StreamingProfile.Stream; each StartStream overload sets it
     * before calling initStreamConfig, which reads it.
     */
    protected JSONObject mJSONObject;

    private FBO mFBO = new FBO(); //美颜
    private Switcher mSwitcher = new Switcher(); //前后摄像切换

    /**
     * Ordinal of the current CAMERA_FACING_ID. Switcher advances it modulo the number of cameras.
     */
    private int mCurrentCamFacingIndex;

    /**
     * Written with the result of startStreaming on worker threads and read on the main thread by
     * the stop message, which is why it is volatile.
     */
    protected volatile boolean mStreamingStart = false;

    /**
     * Set to true at the end of initStreamConfig to match the beauty filter chosen there. Each
     * MSG_FB message then flips it.
     */
    private boolean mIsNeedFB = false; //美颜标志 true:美颜, false:不美颜

    private TextView mPreViewData;

    public CameraStreamingSetting getmCameraStreamingSetting(){
        return this.mCameraStreamingSetting;
    }

    /**
     * 初始化推流SDK
     */
    private void initStreamConfig(Context context) {
        // Audio at a 44100 Hz sample rate and 32 * 1024 = 32768 bps. Video at 24 fps and 512 *
        // 1024 = 524288 bps.
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 32 * 1024);
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(24, 512 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);

        mProfile = new StreamingProfile();
        // The Stream is built from mJSONObject, so that field must be set before this method runs.
        // The profile is kept in mProfile and changed later by the buffer callbacks.
        mProfile.setEncodingSizeLevel(2)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setAVProfile(avProfile)
                .setDnsManager(getMyDnsManager())
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                .setStream(new StreamingProfile.Stream(mJSONObject));

        // The chosen facing's ordinal seeds mCurrentCamFacingIndex, so the first Switcher run
        // moves on to the next camera after it.
        CameraStreamingSetting.CAMERA_FACING_ID facingId = chooseCameraFacingId();
        mCurrentCamFacingIndex = facingId.ordinal();
        mCameraStreamingSetting = new CameraStreamingSetting();
        mCameraStreamingSetting
                .setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setCameraFacingId(facingId)
                .setBuiltInFaceBeautyEnabled(true)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.5f, 0.5f, 0.5f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setFrontCameraMirror(true);
        MicrophoneStreamingSetting mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
        // Bluetooth SCO lets a connected headset microphone act as the audio source.
        mMicrophoneStreamingSetting.setBluetoothSCOEnabled(true);

        WatermarkSetting watermarkSetting = new WatermarkSetting(context);
        watermarkSetting.setResourceId(R.drawable.broad_master_logo)
                .setLocation(WatermarkSetting.WATERMARK_LOCATION.NORTH_EAST)
                .setSize(WatermarkSetting.WATERMARK_SIZE.SMALL)
                .setCustomPosition(0.7f, 0.1f);

        // prepare needs the settings built above. The four listeners set after it all point back
        // to this object.
        mStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting, null,mProfile);
        mStreamingManager.setStreamingStateListener(this);
        mStreamingManager.setStreamingSessionListener(this);
        mStreamingManager.setStreamStatusCallback(this);
        mStreamingManager.setSurfaceTextureCallback(this);

        // Matches the VIDEO_FILTER_BEAUTY filter set above, so the first FaceBeauty toggle turns
        // the filter off.
        mIsNeedFB = true;
    }

    /**
     * 相机方向
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        // Prefers the third facing, then the front one, and falls back to the back camera when
        // neither is reported.
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    /**
     * 推流使用的DNS解析
     */
    private static DnsManager getMyDnsManager() {
        IResolver r0 = new DnspodFree();
        IResolver r1 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            r2 = new Resolver(InetAddress.getByName("223.5.5.5"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The resolvers go to DnsManager in the order r2, r0, r1, so the one with a fixed address
        // comes first.
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r2, r0, r1});
    }

    /**
     * All messages are handled on the main looper in the order they are posted. Start work is
     * moved off to threads so that startStreaming does not run on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_STREAMING:
                    // Each start message spawns a new thread. resume runs before startStreaming so
                    // that preview is active when the push begins.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //开始推流
                            mStreamingManager.resume();//预览
                            mStreamingStart = mStreamingManager.startStreaming();//推流

                        }
                    }).start();
                    break;
                case MSG_STOP_STREAMING:
                    // stopStreaming() is only called if a start thread recorded a successful
                    // startStreaming().
                    if(mStreamingStart)
                        mStreamingManager.stopStreaming();
                    break;
                case MSG_FB: //美颜
                    // The flag is flipped first and then applied: true selects VIDEO_FILTER_BEAUTY
                    // and false selects VIDEO_FILTER_NONE.
                    mIsNeedFB = !mIsNeedFB;
                    mStreamingManager.setVideoFilterType(mIsNeedFB ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
                    break;
                // Queued after IOERROR. If there is a network connection it retries startStreaming
                // once; if not, it posts itself again after 5000 ms.
                case MSG_RECONNECT:
                    if (NetworkUtils.checkNetworkConnection(AppUtils.getApplication())){
                        if (mStreamingManager != null)
                            mStreamingStart = mStreamingManager.startStreaming();
                    } else {
                        // This check repeats until the network returns or stopStreaming clears the
                        // pending messages.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RECONNECT), 5000);
                    }
                    break;
            }
        }

    };

    /**
     * 开始推流
     * @param dBean
     *
     */
    public Boolean StartStream(Context context, MediaStreamingManager manger, CreateStreamBean.DataBean dBean)
    {
        // Must be assigned before initStreamConfig, which calls prepare and the listener setters
        // on it.
        mStreamingManager = manger;
        try {
            Gson gson = new GsonBuilder().create();
            // Gson turns the bean into JSON text, which is parsed back into a JSONObject. If that
            // throws JSONException, the method returns false before any config or start is done.
            mJSONObject = new JSONObject(gson.toJson(dBean));
            initStreamConfig(context);
            // The start runs 150 ms later on the handler, after this call has returned true.
            mHandler.sendMessageDelayed(
                    mHandler.obtainMessage(MSG_START_STREAMING), 150);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Works like the bean overload but takes the stream JSON as text. Malformed text returns false
     * and nothing is queued.
     */
    public Boolean StartStream(Context context, MediaStreamingManager manger, String dBean)
    {
        mStreamingManager = manger;
        try {
            mJSONObject = new JSONObject(dBean);
            initStreamConfig(context);
            mHandler.sendMessageDelayed(
                    mHandler.obtainMessage(MSG_START_STREAMING), 150);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     *  美颜
     */
    public Boolean FaceBeauty(){
        // A toggle that is already queued is not queued again, so fast repeated taps cannot flip
        // the filter twice. The value returned is the flag before the queued toggle runs: for
        // example, true is returned and then the flag becomes false.
        if(!mHandler.hasMessages(MSG_FB)){
            mHandler.sendEmptyMessage(MSG_FB);
        }
        return mIsNeedFB;
    }

    /**
     * 设置推流刷帧
     * @param tv
     */
    public void setPreViewData(TextView tv){
        this.mPreViewData = tv;
    }

    /**
     * camera方向
     * @param cameraId
     */
    public void setCamera(int cameraId){
        // Posts the shared Switcher after 100 ms. Each run moves one step to the next camera.
        mHandler.postDelayed(mSwitcher, 100);
    }

    /**
     * 停止推流
     */
    public void stopStreaming()
    {
        // Drops every pending start, toggle, camera switch and reconnect before queuing the stop,
        // so an unrun start message cannot fire after it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(
                mHandler.obtainMessage(MSG_STOP_STREAMING), 50);
    }

    private class Switcher implements Runnable {
        @Override
        public void run() {
            // Cycles through 0 to count-1. For example, with 2 cameras and index 1, (1 + 1) % 2 =
            // 0.
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            // The index maps back to the facing whose ordinal equals it. Any other value becomes
            // the third facing.
            if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            mStreamingManager.switchCamera(facingId);
        }
    }

    @Override
    public void onSurfaceCreated() {
        // The FBO is set up when the surface is created, resized when it changes, and released
        // when it is destroyed.
        mFBO.initialize(AppUtils.getApplication().getApplicationContext());
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        mFBO.updateSurfaceSize(width, height);
    }

    @Override
    public void onSurfaceDestroyed() {
        mFBO.release();
    }

    @Override
    public int onDrawFrame(int texId, int texWidth, int texHeight, float[] floats) {
        // Each camera texture is drawn through the FBO, and the returned texture id is used in
        // place of the input.
        int newTexId = mFBO.drawFrame(texId, texWidth, texHeight);
        return newTexId;
    }

    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        // Only runs once a TextView has been set with setPreViewData. The text is set on the top
        // activity's UI thread; for example, a totalAVBitrate of 524288 shows as 512 kbps.
        if(mPreViewData!=null){
            try {
                if(ActivityStack.getInstance().topActivity()!=null){
                    ActivityStack.getInstance().topActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mPreViewData!=null)
                                mPreViewData.setText(
                                        "bitrate:" + streamStatus.totalAVBitrate / 1024 + " kbps"
                                        + "\n" + "audio:" + streamStatus.audioFps + " fps"
                                        + "\n" + "video:" + streamStatus.videoFps + " fps"
                                );
                        }
                    });
                }
            } catch(NoSuchElementException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        // After an audio recording failure, switches to software video encoding and starts the
        // push again.
        mStreamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
        mStreamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        return mStreamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        switch (state) {
            case PREPARING:
                break;
            case READY:
                // When preparation is done, starts pushing on a background thread and records the
                // result, as MSG_START_STREAMING does.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mStreamingManager != null)
                            mStreamingStart = mStreamingManager.startStreaming();
                    }
                }).start();
                break;
            case CONNECTING:
                break;
            case STREAMING:
                break;
            case SHUTDOWN:
                break;
            case IOERROR:
                // An IO error schedules a network check and a restart after 2000 ms.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RECONNECT), 2000);
                break;
            case DISCONNECTED:
                break;
            case UNKNOWN:
                break;
            case SENDING_BUFFER_EMPTY:
                break;
            case SENDING_BUFFER_FULL:
                break;
            case AUDIO_RECORDING_FAIL:
            case OPEN_CAMERA_FAIL:
                break;
            case TORCH_INFO:
                break;
            case SENDING_BUFFER_HAS_FEW_ITEMS:
                MyLog.d("Aysen", "SENDING_BUFFER_HAS_FEW_ITEMS + 1");
                // When the buffer drains, video quality goes up one step; when it fills, quality
                // goes down one step. Each change is re-applied with setStreamingProfile.
                mProfile.improveVideoQuality(1);
                mStreamingManager.setStreamingProfile(mProfile);
                break;
            case SENDING_BUFFER_HAS_MANY_ITEMS:
                MyLog.d("Aysen", "SENDING_BUFFER_HAS_FEW_ITEMS - 1");
                mProfile.reduceVideoQuality(1);
                mStreamingManager.setStreamingProfile(mProfile);
                break;
        }
    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int i, int i1, int i2, int i3, long l) {
        // 这里的逻辑可以根据具体的需求自己制定
        return false;
    }

}
