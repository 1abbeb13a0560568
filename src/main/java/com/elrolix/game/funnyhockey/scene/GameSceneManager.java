/*
 * Keeps the game scene's objects in a helper and exposes them as lists, either all together or
 * filtered by kind, name or group. On each engine update it calls refereeMatch at most once per
 * 100 ms. refereeMatch, reset and onTimeOut are empty here, so the throttled call does nothing
 * unless overridden. Freezing and unfreezing walk the same five kind lists to switch sprites,
 * physics bodies, AI, controls and items off or on, and update mIsGameFrozen after the objects.
 * Removal takes an object out of the helper at once, and the physics and sprite teardown is queued
 * onto the scene's update thread.
 */
package com.elrolix.game.funnyhockey.scene;

import com.elrolix.game.funnyhockey.sceneobject.SceneObject;
import com.elrolix.game.funnyhockey.sceneobject.SceneObjectType;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class GameSceneManager implements IUpdateHandler, IGameManager
{
	protected GameScene mGameScene;
	protected GameSceneObjectHelper mObjectHelper;
	private boolean mIsGameFrozen = false;
	
	/**
	 * Static, so every manager instance shares one timestamp; zero means the referee has never
	 * run, which forces the first update to call it at once.
	 */
	private static long refereeMatchTimeStamp = 0;
	/**
	 * Milliseconds, compared against differences of System.currentTimeMillis.
	 */
	private static final long REFEREE_MATCH_INTERVAL = 100;
	
	public GameSceneManager(GameScene pGameScene)
	{
		mGameScene = pGameScene;
		mObjectHelper = new GameSceneObjectHelper();		
	}
	
	
	public List<SceneObject> getAllSceneObjects()
	{
		return mObjectHelper.getAllSceneObjects();
	}
	
	public List<SceneObject> getCpuObjects()
	{
		return mObjectHelper.getCpuObjects();
	}
	
	public List<SceneObject> getBallObjects()
	{
		return mObjectHelper.getBallObjects();
	}
	
	public List<SceneObject> getPlayerObjects()
	{
		return mObjectHelper.getPlayerObjects();
	}
	
	public List<SceneObject> getItemObjects()
	{
		return mObjectHelper.getItemSceneObjects();
	}
	
	public List<SceneObject> getObstacleObjects()
	{
		return mObjectHelper.getObstacleSceneObjects();
	}

	public SceneObject getSceneObject(SceneObject pObject)
	{
		return mObjectHelper.getSceneObject(pObject);
	}
	
	/**
	 * Linear, case-sensitive scan that returns the first object whose name equals pName, or null
	 * if none matches.
	 */
	public SceneObject getSceneObjectByName(String pName) 
	{	
		for(int i=0; i<getAllSceneObjects().size(); i++)
		{			
			SceneObject obj = getAllSceneObjects().get(i);
			
			if(obj.getName().equals(pName))
				return obj;
		}
		
		return null;
	}
	
	/**
	 * Matching ignores case, and objects with a null group are skipped; a null or empty pGroup
	 * yields an empty list rather than every object.
	 */
	public List<SceneObject> getSceneObjectsByGroup(String pGroup) 
	{
		List<SceneObject> objs = new ArrayList<SceneObject>();
		
		if(pGroup == null || pGroup.equals(""))
			return objs;
		
		for(int i=0; i<getAllSceneObjects().size(); i++)
		{			
			SceneObject obj = getAllSceneObjects().get(i);
			
			if(obj.getGroup() != null && obj.getGroup().toLowerCase().equals(pGroup.toLowerCase()))
				objs.add(obj);
		}
		
		return objs;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) 
	{
		// Uses wall-clock time, not pSecondsElapsed: after a run at 1000 ms, frames at 1050 and
		// 1100 are skipped and one at 1101 runs again.
		if(refereeMatchTimeStamp==0 || System.currentTimeMillis() - refereeMatchTimeStamp > REFEREE_MATCH_INTERVAL)
		{
			refereeMatch();
			
			refereeMatchTimeStamp = System.currentTimeMillis();
		}
	}

	
	@Override
	public void reset() 
	{
	}


	@Override
	public void onTimeOut() 
	{
	}

	@Override
	public void refereeMatch() 
	{
	}


	@Override
	public void onGoal() 
	{
		if(mGameScene.mSoundEnabled)
			mGameScene.getSoundDrop().play();
	}

	public void addSceneObject(SceneObject obj) 
	{
		mObjectHelper.addSceneObjects(obj);
	}
	
	/**
	 * The helper lists drop the object right away, so lookups stop seeing it; the body and sprite
	 * changes wait for the update thread.
	 */
	public void removeSceneObject(final SceneObject obj) 
	{
		mObjectHelper.removeSceneObjects(obj);
		
		if(obj != null)
		{
			mGameScene.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					
					if(obj.getPhysicsBody() != null)
						mGameScene.getPhysicsWorld().destroyBody(obj.getPhysicsBody());
					
					if(obj.getSprite() != null)
					{
						// Clearing the control function and hiding the sprite stops it at once,
						// while detaching it is queued for a later update pass.
						obj.getSprite().clearControlFunction();
						obj.getSprite().setVisible(false);
						
						mGameScene.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() 
							{
								// The sprite leaves the layer given by its own layer index, but
								// the mask box is always removed from the main game top layer.
								mGameScene.getScene().getLayer(obj.getSprite().getLayerIndex()).removeEntity(obj.getSprite());
								
								if(obj.getMaskBox() != null)
									mGameScene.getLayerMainGameTop().removeEntity(obj.getMaskBox());
								
							}
						});
						
						
					}
					
					// Items also drop their number text and their take-effect listeners.
					if(obj.getType()==SceneObjectType.Item)
					{
						obj.removeChangeableTextItemNumber();
						obj.getItemClass().clearOnTakeEffectLinsteners();
					}
				
				}
			});
			
		}
		
		
		
	}
	
	public boolean isGameFrozen()
	{
		return mIsGameFrozen;
	}

	public void freezeGame() 
	{
		freezeSceneObjects();
		mIsGameFrozen = true;
	}

	public void defreezeGame() 
	{
		defreezeSceneObjects();
		mIsGameFrozen = false;
	}
	
	/**
	 * Resets every object, while resetActiveSceneObjects below resets only balls, CPU objects and
	 * players and leaves items and obstacles as they are.
	 */
	public void resetAllSceneObjects()
	{
		for(int i=0; i<getAllSceneObjects().size(); i++)
		{
			SceneObject obj = getAllSceneObjects().get(i);
			obj.resetObject();
		}
	}
	
	public void resetActiveSceneObjects()
	{
		for(int i=0; i<getBallObjects().size(); i++)
		{
			SceneObject obj = getBallObjects().get(i);
			obj.resetObject();
		}
		
		for(int i=0; i<getCpuObjects().size(); i++)
		{
			SceneObject obj = getCpuObjects().get(i);
			obj.resetObject();
		}
		
		for(int i=0; i<getPlayerObjects().size(); i++)
		{
			SceneObject obj = getPlayerObjects().get(i);
			obj.resetObject();
		}
	}
	
	/**
	 * Each loop assumes its kind has the parts it touches: balls, CPUs and obstacles need a sprite
	 * and body, CPUs an AI, players a control and body, items a sprite and item class. Player
	 * sprites keep updating here, but defreezeSceneObjects still clears their ignore flag.
	 */
	private void freezeSceneObjects()
	{
		for(int i=0; i<getBallObjects().size(); i++)
		{
			SceneObject obj = getBallObjects().get(i);
			obj.getSprite().setIgnoreUpdate(true);
			obj.getPhysicsBody().setActive(false);
		}
		
		for(int i=0; i<getCpuObjects().size(); i++)
		{
			SceneObject obj = getCpuObjects().get(i);
			obj.getAiClass().disableAi();
			obj.getSprite().setIgnoreUpdate(true);
			obj.getPhysicsBody().setActive(false);
		}
		
		for(int i=0; i<getPlayerObjects().size(); i++)
		{
			SceneObject obj = getPlayerObjects().get(i);
			obj.getControlClass().disableControl();
			obj.getPhysicsBody().setActive(false);
		}
		
		for(int i=0; i<getItemObjects().size(); i++)
		{
			SceneObject obj = getItemObjects().get(i);
			obj.getSprite().setIgnoreUpdate(true);
			obj.getItemClass().setEnabled(false);
		}
		
		for(int i=0; i<getObstacleObjects().size(); i++)
		{
			SceneObject obj = getObstacleObjects().get(i);
			obj.getSprite().setIgnoreUpdate(true);
			obj.getPhysicsBody().setActive(false);
		}
		
	}
	
	private void defreezeSceneObjects()
	{
		for(int i=0; i<getBallObjects().size(); i++)
		{
			SceneObject obj = getBallObjects().get(i);
			obj.getSprite().setIgnoreUpdate(false);
			obj.getPhysicsBody().setActive(true);
		}
		
		for(int i=0; i<getCpuObjects().size(); i++)
		{
			SceneObject obj = getCpuObjects().get(i);
			obj.getAiClass().enableAi();
			obj.getSprite().setIgnoreUpdate(false);
			obj.getPhysicsBody().setActive(true);
		}
		
		for(int i=0; i<getPlayerObjects().size(); i++)
		{
			SceneObject obj = getPlayerObjects().get(i);
			
			obj.getControlClass().enableControl();
			obj.getSprite().setIgnoreUpdate(false);
			obj.getPhysicsBody().setActive(true);
		}
	
		for(int i=0; i<getItemObjects().size(); i++)
		{
			SceneObject obj = getItemObjects().get(i);
			obj.getSprite().setIgnoreUpdate(false);
			obj.getItemClass().setEnabled(true);
		}
		
		for(int i=0; i<getObstacleObjects().size(); i++)
		{
			SceneObject obj = getObstacleObjects().get(i);
			obj.getSprite().setIgnoreUpdate(false);
			obj.getPhysicsBody().setActive(true);
		}
	}	

}
