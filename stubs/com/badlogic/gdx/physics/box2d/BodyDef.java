/*
 * Stand-in for libgdx's Box2D BodyDef: the body types the project names.
 */
package com.badlogic.gdx.physics.box2d;

public class BodyDef {
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}
}
