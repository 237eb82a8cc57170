// Stand-in for the Qiniu PLDroid media streaming SDK (not served by any registry): what is pushed and where.
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

/**
 * Encoding size level, rate-control mode and sending-buffer thresholds are accepted and dropped;
 * only the AV profile, the stream target and a quality counter are kept.
 */
public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    public static class AudioProfile {
        public final int sampleRate;
        public final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class VideoProfile {
        public final int fps;
        public final int bitrate;
        public final int maxKeyFrameInterval;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
        }
    }

    public static class AVProfile {
        public final VideoProfile video;
        public final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
        }
    }

    /** The publish target, as the app's server describes it. */
    public static class Stream {
        private final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }

        public JSONObject toJson() {
            return json;
        }
    }

    public static class StreamStatus {
        public int totalAVBitrate;
        public int audioFps;
        public int videoFps;
    }

    private AVProfile avProfile;
    private Stream stream;
    private int quality;

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        avProfile = profile;
        return this;
    }

    public AVProfile getAVProfile() {
        return avProfile;
    }

    /** Not used: nothing is pushed, so no name is ever resolved through the app's resolvers. */
    public StreamingProfile setDnsManager(DnsManager manager) {
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    public Stream getStream() {
        return stream;
    }

    /**
     * Always returns true and only moves the counter, e.g. improve by 2 then reduce by 1 gives a
     * step of 1; no encoder bitrate changes.
     */
    public boolean improveVideoQuality(int delta) {
        quality += delta;
        return true;
    }

    public boolean reduceVideoQuality(int delta) {
        quality -= delta;
        return true;
    }

    /** The sum of the improve/reduce steps taken. */
    public int getVideoQualityStep() {
        return quality;
    }
}
