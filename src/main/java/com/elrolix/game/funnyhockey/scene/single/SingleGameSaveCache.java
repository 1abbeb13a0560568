/*
 * Lazily creates one process-wide SinglePlaySave from the application context and returns that
 * same instance on every later call.
 */
package com.elrolix.game.funnyhockey.scene.single;

import android.content.Context;

import com.elrolix.game.funnyhockey.data.SinglePlaySave;

public class SingleGameSaveCache {
	private static SinglePlaySave mSave=null;
	
	public static SinglePlaySave getSaveCache(Context pContext){
		if(mSave==null)
			mSave=new SinglePlaySave(pContext.getApplicationContext());
		
		return mSave;		
	}
}
