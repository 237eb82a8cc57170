/*
 * TextView that plays a short sound from a raw resource each time it is touched down.
 * setClickVoice loads the sound into a fresh SoundPool and remembers the resource id.
 * onDetachedFromWindow releases the pool, and onAttachedToWindow rebuilds it from the remembered
 * id, so the sound survives the view being detached and attached again.
 */
package com.ixririx.libs.views;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class VoiceTextView extends TextView {
    private SoundPool sp;
    private int music ;
    private int  raw_id=-1;

    public VoiceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTextView(Context context) {
        super(context);
    }
    public void setClickVoice(int raw_id){
        this.raw_id=raw_id;
        // Releasing the previous pool first keeps repeated calls from leaking native sound
        // resources.
        if(sp!=null){
            sp.release();
        }
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);//创建一个SoundPool
        // SoundPool.load runs asynchronously, so a touch made right after this call may play
        // nothing until loading finishes.
        music= sp.load(getContext(), raw_id, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // A sound id of 0 means that nothing is loaded or that the pool was released, so the
            // check stops play from being called on a missing sound.
            if(music>0){
                sp.play(music, 0.5f, 0.5f, 1, 0, 1);//播放音效
            }
        }
        // 执行本身的事件
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // raw_id is -1 until setClickVoice is called, so views that never set a sound create no
        // pool.
        if(sp==null && raw_id!=-1){
            setClickVoice(raw_id);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(sp!=null){
            sp.release();
            sp=null;
            // Resetting music to 0 keeps onTouchEvent from calling play on the released pool.
            music=0;
        }
        super.onDetachedFromWindow();
    }
}
