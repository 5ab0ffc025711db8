/*
 * Keeps one shared SoundPool that plays short sounds by a small integer key, with a map from each
 * key to the sound ID that SoundPool.load returned. All fields are static, so the object from
 * getInstance carries no state of its own and every call goes through the static methods.
 * initSounds must run first, because it creates the pool and the map and stores the Context. Then
 * loadSounds or addSound fill the map, playSound and stopSound use it, and cleanup releases the
 * pool.
 */
package com.dalranor.animalphone;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{
    private static SoundManager _instance;
    
    private static SoundPool mSoundPool;
    /**
     * Maps the caller's key to a SoundPool sound ID. A resource put under several keys (exit2
     * under 0, 51 and 97) is loaded once for each key, so it takes a separate slot in the pool
     * each time.
     */
    private static HashMap<Integer, Integer> mSoundPoolMap;
    private static AudioManager mAudioManager;
    private static Context mContext;
    
    /**
     * Loads resource SoundID into the pool and stores the result under Index, replacing any sound
     * already at that key. It needs initSounds first, because the pool, map and context all come
     * from there.
     */
    public static void addSound(int Index,int SoundID)
    {
            mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }
    
    /**
     * Releases the pool and empties the map. Until initSounds runs again, playSound fails quietly
     * because its exception is caught, while the other methods throw NullPointerException on the
     * null pool.
     */
    public static void cleanup()
    {
            mSoundPool.release();
            mSoundPool = null;
            mSoundPoolMap.clear();
            mAudioManager.unloadSoundEffects();
            _instance = null;

    }
    
    
    /**
     * Creates the single instance on the first call; synchronized, so two threads calling at once
     * still get the same object.
     */
    public static synchronized SoundManager getInstance()
    {
            if (_instance == null)
                    _instance = new SoundManager();
            return _instance;
    }
    
    public static void initSounds(Context theContext) 
    { 
            mContext = theContext;
            // At most 5 streams play at once, on the music stream, which is the stream whose
            // volume playSound reads.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            mSoundPoolMap = new HashMap<Integer, Integer>();
            mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);          
    } 

    public static void loadSounds()
    {
            // The keys form groups that callers rely on: 0, then 1 to 9 for the numbered buttons,
            // 20 to 25 and 30 to 36 for spoken phrases, 51 and 52, 81 to 91 for animal sounds, and
            // 95 to 97. Loading is asynchronous, so a sound played right after this call may not
            // be heard yet.
            mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.exit2, 1));

            
            mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.aa1, 1));
            mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.bb1, 1));
            mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.cc1, 1));
        	mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.dd1, 1));
        	mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.ee1, 1));  
        	mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.ff1, 1));
        	mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.gg1, 1));
        	mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.hh1, 1));
        	mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.ii1, 1));

		mSoundPoolMap.put(20, mSoundPool.load(mContext, R.raw.hello, 1));
		mSoundPoolMap.put(21, mSoundPool.load(mContext, R.raw.hellothere, 1));
		mSoundPoolMap.put(22, mSoundPool.load(mContext, R.raw.hi, 1));
		mSoundPoolMap.put(23, mSoundPool.load(mContext, R.raw.hisweetheart, 1));
		mSoundPoolMap.put(24, mSoundPool.load(mContext, R.raw.howareyou, 1));
		mSoundPoolMap.put(25, mSoundPool.load(mContext, R.raw.howareyoutoday, 1));

		mSoundPoolMap.put(30, mSoundPool.load(mContext, R.raw.begood, 1));
		mSoundPoolMap.put(31, mSoundPool.load(mContext, R.raw.byebye, 1));
		mSoundPoolMap.put(32, mSoundPool.load(mContext, R.raw.byenow, 1));
		mSoundPoolMap.put(33, mSoundPool.load(mContext, R.raw.illmissyou, 1));
		mSoundPoolMap.put(34, mSoundPool.load(mContext, R.raw.seeyoulater, 1));
		mSoundPoolMap.put(35, mSoundPool.load(mContext, R.raw.seeyounexttime, 1));
		mSoundPoolMap.put(36, mSoundPool.load(mContext, R.raw.takecare, 1));

        	mSoundPoolMap.put(51, mSoundPool.load(mContext, R.raw.exit2, 1));
        	mSoundPoolMap.put(52, mSoundPool.load(mContext, R.raw.path, 1));
        	
        	mSoundPoolMap.put(81, mSoundPool.load(mContext, R.raw.moo, 1));
        	mSoundPoolMap.put(82, mSoundPool.load(mContext, R.raw.meow, 1));
        	mSoundPoolMap.put(83, mSoundPool.load(mContext, R.raw.rooster, 1));
        	mSoundPoolMap.put(84, mSoundPool.load(mContext, R.raw.wolf, 1));
        	mSoundPoolMap.put(85, mSoundPool.load(mContext, R.raw.elephant, 1));
        	mSoundPoolMap.put(86, mSoundPool.load(mContext, R.raw.horse, 1));
        	mSoundPoolMap.put(87, mSoundPool.load(mContext, R.raw.lion, 1));
        	mSoundPoolMap.put(88, mSoundPool.load(mContext, R.raw.monkey, 1));
        	mSoundPoolMap.put(89, mSoundPool.load(mContext, R.raw.sheep, 1));
        	mSoundPoolMap.put(90, mSoundPool.load(mContext, R.raw.pig, 1));
        	mSoundPoolMap.put(91, mSoundPool.load(mContext, R.raw.duck, 1));
        	

        	mSoundPoolMap.put(95, mSoundPool.load(mContext, R.raw.ring, 1));
        	mSoundPoolMap.put(96, mSoundPool.load(mContext, R.raw.gameexit, 1));
        	mSoundPoolMap.put(97, mSoundPool.load(mContext, R.raw.exit2, 1)); 

    }

    /**
     * Plays the sound at the key at the current music volume as a fraction of its maximum. For
     * example, volume 6 of 15 gives 0.4 on both channels. It uses priority 1, no loop, and speed
     * as the playback rate. A key with no sound makes get return null, and unboxing it throws
     * NullPointerException. That exception and any other Throwable are swallowed, so the call
     * simply plays nothing.
     */
    public static void playSound(int index,float speed) 
    { 
    	try{
            float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed); 
   
    	}catch(NullPointerException e){
    	
    	}catch(Throwable e){
    	
    	}
    } 
    
    public static void stopSound(int index){
    mSoundPool.stop(mSoundPoolMap.get(index));
    }
    
    /**
     * Private, so the only instance comes from getInstance.
     */
    private SoundManager()
    {
            
    }
    

}
