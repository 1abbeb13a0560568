/*
 * Names the five kinds a scene object can be: Cpu, Player, Item, Ball and Obstacle.
 */
package com.elrolix.game.funnyhockey.sceneobject;

public enum SceneObjectType {
	Cpu, Player, Item, Ball, Obstacle
}
