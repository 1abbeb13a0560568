/*
 * Stand-in for libgdx's Box2D FixtureDef: the material values the project sets.
 */
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public float density;
	public float restitution;
	public float friction;
}
