package com.elrolix.game.funnyhockey.sceneobject;

/**
 * The physics shape built for a scene object's body.
 */
public enum ESceneObjectShape {
	Box, Circle, Polygon
}
