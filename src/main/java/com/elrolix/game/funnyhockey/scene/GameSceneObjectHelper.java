/*
 * Holds a game's scene objects in one list in the order added, and answers queries by type with
 * fresh lists, each built by a scan of that list.
 */
package com.elrolix.game.funnyhockey.scene;

import com.elrolix.game.funnyhockey.sceneobject.SceneObject;
import com.elrolix.game.funnyhockey.sceneobject.SceneObjectType;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a game's scene objects, all of them and by type.
 */
public class GameSceneObjectHelper {
	private final List<SceneObject> mAllObjects = new ArrayList<SceneObject>();

	public List<SceneObject> getAllSceneObjects() {
		// This is the live list, so changes made through it change what is kept.
		return mAllObjects;
	}

	public List<SceneObject> getCpuObjects() {
		return getObjectsByType(SceneObjectType.Cpu);
	}

	public List<SceneObject> getBallObjects() {
		return getObjectsByType(SceneObjectType.Ball);
	}

	public List<SceneObject> getPlayerObjects() {
		return getObjectsByType(SceneObjectType.Player);
	}

	public List<SceneObject> getItemSceneObjects() {
		return getObjectsByType(SceneObjectType.Item);
	}

	public List<SceneObject> getObstacleSceneObjects() {
		return getObjectsByType(SceneObjectType.Obstacle);
	}

	/**
	 * Returns the object when it is kept here, else null.
	 */
	public SceneObject getSceneObject(SceneObject pObject) {
		// contains compares with equals, and the argument, not the stored element, is returned.
		return mAllObjects.contains(pObject) ? pObject : null;
	}

	public void addSceneObjects(SceneObject pObject) {
		// Duplicates are not checked, so one object added twice appears twice in every query.
		mAllObjects.add(pObject);
	}

	public void removeSceneObjects(SceneObject pObject) {
		// Only the first occurrence is removed.
		mAllObjects.remove(pObject);
	}

	private List<SceneObject> getObjectsByType(SceneObjectType pType) {
		// A new list each call; an object whose type is null or unmatched shows up only in
		// getAllSceneObjects.
		List<SceneObject> objects = new ArrayList<SceneObject>();
		for (SceneObject obj : mAllObjects) {
			if (obj.getType() == pType)
				objects.add(obj);
		}
		return objects;
	}
}
